/*
 * Holds a one-element styleable attribute array containing the platform layout_gravity attribute.
 */
package com.solsadex.whatstool;

public final class ResourceIds {

    public static final class Styleable {

        public static final int[] layoutGravityAttr = { android.R.attr.layout_gravity };
    }
}
