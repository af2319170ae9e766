/*
 * Application subclass that sets up process-wide state: attachBaseContext installs MultiDex before
 * anything else, then onCreate starts crash reporting, publishes the application context and an
 * updater in static fields, and registers the supported locales with the locale manager. It also
 * configures and initializes the core library, then loads contacts on a background thread. The
 * static getters return null until onCreate has run, and shouldShowAd keeps a counter shared
 * across calls.
 */
package com.solsadex.whatstool;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.zalnomex.core.ClientCredentials;
import com.zalnomex.core.SetupBuilder;
import com.zalnomex.core.ZalnomexCore;
import com.solsadex.whatstool.chatting.util.ContactsReader;
import com.solsadex.whatstool.locale.LocaleManager;
import com.solsadex.whatstool.whatsappbetaupdater.core.Updater;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

public class WhatsApplication extends Application {

    public static LocaleManager localeManager = null;
    /**
     * Assigned in onCreate before the contacts thread starts, because that thread reads it.
     */
    static Context appContext;
    public static int adCount=0;
    public static Updater updater;
    private static boolean adShown = false;

    private Locale deviceLocale;
    private HashSet<Locale> supportedLocales;

    public static Updater getUpdater() {
        return updater;
    }

    public static void setAdShown(boolean adShown) {
        WhatsApplication.adShown = adShown;
    }

    public static boolean isAdShown() {
        return adShown;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate so that classes in secondary dex files can be
        // loaded before onCreate runs.
        MultiDex.install(this);
    }

    private final int maxSize = 500;
    /**
     * Passed to the core library as its thumbnail size.
     */
    private final int thumbSize = 75;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        appContext = getApplicationContext();

        updater = new Updater(this);

        deviceLocale = getResources().getConfiguration().locale;

        // Language-only locales with no country; the HashSet collapses duplicate entries.
        supportedLocales = new HashSet<>();
        supportedLocales.add(Locale.ENGLISH);
        supportedLocales.add(new Locale("hi"));
        supportedLocales.add(new Locale("te"));
        supportedLocales.add(new Locale("bn"));
        supportedLocales.add(new Locale("gu"));
        supportedLocales.add(new Locale("kn"));
        supportedLocales.add(new Locale("af"));
        supportedLocales.add(new Locale("in"));

        localeManager = new LocaleManager(this,
                getResources().getConfiguration().locale);
        LocaleManager.setSupportedLocales(supportedLocales);

        SetupBuilder builder = new SetupBuilder(this, new ClientCredentials("YOUR_ZALNOMEX_CLIENT_ID", "YOUR_ZALNOMEX_CLIENT_SECRET"));
        // If the cache directory is missing or not a directory, the error is only printed,
        // builder.cacheDir is left unassigned and setup still continues.
        try {
            // The cache directory has to exist and be a directory before it is handed over
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                // Both exceptions are inner classes of SetupBuilder, so they must be created
                // through a builder instance.
                throw builder.new MissingCacheDirException(cacheDir);
            }
            if (!cacheDir.isDirectory()) {
                throw builder.new NotADirectoryException(cacheDir);
            }
            builder.cacheDir = cacheDir;
        } catch (SetupBuilder.MissingCacheDirException | SetupBuilder.NotADirectoryException e) {
            e.printStackTrace();
        }
        // These settings are applied whether or not the cache directory check passed.
        builder.settings.thumbnailSize = thumbSize;
        // Time limit of 5000 ms, that is 5 seconds.
        builder.settings.timeLimitMillis = 5000L;
        ZalnomexCore.init(builder);


        // Reading contacts runs off the main thread so that it does not block application startup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Below Android M (API 23) the permission is granted at install time, so
                    // contacts load directly; from M on, loading is silently skipped if
                    // READ_CONTACTS has not been granted at runtime.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        ContactsReader.loadContacts(appContext);
                    } else {
                        //check permission granted and then load contacts
                        if (ContextCompat.checkSelfPermission(
                                WhatsApplication.getAppContext(), Manifest.permission.READ_CONTACTS)
                                == PackageManager.PERMISSION_GRANTED) {
                            ContactsReader.loadContacts(appContext);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while loading is only printed, and the thread then ends.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Increments first and returns true only once the count passes 5, then resets it. Calls 1 to 5
     * leave counts 1 to 5 and return false; call 6 reaches 6, resets to 0 and returns true, so
     * every sixth call returns true.
     */
    public static boolean shouldShowAd() {
        adCount++;
        Log.i("Whatstool","Ad count" +adCount);
        if (adCount > 5) {
            adCount=0;
            // Logged after the reset, so this always prints 0.
            Log.i("Whatstool","Condition metAd count" +adCount);
            return true;
        }

        return false;
    }
}
