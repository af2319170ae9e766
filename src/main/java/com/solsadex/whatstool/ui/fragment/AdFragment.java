/*
 * Base fragment that starts loading an interstitial ad as soon as it is created and keeps it in a
 * field for subclasses to show. Any exception during setup is swallowed, so the fragment comes up
 * with or without an ad.
 */
package com.solsadex.whatstool.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdFragment extends Fragment
{
    InterstitialAd interstitialAd;
    
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        loadAd();
    }
    
    /**
     * Builds a new ad on each call, replacing any earlier one, so a subclass can call it again to
     * get a fresh ad loading.
     */
    final void loadAd()
    {
        try
        {
            this.interstitialAd = new InterstitialAd(this.getContext());
            this.interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            this.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        }
        catch (Exception ignored)
        {
        }
    }
}
