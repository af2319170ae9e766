package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric crash-reporting bootstrap, which is not served: it only logs the kits
 * it was handed; nothing is reported anywhere.
 */
public final class Fabric {

    /**
     * Unlike Fabric, this returns nothing and starts no kits.
     */
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "stand-in started with " + kits.length + " kit(s)");
    }
}
