/*
 * Click listener that opens PhotoEditorImageActivity and passes one caption to it, read from a
 * CaptionAdapter at the position fixed when the listener is built.
 */
package com.solsadex.whatstool.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solsadex.whatstool.constants.ExtraKeys;
import com.solsadex.whatstool.imageeditor.PhotoEditorImageActivity;

/**
 * OnClickListener to start photoEditor.
 */

public final class PhotoEditorClickListener implements View.OnClickListener {
    private final CaptionAdapter captionSource;
    private final int position;

    public PhotoEditorClickListener(CaptionAdapter captionSource, int position) {
        this.captionSource = captionSource;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Reads the adapter's activity and captions array at click time, so this sees any later
        // change to that array at this position.
        Activity activity = captionSource.activity;
        activity.startActivity(new Intent(activity, PhotoEditorImageActivity.class)
            .putExtra(ExtraKeys.get_caption_for_status.toString(), captionSource.captions[position]));
    }
}
