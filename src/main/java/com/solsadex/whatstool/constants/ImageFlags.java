package com.solsadex.whatstool.constants;

/**
 * Flags handed to the full-screen image; name() is the key.
 */
public enum ImageFlags {
    SHOW_SHARE_OPTION
}
