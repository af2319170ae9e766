package com.afollestad.materialdialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for material-dialogs' MaterialDialog: the real one needs the old support library, whose
 * resources aapt refuses beside androidx. Only the progress dialog members the app calls, on the
 * platform's progress dialog.
 */
public class MaterialDialog extends ProgressDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final MaterialDialog dialog;
        private CharSequence negativeText;
        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        public Builder progress(boolean indeterminate, int max) {
            dialog.setIndeterminate(indeterminate);
            dialog.setProgressStyle(indeterminate ? STYLE_SPINNER : STYLE_HORIZONTAL);
            dialog.setMax(max);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder content(CharSequence content) {
            dialog.setMessage(content);
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        /**
         * Unlike material-dialogs, whose dialog is its own styled Dialog with positive, neutral
         * and negative buttons, this stub shows the platform ProgressDialog and wires only a
         * negative button.
         */
        public MaterialDialog show() {
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (d, which) -> {
                    if (onNegative != null) {
                        onNegative.onClick(dialog, DialogAction.NEGATIVE);
                    }
                });
            }
            dialog.show();
            return dialog;
        }
    }
}
