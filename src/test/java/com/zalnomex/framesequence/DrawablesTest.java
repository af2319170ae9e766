/*
 * Tests how CrossfadeDrawable hands over from one drawable to the next and then takes the next
 * pending transition from its queue, the intrinsic size of PlaceholderDrawable, and the static
 * allocation counters of FrameSequenceMemory. Time is moved forward by idling Robolectric's main
 * looper, and each draw lets the crossfade check how far its transition has got.
 */
package com.zalnomex.framesequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawablesTest {

    @Test
    public void crossfadePromotesSecondThenQueued() {
        ColorDrawable red = new ColorDrawable(Color.RED);
        ColorDrawable green = new ColorDrawable(Color.GREEN);
        ColorDrawable blue = new ColorDrawable(Color.BLUE);
        CrossfadeDrawable fade = new CrossfadeDrawable(red);
        fade.setBounds(0, 0, 10, 10);
        fade.setSecondDrawable(green);
        fade.pendingTransitions.add(new CrossfadeDrawable.PendingTransition(blue));
        fade.startTransition(100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // With a 100 ms transition, red is still first after 50 ms. After 110 ms the next draw
        // finishes the fade, so green becomes first and the queued blue becomes second. After
        // another 200 ms blue is first and no second is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        fade.draw(canvas);
        assertSame(red, fade.firstDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        fade.draw(canvas);
        assertSame(green, fade.firstDrawable);
        assertSame(blue, fade.secondDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        fade.draw(canvas);
        assertSame(blue, fade.firstDrawable);
        assertNull(fade.secondDrawable);
    }

    @Test
    public void placeholderAndMemory() {
        PlaceholderDrawable placeholder = new PlaceholderDrawable(Color.GRAY, 120, 80);
        assertEquals(120, placeholder.getIntrinsicWidth());
        assertEquals(80, placeholder.getIntrinsicHeight());
        // The counters are static atomics kept between tests, so they are zeroed first. Two
        // allocations and one release leave a count of 1 and 1024 + 2048 − 1024 = 2048 bytes,
        // shown as 2.0 KB.
        FrameSequenceMemory.sequenceCount.set(0);
        FrameSequenceMemory.totalBytes.set(0);
        FrameSequenceMemory.onAllocated(1024);
        FrameSequenceMemory.onAllocated(2048);
        FrameSequenceMemory.onReleased(1024);
        assertEquals("Allocated 1 framesequences for 2.0 KB memory", FrameSequenceMemory.describeAllocation());
    }
}
