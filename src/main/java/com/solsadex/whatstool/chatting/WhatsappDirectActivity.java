package com.solsadex.whatstool.chatting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.solsadex.whatstool.chatting.util.ShareUtil;

/**
 * Sends a message to one WhatsApp number: its views, the interstitial and the send step.
 */
public class WhatsappDirectActivity extends AppCompatActivity {

    TextView titleTextView;
    TextView subtitleTextView;
    EditText messageEditText;
    EditText phoneEditText;
    TextView countryCodeTextView;
    ImageView helpImageView;
    MaterialButton sendButton;
    MaterialButton sendImagesButton;
    CompoundButton saveInQuickReplyRadio;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInterstitialAd();
    }

    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the loaded interstitial when ChatApplication's ad rule allows it. */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded() && ChatApplication.shouldShowInterstitial()) {
            interstitialAd.show();
            ChatApplication.setInterstitialShown(true);
        }
    }

    /** Sends the message to the country code and number through WhatsApp. */
    public void showSendDialog() {
        ShareUtil.sendWhatsAppMessage(this, countryCodeTextView.getText().toString() + phoneEditText.getText().toString(),
                messageEditText.getText().toString(), false);
    }
}
