/*
 * Holds four public, mutable string fields. toString wraps each value in single quotes and prints
 * a null field as null.
 */
package com.zalnomex.core.bi.impression;

public final class ImpressionInfo {
    public String gfyId;
    public String context;
    public String keyword;
    public String flow;

    @Override
    public final String toString() {
        return "ImpressionInfo{" + "gfyId='" + gfyId + '\'' +
                ", context='" + context + '\'' +
                ", keyword='" + keyword + '\'' +
                ", flow='" + flow + '\'' +
                '}';
    }
}
