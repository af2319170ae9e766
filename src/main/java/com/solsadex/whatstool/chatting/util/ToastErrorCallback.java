/*
 * Logs the text of a toast that ToastCompat could not show because of a bad window token, under
 * the tag "failed toast". ShareUtil attaches it on API 25.
 */
package com.solsadex.whatstool.chatting.util;

import android.util.Log;
import android.widget.Toast;

import me.drakeet.support.toast.BadTokenListener;

public final class ToastErrorCallback
        implements BadTokenListener
{
    private final String message;

    public ToastErrorCallback(String message)
    {
        this.message = message;
    }

    @Override
    public final void onBadTokenCaught(Toast toast)
    {
        Log.e("failed toast", message);
    }
}
