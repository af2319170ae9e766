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
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
            return this;
        }

        public Builder onNegative(final SingleButtonCallback callback) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.getButtonText(), (d, which) -> callback.onClick(dialog, DialogAction.NEGATIVE));
            return this;
        }

        public MaterialDialog show() {
            dialog.show();
            return dialog;
        }
    }

    private CharSequence negativeText;

    @Override
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        super.setButton(whichButton, text, listener);
    }

    CharSequence getButtonText() {
        return negativeText;
    }
}
