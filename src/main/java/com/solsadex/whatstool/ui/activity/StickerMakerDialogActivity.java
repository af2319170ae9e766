package com.solsadex.whatstool.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

public class StickerMakerDialogActivity extends BaseAdActivity {
    @Override
    public final boolean G_() {
        onBackPressed();
        return true;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        int id = 123;
        frameLayout.setId(id);
        setContentView(frameLayout);

        final StickerMakerDialogFragment dialogFragment = (StickerMakerDialogFragment) StickerMakerDialogFragment.
                newInstance("");
        dialogFragment.a(g(), "download_sticker");

    }

    /**
     * Sticker Maker App Install Dialog
     */
    public static final class StickerMakerDialogFragment extends androidx.e.a.c_2 {

        public static androidx.e.a.c_2 newInstance(String title) {

            final StickerMakerDialogFragment dialog = new StickerMakerDialogFragment();
            final Bundle args = new Bundle();
            args.putString("message", title);
            dialog.f(args);

            return dialog;
        }

        @Override
        public final Dialog a(Bundle savedInstanceState) {
            final int title = q.getInt("title_id");
            String message = q.getString("message");

            final androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(j())
                    .b("Sticker Maker is our app for creating personal stickers. Get new daily trending stickers.")
                    .a(true)
                    .a("Download", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                j().startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.sticker.maker.WAStickerApps")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialogInterface.dismiss();
                            j().onBackPressed();
                        }
                    })
                    .b("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            j().onBackPressed();
                        }
                    });

            if (title != 0) {
                builder.a("Get Sticker Maker");
            }

            return builder.a();
        }
    }
}
