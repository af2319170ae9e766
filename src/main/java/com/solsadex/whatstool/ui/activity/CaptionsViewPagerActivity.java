/*
 * Shows quotes in tabs, one page per category, and swaps the tabs for a single search list while
 * the search box holds text. The pager adapter draws the pages. A separate TextListAdapter holds
 * the quotes of the currently selected page: loadCategory refills it on each page change, and
 * typing filters it. Both adapters get the same GIVE_RESULT_BACK flag from the intent. Back closes
 * search mode when it is showing and otherwise leaves the screen.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.constants.ExtraKeys;
import com.solsadex.whatstool.download.ViewUtil;
import com.solsadex.whatstool.download.quotes.QuoteStore;
import com.solsadex.whatstool.ui.adapter.CaptionPagerAdapter;
import com.solsadex.whatstool.ui.adapter.TextListAdapter;

public class CaptionsViewPagerActivity extends BaseAdActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private EditText searchEditText;
    private TabLayout tabLayout;
    private CaptionPagerAdapter pagerAdapter;
    private TextListAdapter searchAdapter;
    private RecyclerView searchRecyclerView;

    @Override
    public void onBackPressed() {
        // setText("") also runs the watcher's empty branch, which makes the same three visibility
        // changes that are made here.
        if (searchRecyclerView.getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
            searchRecyclerView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captions_search_view_pager);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchEditText = findViewById(R.id.search_edit_text);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        searchRecyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarColor(R.color.colorAccent);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow goes through onBackPressed, so it too closes search mode
                // before leaving the screen.
                onBackPressed();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text switches to search mode and refilters. For example, typing
                // "lo" hides the tabs and the pager and calls filter("lo"). Empty text only swaps
                // the views back and makes no call on the adapter.
                if (s.length() > 0) {
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    searchAdapter.filter(s.toString());
                } else {
                    searchRecyclerView.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        ViewUtil.hideKeyboard(searchEditText, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The boolean extra defaults to false when the intent lacks it.
        pagerAdapter = new CaptionPagerAdapter(this, getIntent().getBooleanExtra(ExtraKeys.GIVE_RESULT_BACK.toString(), false));
        viewPager.setAdapter(pagerAdapter);

        searchAdapter = new TextListAdapter(this, getIntent().getBooleanExtra(ExtraKeys.GIVE_RESULT_BACK.toString(), false));
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchRecyclerView.setAdapter(searchAdapter);
        // setupWithViewPager builds one tab per pager page and takes the tab titles from the pager
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change reloads the search list with that page's quotes, so searching
                // works on the quotes of the selected tab.
                loadCategory(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // ViewPager does not report its initial page through onPageSelected, so page 0 is loaded
        // here by hand.
        loadCategory(0);
    }


    /**
     * Page 0 gets QuoteStore.loadQuotes, and page n maps to the category array getCategoryIds()[n
     * - 1]; for example, page 3 reads the string-array resource at index 2. notifyDataSetChanged
     * redraws the list after setItems and the icon change.
     */
    private void loadCategory(int page) {
        String[] quotes;
        if (page == 0) {
            quotes = QuoteStore.loadQuotes(getResources());
        } else {
            quotes = getResources().getStringArray(QuoteStore.getCategoryIds()[page - 1]);
        }

        searchAdapter.setItems(quotes);
        searchAdapter.iconResId = getIntent().getIntExtra("icon", R.drawable.ic_action_chrome_reader_mode);
        searchAdapter.notifyDataSetChanged();
    }
}
