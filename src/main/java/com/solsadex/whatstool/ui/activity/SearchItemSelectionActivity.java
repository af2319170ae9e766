/*
 * Shows a vertical list of strings passed in the "data" extra and narrows it as the user types. On
 * every change it passes the whole current text to TextListAdapter.filter. The adapter is assigned
 * after the watcher is registered; this works because the watcher reads the field only when it
 * runs, and no text change happens before the assignment. The up arrow finishes the screen
 * directly.
 */
package com.solsadex.whatstool.ui.activity;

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
import com.solsadex.whatstool.ui.adapter.TextListAdapter;

public class SearchItemSelectionActivity extends BaseAdActivity {

    private Toolbar toolbar;
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private TextListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_items_selection);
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

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs in onTextChanged, so each keystroke, deletion or paste refilters
                // with the full field contents, not just the changed range.
                String text = charSequence.toString();
                adapter.filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ViewUtil.hideKeyboard(searchEditText, this);

        adapter = new TextListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Without a "data" array the list stays empty. The "icon" extra sets the row icon and
        // defaults to ic_image. notifyDataSetChanged redraws once both the items and the icon are
        // set.
        if (getIntent().getStringArrayExtra("data") != null) {
            String[] data = getIntent().getStringArrayExtra("data");
            adapter.setItems(data);
            adapter.iconResId = getIntent().getIntExtra("icon", R.drawable.ic_image);
            adapter.notifyDataSetChanged();
        }
    }
}
