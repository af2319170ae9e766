package com.zalnomex.framesequence;

/**
 * Single-method callback, so a lambda can implement it.
 */
public interface StartListener {
    void onStart();
}
