package com.solsadex.whatstool.whatsappbetaupdater.core;

import android.content.Context;

/**
 * Holds the context the beta updater works with.
 */
public class Updater {

    private final Context context;

    public Updater(Context context) {
        this.context = context;
    }
}
