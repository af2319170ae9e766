/*
 * Writes the message of a toast that failed with a bad token to the error log, tagged "failed
 * toast", and does nothing else.
 */
package com.solsadex.whatstool.download;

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
