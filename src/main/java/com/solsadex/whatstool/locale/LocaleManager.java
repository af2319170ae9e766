package com.solsadex.whatstool.locale;

import android.content.Context;

import java.util.HashSet;
import java.util.Locale;

/**
 * Keeps the device locale and the locales the app supports.
 */
public class LocaleManager {

    private static HashSet<Locale> supportedLocales = new HashSet<>();

    private final Context context;
    private final Locale locale;

    public LocaleManager(Context context, Locale locale) {
        this.context = context;
        this.locale = locale;
    }

    public static void setSupportedLocales(HashSet<Locale> locales) {
        supportedLocales = locales;
    }
}
