package com.zalnomex.core;

/**
 * Holds the setup the SDK runs with.
 */
public final class ZalnomexCore {

    static SetupBuilder setup;

    public static void init(SetupBuilder setup) {
        ZalnomexCore.setup = setup;
    }
}
