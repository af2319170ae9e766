package com.zalnomex.framesequence;

import android.graphics.drawable.ColorDrawable;

/**
 * Solid color with a fixed intrinsic size, whereas a plain ColorDrawable reports -1.
 */
public final class PlaceholderDrawable extends ColorDrawable {
    private final int height;
    private final int width;

    public PlaceholderDrawable(int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    public final int getIntrinsicWidth() {
        return this.width;
    }

    public final int getIntrinsicHeight() {
        return this.height;
    }
}
