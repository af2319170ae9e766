/*
 * Pairs a mutable int count with a final enabled flag.
 */
package com.zalnomex.core.cache;

final class CountedFlag {
    int count;
    final boolean enabled;

    CountedFlag(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}
