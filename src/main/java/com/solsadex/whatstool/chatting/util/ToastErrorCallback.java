package com.solsadex.whatstool.chatting.util;

import android.util.Log;

public final class ToastErrorCallback
        implements me.a.a.a.a_2
{
    private final String message;

    public ToastErrorCallback(String message)
    {
        this.message = message;
    }

    /**
     * Only logs the message under the tag "failed toast"; nothing is shown.
     */
    @Override
    public final void a()
    {
        Log.e("failed toast", message);
    }
}
