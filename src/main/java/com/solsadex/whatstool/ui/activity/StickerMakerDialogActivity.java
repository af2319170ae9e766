/*
 * Shows a dialog offering to install a sticker app, hosted by an activity whose only content is an
 * empty FrameLayout. The dialog fragment builds an AlertDialog. Its Download button opens the Play
 * Store listing through a market URI, and its Cancel button just closes the dialog. Both buttons
 * then call the host's onBackPressed, so the activity ends along with the dialog.
 */
package com.solsadex.whatstool.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class StickerMakerDialogActivity extends BaseAdActivity {
    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like back and reports the event as handled.
        onBackPressed();
        return true;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        int id = 123;
        // The ResourceType lint suppression covers this literal view id.
        frameLayout.setId(id);
        setContentView(frameLayout);

        final StickerMakerDialogFragment dialogFragment = (StickerMakerDialogFragment) StickerMakerDialogFragment.
                newInstance("");
        // The tag "download_sticker" identifies the fragment in the fragment manager.
        dialogFragment.show(getSupportFragmentManager(), "download_sticker");

    }

    /**
     * Sticker Maker App Install Dialog
     */
    public static final class StickerMakerDialogFragment extends DialogFragment {

        /**
         * Stores the given string under "message" in the arguments bundle. The framework keeps
         * that bundle when it recreates the fragment, which constructor arguments would not
         * survive.
         */
        public static DialogFragment newInstance(String title) {

            final StickerMakerDialogFragment dialog = new StickerMakerDialogFragment();
            final Bundle args = new Bundle();
            args.putString("message", title);
            dialog.setArguments(args);

            return dialog;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final int title = getArguments().getInt("title_id");
            String message = getArguments().getString("message");

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage("Sticker Maker is our app for creating personal stickers. Get new daily trending stickers.")
                    .setCancelable(true)
                    .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Starting the market intent can throw, for example
                            // ActivityNotFoundException when nothing handles market URIs. The
                            // exception is only printed, and the dialog still closes.
                            try {
                                getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.sticker.maker.WAStickerApps")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialogInterface.dismiss();
                            // Closing the host as well keeps the empty activity from staying on
                            // screen after the dialog goes away.
                            getActivity().onBackPressed();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            getActivity().onBackPressed();
                        }
                    });

            if (title != 0) {
                builder.setTitle("Get Sticker Maker");
            }

            return builder.create();
        }
    }
}
