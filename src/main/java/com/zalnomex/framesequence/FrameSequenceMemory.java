package com.zalnomex.framesequence;

import com.zalnomex.common.utils.Utils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Process-wide counters of live frame sequences and their bytes; atomic so allocation and release
 * may run on different threads.
 */
public final class FrameSequenceMemory {
    public static AtomicLong sequenceCount = new AtomicLong();
    public static AtomicLong totalBytes = new AtomicLong();

    public static String describeAllocation() {
        return String.format(Locale.US, "Allocated %d framesequences for %s memory", sequenceCount.longValue(), Utils.formatBytes(totalBytes.longValue()));
    }

    public static void onAllocated(int size) {
        sequenceCount.incrementAndGet();
        totalBytes.addAndGet(size);
    }

    /**
     * Pass the same size given to onAllocated, or totalBytes drifts.
     */
    public static void onReleased(int size) {
        sequenceCount.decrementAndGet();
        totalBytes.addAndGet(-size);
    }
}
