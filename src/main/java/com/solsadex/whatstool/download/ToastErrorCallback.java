package com.solsadex.whatstool.download;

import android.util.Log;

/**
 * Only logs the message under the tag "failed toast"; nothing is shown.
 */
public final class ToastErrorCallback
        implements me.a.a.a.a_2
{
    private final String message;

    public ToastErrorCallback(String message)
    {
        this.message = message;
    }

    @Override
    public final void a()
    {
        Log.e("failed toast", message);
    }
}
