package com.zalnomex.framesequence;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.zalnomex.common.ContextDetails;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Draws firstDrawable and fades secondDrawable in over it; once the fade completes, the second
 * becomes the first and the next queued transition, if any, starts.
 */
public final class CrossfadeDrawable extends Drawable implements Drawable.Callback {
    Drawable firstDrawable;
    Drawable secondDrawable;
    ContextDetails contextDetails;
    private ColorFilter colorFilter;
    private long durationMs;
    Queue<PendingTransition> pendingTransitions = new LinkedList<>();
    private Rect bounds = new Rect();
    private long startTime;

    static final class PendingTransition {
        final Drawable drawable;
        final int durationMs;

        public PendingTransition(Drawable drawable) {
            this.drawable = drawable;
            // Queued transitions always last 200 ms.
            this.durationMs = 200;
        }
    }

    public CrossfadeDrawable(Drawable drawable) {
        setFirstDrawable(drawable);
    }

    /**
     * Restarts the fade clock for the current secondDrawable. durationMillis must not be zero,
     * because draw divides by it.
     */
    final void startTransition(int durationMillis) {
        this.startTime = SystemClock.uptimeMillis();
        this.durationMs = durationMillis;
        invalidateSelf();
    }

    /**
     * Detaches the old layer's callback so it stops invalidating this drawable, then gives the new
     * layer the current bounds and filter.
     */
    final void setFirstDrawable(Drawable drawable) {
        if (this.firstDrawable != null) {
            this.firstDrawable.setCallback(null);
        }
        this.firstDrawable = drawable;
        if (this.firstDrawable != null) {
            this.firstDrawable.setBounds(this.bounds);
            this.firstDrawable.setCallback(this);
            this.firstDrawable.setColorFilter(this.colorFilter);
        }
    }

    final void setSecondDrawable(Drawable drawable) {
        if (this.secondDrawable != null) {
            this.secondDrawable.setCallback(null);
        }
        this.secondDrawable = drawable;
        if (this.secondDrawable != null) {
            this.secondDrawable.setBounds(this.bounds);
            this.secondDrawable.setCallback(this);
            this.secondDrawable.setColorFilter(this.colorFilter);
        }
    }

    public final void draw(Canvas canvas) {
        // Nothing is drawn while firstDrawable is null, even if a second layer is set.
        if (this.firstDrawable != null) {
            if (this.secondDrawable == null) {
                this.firstDrawable.draw(canvas);
                return;
            }
            // Alpha of the second drawable grows from 0 to 255 over durationMs.
            int alpha = (int) (((SystemClock.uptimeMillis() - this.startTime) * 255) / this.durationMs);
            // At full alpha the second layer is drawn alone and promoted to first.
            if (alpha >= 255) {
                this.secondDrawable.setAlpha(255);
                this.secondDrawable.draw(canvas);
                setFirstDrawable(this.secondDrawable);
                // The promoted layer is now first only, so the next second layer leaves its callback.
                this.secondDrawable = null;
                if (this.pendingTransitions.isEmpty()) {
                    return;
                }
                PendingTransition pendingTransition = this.pendingTransitions.poll();
                setSecondDrawable(pendingTransition.drawable);
                startTransition(pendingTransition.durationMs);
                return;
            }
            this.firstDrawable.setAlpha(255);
            this.firstDrawable.draw(canvas);
            this.secondDrawable.setAlpha(alpha);
            this.secondDrawable.draw(canvas);
            // Keep redrawing every frame until the fade reaches full alpha.
            invalidateSelf();
        }
    }

    /**
     * Requires firstDrawable to be set; a null first layer throws here.
     */
    public final int getOpacity() {
        return this.firstDrawable.getOpacity();
    }

    /**
     * Ignored; draw sets each layer's alpha itself.
     */
    public final void setAlpha(int alpha) {
    }

    public final void setColorFilter(ColorFilter cf) {
        this.colorFilter = cf;
        applyColorFilterToLayers();
    }

    public final void clearColorFilter() {
        this.colorFilter = null;
        applyColorFilterToLayers();
    }

    private void applyColorFilterToLayers() {
        if (this.firstDrawable != null) {
            this.firstDrawable.setColorFilter(this.colorFilter);
        }
        if (this.secondDrawable != null) {
            this.secondDrawable.setColorFilter(this.colorFilter);
        }
    }

    protected final void onBoundsChange(Rect bounds) {
        // Stored so that layers set later get the same bounds.
        this.bounds = bounds;
        if (this.firstDrawable != null) {
            this.firstDrawable.setBounds(bounds);
        }
        if (this.secondDrawable != null) {
            this.secondDrawable.setBounds(bounds);
        }
    }

    public final int getIntrinsicHeight() {
        return this.firstDrawable.getIntrinsicHeight();
    }

    public final int getIntrinsicWidth() {
        return this.firstDrawable.getIntrinsicWidth();
    }

    /**
     * Any layer's invalidation redraws the whole crossfade, and its scheduling goes through this
     * drawable's callback.
     */
    public final void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
