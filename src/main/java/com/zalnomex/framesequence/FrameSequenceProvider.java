package com.zalnomex.framesequence;

import io.reactivex.Single;

import android.graphics.drawable.Drawable;

import com.zalnomex.common.ContextDetails;

/**
 * Source of one animation: its size, average color, a poster and the frame sequence, with a
 * failure callback for each load.
 */
public interface FrameSequenceProvider {
    int getAverageColorInt();

    DropFramesStrategy getDropFramesStrategy();

    ContextDetails getContextDetails();

    Single<FrameSequence> loadFrameSequence();

    void failedToGetFrameSequence(Throwable th);

    int getHeight();

    Single<Drawable> loadPoster();

    void failedToGetPoster(Throwable th);

    int getWidth();
}
