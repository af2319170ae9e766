package com.zalnomex.core;

/**
 * Holds the setup the SDK runs with.
 */
public final class i {

    static h a;

    public static void a(h setup) {
        a = setup;
    }
}
