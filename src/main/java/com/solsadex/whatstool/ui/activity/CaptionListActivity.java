/*
 * Lists caption strings passed in by launch and filters them as the user types in a search box.
 * onCreate reads the "data" and "icon" extras into a CaptionAdapter. Its captions array is what is
 * shown, and its allCaptions array is the unfiltered source. The search TextWatcher writes these
 * adapter fields directly and then calls notifyDataSetChanged, so all filter state lives in the
 * adapter.
 */
package com.solsadex.whatstool.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.ViewUtil;
import com.solsadex.whatstool.ui.adapter.CaptionAdapter;

import java.util.Locale;

public class CaptionListActivity extends BaseAdActivity {

    private EditText searchEditText;
    private CaptionAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Starts the list for a result with request code 0. The caption strings go under "data" and
     * the reader-mode icon under "icon", the two keys that onCreate reads back.
     */
    public static void launch(Activity activity, String[] texts) {
        Intent intent = new Intent(activity, CaptionListActivity.class);
        intent.putExtra("data", texts);
        intent.putExtra("icon", R.drawable.ic_action_chrome_reader_mode);
        activity.startActivityForResult(intent, 0);
    }

    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_items_selection);
        // Keeps the soft keyboard hidden when the window first gets focus, so the search box does
        // not open it on arrival.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchEditText = findViewById(R.id.search_edit_text);
        recyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarColor(R.color.colorAccent);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The watcher is registered before adapter is assigned further down. It reads the field
        // only when the text changes, and by then the adapter has been set.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Show only the captions containing the typed text, or all of them when it is empty
                String query = s.toString().toLowerCase(Locale.getDefault());
                adapter.searchQuery = query;
                // The previous result is cleared first, so each keystroke filters the full
                // allCaptions list again, not the last result.
                adapter.captions = new String[0];
                adapter.savedItems.clear();
                if (query.length() != 0) {
                    for (int i = 0; i < adapter.allCaptions.length; i++) {
                        // Matching is case-insensitive because both sides are lowercased with the
                        // default locale. For example, with allCaptions {"Good day", "Hi"} and the
                        // input "GOO", only "Good day" is kept.
                        if (adapter.allCaptions[i].toLowerCase().contains(query)) {
                            adapter.savedItems.add(adapter.allCaptions[i]);
                        }
                    }
                    // savedItems keeps the matches in allCaptions order and becomes the new
                    // captions array. When nothing matches, captions is an empty array.
                    adapter.captions = (String[]) adapter.savedItems.toArray(new String[adapter.savedItems.size()]);
                } else {
                    // An empty query restores the same allCaptions array, not a copy.
                    adapter.captions = adapter.allCaptions;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ViewUtil.hideKeyboard(searchEditText, this);

        adapter = new CaptionAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Without the "data" extra, the adapter's captions are left as the adapter created them.
        // With it, captions and allCaptions share one array.
        if (getIntent().getStringArrayExtra("data") != null) {
            adapter.captions = getIntent().getStringArrayExtra("data");
            adapter.allCaptions = adapter.captions;
            // Without an "icon" extra the rows fall back to ic_image, but launch always supplies
            // the reader-mode icon.
            adapter.iconResId = getIntent().getIntExtra("icon", R.drawable.ic_image);
            adapter.notifyDataSetChanged();
        }


    }
}
