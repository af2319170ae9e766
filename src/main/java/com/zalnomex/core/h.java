package com.zalnomex.core;

import android.content.Context;

import java.io.File;

/**
 * Builds the SDK's setup: credentials, the cache directory and the thumbnail settings.
 */
public final class h {

    final Context context;
    final m credentials;
    public File c;
    public final Settings d = new Settings();

    public h(Context context, m credentials) {
        this.context = context.getApplicationContext();
        this.credentials = credentials;
    }

    public static final class Settings {
        /** Thumbnail size in pixels. */
        public int a;
        /** Time limit in milliseconds. */
        public long b;
    }

    /** Thrown for a cache directory that does not exist. */
    public final class a_2 extends Exception {
        public a_2(File dir) {
            super("Cache directory does not exist: " + dir);
        }
    }

    /** Thrown for a cache directory that is not a directory. */
    public final class b_2 extends Exception {
        public b_2(File dir) {
            super("Cache directory is not a directory: " + dir);
        }
    }
}
