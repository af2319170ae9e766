/*
 * Keeps app-wide static state: the application Context, set in onCreate, a flag for whether an
 * interstitial ad has been shown, and a counter that limits how often one should be shown. On
 * start it loads contacts through ContactsReader on a background thread. On Android M and later it
 * does so only if READ_CONTACTS has already been granted.
 */
package com.solsadex.whatstool.chatting;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.solsadex.whatstool.chatting.util.ContactsReader;

public final class ChatApplication extends Application {
    /**
     * Shared by every caller of shouldShowInterstitial and reset only there, so calls from
     * different screens all count toward the same nine.
     */
    private static int requestCounter = 0;

    private static boolean interstitialShown = false;
    /**
     * Null until onCreate runs, so getAppContext must not be relied on before the application is
     * created.
     */
    static Context appContext;

    public static void setInterstitialShown(boolean shown) {
        interstitialShown = shown;
    }

    public static boolean isInterstitialShown() {
        return interstitialShown;
    }

    // Returns true once every nine calls, then starts counting again
    public static boolean shouldShowInterstitial() {
        if (++requestCounter <= 8) {
            return false;
        } else {
            requestCounter = 0;
            return true;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("Direct Chat", "App Started");
        appContext = getApplicationContext();
        // Loading contacts off the main thread keeps startup from waiting on the contacts query.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Before M, permissions are granted at install, so no runtime check is needed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        ContactsReader.loadContacts(ChatApplication.appContext);
                    } else if (ContextCompat.checkSelfPermission(ChatApplication.getAppContext(), "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                        ContactsReader.loadContacts(ChatApplication.appContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
