package com.zalnomex.core;

import android.content.Context;

import java.io.File;

/**
 * Builds the SDK's setup: credentials, the cache directory and the thumbnail settings.
 */
public final class SetupBuilder {

    final Context context;
    final ClientCredentials credentials;
    public File cacheDir;
    public final Settings settings = new Settings();

    public SetupBuilder(Context context, ClientCredentials credentials) {
        this.context = context.getApplicationContext();
        this.credentials = credentials;
    }

    public static final class Settings {
        /** Thumbnail size in pixels. */
        public int thumbnailSize;
        /** Time limit in milliseconds. */
        public long timeLimitMillis;
    }

    /** Thrown for a cache directory that does not exist. */
    public final class MissingCacheDirException extends Exception {
        public MissingCacheDirException(File dir) {
            super("Cache directory does not exist: " + dir);
        }
    }

    /** Thrown for a cache directory that is not a directory. */
    public final class NotADirectoryException extends Exception {
        public NotADirectoryException(File dir) {
            super("Cache directory is not a directory: " + dir);
        }
    }
}
