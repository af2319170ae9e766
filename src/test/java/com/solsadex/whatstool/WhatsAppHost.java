/*
 * Registers a fake com.whatsapp.Main activity with Robolectric's package manager. It has a SEND
 * filter for text, image and video types and a VIEW filter for https links, so app code that
 * queries or starts those intents finds a target. `install` must run before the activity under
 * test is built. `lastStarted` reads the application's queue of started intents.
 */
package com.solsadex.whatstool;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Makes the package manager resolve WhatsApp's share and view intents, as if it were installed. */
public final class WhatsAppHost {

    public static void install() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        send.addDataType("image/*");
        send.addDataType("video/*");
        pm.addIntentFilterForActivity(main, send);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        pm.addIntentFilterForActivity(main, view);
    }

    /**
     * Each call removes and returns the next started intent, and returns null once the queue is
     * empty.
     */
    public static Intent lastStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private WhatsAppHost() {
    }
}
