/*
 * Shows the caption categories as a single-column list with a banner ad underneath. The back key,
 * the toolbar arrow and the close image all go through onBackPressed, so an interstitial is
 * requested before the activity finishes by any of these routes. The banner view is created in
 * onCreate and released in onDestroy, so both steps depend on the same adView3 field.
 */
package com.solsadex.whatstool.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.ViewUtil;
import com.solsadex.whatstool.ui.adapter.CaptionCategoryAdapter;
import com.solsadex.whatstool.ui.custom_view.GridSpacingDecoration;

public class CaptionCategoryActivity extends BaseAdActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private CaptionCategoryAdapter categoryAdapter;
    private AdView adView3;

    @Override
    public void onBackPressed() {
        // showInterstitialAd runs before super, and the default back handling finishes the
        // activity, so the ad request always comes first.
        showInterstitialAd();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caption_category);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarColor(R.color.colorPrimaryDark);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Captions");
        findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        categoryAdapter = new CaptionCategoryAdapter(this);
        // A grid with a single span lays out one category per row. The decoration adds 5 dp of
        // spacing, converted to pixels by ViewUtil.dpToPx, for that same span count of 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, ViewUtil.dpToPx(5), true));
        recyclerView.setAdapter(categoryAdapter);

// Facebook Ad Integration
        adView3 = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // The banner is a fixed 50 dp high Audience Network AdView. It is placed in
        // banner_container and asked to load straight away.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView3);
        adView3.loadAd();
        AdListener adListener3 = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Toast.makeText(CaptionCategoryActivity.this, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                Log.d("Facebook", "Audience Network Banner Not Loaded");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The banner is made visible only after an ad has loaded. On error its visibility
                // is left unchanged, and the error message is shown in a long toast and logged.
                adView3.setVisibility(View.VISIBLE);
                Log.d("Facebook", "Audience Network Banner Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }


            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        adView3.setAdListener(adListener3);

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super, so the ad view is released while the activity
        // still exists.
        adView3.destroy();
        super.onDestroy();
    }


}
