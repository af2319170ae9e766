package com.solsadex.whatstool.ui.fragment;

import android.os.Bundle;

import androidx.e.a.d;

import com.google.android.gms.ads.g;

/**
 * Base for fragments that show an interstitial. The ad object is built once the fragment reaches
 * this step.
 */
public class AdFragment extends d
{
    g interstitialAd;
    
    @Override
    public final void b(Bundle bundle)
    {
        super.b(bundle);
        loadAd();
    }
    
    final void loadAd()
    {
        // Any exception while building the ad is swallowed, so interstitialAd can stay null and
        // callers must check it.
        try
        {
            this.interstitialAd = new g(this.i());
            this.interstitialAd.a("YOUR_AD_UNIT_ID");
            this.interstitialAd.a(new com.google.android.gms.ads.c_2.a_2().a("YOUR_TEST_DEVICE_ID").a());
        }
        catch (Exception ignored)
        {
        }
    }
}
