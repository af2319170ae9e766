package com.solsadex.whatstool;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's phone has no Google Play services: binding their advertising-id service fails, as
 * it does on such a phone. The app starts as WhatsApplication does.
 */
public class TestWhatsApplication extends WhatsApplication {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
