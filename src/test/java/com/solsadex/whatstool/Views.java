/*
 * Measures and lays out a view at exactly 1080×20000 px, tall enough for a RecyclerView to bind
 * every row of a short list, and returns the same view so the call can be chained.
 */
package com.solsadex.whatstool;

import android.view.View;

/** Lays a view out on a tall phone-wide screen, so that a list binds its rows as children. */
public final class Views {

    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    private Views() {
    }
}
