package com.zalnomex.core;

/**
 * A feed of media items, known by its unique name: equal names are the same feed.
 */
public final class Feed {

    private final String uniqueName;

    public Feed(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Feed && uniqueName.equals(((Feed) other).uniqueName);
    }

    @Override
    public int hashCode() {
        return uniqueName.hashCode();
    }

    @Override
    public String toString() {
        return uniqueName;
    }
}
