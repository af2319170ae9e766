package com.solsadex.whatstool.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solsadex.whatstool.WhatsApplication;

/**
 * Base of the tool screens: loads an AdMob interstitial and shows it as WhatsApplication's ad
 * counter allows.
 */
public class BaseAdActivity extends AppCompatActivity {

    protected Activity activity;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void applyStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /** Shows the interstitial on every sixth call (WhatsApplication.shouldShowAd). */
    public void showAdIfAllowed() {
        if (WhatsApplication.shouldShowAd()) {
            showInterstitialAd();
        }
    }

    /** Shows the interstitial when one has loaded, else asks for the next one. */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            WhatsApplication.setAdShown(true);
        } else if (!interstitialAd.isLoading()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Called before a text is copied or sent. */
    public void beforeTextAction() {
        showAdIfAllowed();
    }
}
