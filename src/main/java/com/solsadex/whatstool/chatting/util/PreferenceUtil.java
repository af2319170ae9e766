/*
 * Reads and writes single values in the app's default SharedPreferences. Both setters use
 * commit(), which writes synchronously, so the value is stored by the time the call returns.
 * getBoolean yields false for a missing key, and getString yields the caller's default.
 */
package com.solsadex.whatstool.chatting.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtil
{
    public static void setString(Context ctx, String key, String val)
    {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(ctx)
                .edit();

        editor.putString(key, val);
        editor.commit();
    }

    public static void setBoolean(Context ctx, String key, boolean val)
    {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(ctx)
                .edit();

        editor.putBoolean(key, val);
        editor.commit();
    }

    public static boolean getBoolean(Context ctx, String key)
    {
        return PreferenceManager
                .getDefaultSharedPreferences(ctx).getBoolean(key, false);
    }

    public static String getString(Context context, String key, String defaultValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
