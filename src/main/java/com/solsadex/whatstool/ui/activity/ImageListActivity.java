/*
 * Lets the user browse images by category tabs or search them by keyword. By default a ViewPager
 * with one page per category is shown. A search hides the tabs and pager, shows the three-column
 * result grid, and fills ImageListAdapter from the response's hits. Back first leaves the grid and
 * returns to the tabs, and closes the screen only when the tabs are already showing. A "search"
 * extra runs a search right after setup. The get_image_for_status extra, defaulting to false, is
 * handed to both the grid adapter and the category pager adapter.
 */
package com.solsadex.whatstool.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.api.ApiInterfaceForPixabay;
import com.solsadex.whatstool.api.RetrofitClient;
import com.solsadex.whatstool.constants.ExtraKeys;
import com.solsadex.whatstool.download.ViewUtil;
import com.solsadex.whatstool.model.HitsItem;
import com.solsadex.whatstool.model.HitsResponse;
import com.solsadex.whatstool.ui.adapter.ImageListAdapter;
import com.solsadex.whatstool.ui.adapter.ToolPagerAdapter;
import com.solsadex.whatstool.ui.custom_view.GridSpacingDecoration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageListActivity extends BaseAdActivity {

    private RecyclerView recyclerView;
    EditText searchEditText;
    ProgressBar progressBar;
    ImageListAdapter imageGridAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ToolPagerAdapter categoryAdapter;
    private ImageView backImageView;

    private void showToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Grid visibility serves as the screen state. onSearchClick makes the grid visible, so a
        // back press after a search restores the category view instead of leaving.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Leaving the screen is the one place here where the interstitial is requested.
            showInterstitialAd();
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_post);

        // The window starts with the soft keyboard hidden even though the search field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchEditText = findViewById(R.id.search_edit_text);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);
        backImageView = findViewById(R.id.back_image_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // Both the layout manager and the decoration use 3 columns. Change them together so the
        // spacing matches the grid.
        int spacingInPixels = ViewUtil.dpToPx(3);
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, spacingInPixels, false));
        imageGridAdapter = new ImageListAdapter(this, getIntent().getBooleanExtra(ExtraKeys.get_image_for_status.toString(), false));
        recyclerView.setAdapter(imageGridAdapter);

        applyStatusBarColor(R.color.colorPrimaryDark);
        ViewUtil.hideKeyboard(searchEditText, this);

        // Splitting on "," keeps the space after each comma, so entries read " travel", " music"
        // and so on. The joins between the string pieces give "science,fashion" and "computer,
        // sports", for 20 titles in all. The same untrimmed array feeds the tabs and
        // ToolPagerAdapter.
        String[] tabTitles = (" travel, music, nature, backgrounds, buildings, business, science," +
                "fashion, education, people, feelings, religion, health, places, animals, industry, food, computer," +
                " sports, transportation").split(",");
        for (int i = 0; i < tabTitles.length; ++i) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        categoryAdapter = new ToolPagerAdapter(getSupportFragmentManager(),
                tabTitles, getIntent().getBooleanExtra(ExtraKeys.get_image_for_status.toString(), false));
        viewPager.setAdapter(categoryAdapter);
        // Links the tabs with the pager, so picking a tab moves to its page.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search, and it is consumed by returning
                // true. Other actions return false and keep their default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        onSearchClick(searchEditText);
                        return true;
                    default:
                        return false;
                }
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Prefilling the field and calling onSearchClick lets a caller open the screen straight on
        // results.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("search"))) {
            searchEditText.setText(getIntent().getStringExtra("search"));
            onSearchClick(searchEditText);
        }
    }


    /**
     * Validates the field text, checks for an active connection, then requests matching images
     * asynchronously through Retrofit. Every path that yields no results ends in a toast.
     */
    public void onSearchClick(View view) {
        String searchText = searchEditText.getText().toString();
        // An empty field shows text_missing and sends no request.
        if (searchText == null || searchText.isEmpty()) {
            showToast(getString(R.string.text_missing));
        } else {
            ConnectivityManager connMgr = (ConnectivityManager)
                    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            // A null NetworkInfo means there is no active network, which counts as disconnected.
            boolean isConnected = networkInfo != null && networkInfo.isConnected();

            if (isConnected) {
                // The grid is shown before the request completes, so back returns to the tabs even
                // when the search finds nothing.
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                ApiInterfaceForPixabay apiService =
                        RetrofitClient.getClient().create(ApiInterfaceForPixabay.class);

                Call<HitsResponse> call = apiService.getSearchImages(searchText);
                progressBar.setVisibility(View.VISIBLE);
                call.enqueue(new Callback<HitsResponse>() {
                    @Override
                    public void onResponse(Call<HitsResponse> call, Response<HitsResponse> response) {
                        Log.i("search_image", response.raw().toString());
                        progressBar.setVisibility(View.GONE);
                        // A missing body or hits list is treated the same as an empty result.
                        if (response == null || response.body() == null || response.body().hits == null) {
                            showToast("No Result found");
                            return;
                        }
                        List<HitsItem> images = response.body().hits;
                        if (images != null && images.size() > 0) {
                            // The response list replaces the adapter's list outright, so earlier
                            // results are not kept.
                            imageGridAdapter.images = (images);
                            imageGridAdapter.notifyDataSetChanged();
                            // Clearing the field and restoring the hint readies it for the next
                            // query.
                            searchEditText.setText("");
                            searchEditText.setHint(getString(R.string.search_images));
                            ViewUtil.hideKeyboard(searchEditText, getApplicationContext());
                        } else {
                            showToast("No Result found");
                        }
                    }


                    @Override
                    public void onFailure(Call<HitsResponse> call, Throwable t) {
                        Log.i("failure", String.valueOf(t.getMessage()));
                        progressBar.setVisibility(View.GONE);
                        // Every failure, whatever its cause, shows the no_internet message after
                        // the progress bar is hidden.
                        showToast(getString(R.string.no_internet));
                    }
                });
            } else {
                showToast(getString(R.string.no_internet));
            }
        }
    }

}
