package com.zalnomex.common.utils;

import android.os.Looper;

import java.util.function.Function;

/**
 * Guards for the SDK's blocking work.
 */
public final class Assertions {

    /** Cache reads block, so they must not run on the main thread; throws what the factory makes. */
    public static <E extends RuntimeException> void check(Function<String, E> exceptionFactory) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw exceptionFactory.apply("Cache read on the main thread");
        }
    }
}
