package com.zalnomex.common.utils;

import android.util.Log;

/**
 * Debug log lines made of parts joined without separators.
 */
public final class Logging {

    public static void log(String tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        Log.d(tag, message.toString());
    }
}
