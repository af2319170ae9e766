/*
 * Maps each Feed to its listeners, and dispatch calls every listener registered for that feed in
 * list order. A feed with no list is ignored. FeedChangeObservable fills the package-private map
 * directly.
 */
package com.zalnomex.core.cache;

import com.zalnomex.core.Feed;

import java.util.HashMap;
import java.util.List;

public final class ChangeRegistry {

    HashMap<Feed, List<OnChangeListener>> listeners = new HashMap<>();

    public final void dispatch(Feed feed) {
        List<OnChangeListener> changeListeners = listeners.get(feed);
        if (changeListeners != null) {
            for (OnChangeListener listener : changeListeners) {
                listener.onChange(feed);
            }
        }
    }

    public interface OnChangeListener {
        void onChange(Feed feed);
    }
}
