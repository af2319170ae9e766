package com.solsadex.whatstool.chatting.util;

import android.app.Activity;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

import com.solsadex.whatstool.R;

/**
 * Dialogs shared by the chat screens.
 */
public final class DialogHelper {

    public static void showHtmlDialog(Activity activity, Spanned html) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(html).setPositiveButton(R.string.close, null).show();
        }
    }
}
