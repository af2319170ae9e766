package com.zalnomex.core.cache;

import a.b.e.e.b.v;
import a.b.h_2;
import a.b.i_2;
import a.b.x;

import com.zalnomex.common.utils.Logging;
import com.zalnomex.core.Feed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FeedChangeObservable {

    private static final ChangeRegistry registry = new ChangeRegistry();

    public static h_2<Feed> observeFeed(final Feed feed) {
        h_2<Feed> flowable = h_2.a(emitter -> register(feed, emitter), a.b.a_2.BUFFER);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        x scheduler = a.b.i.a_2.a();
        a.b.e.b.b_2.a(unit, "unit is null");
        a.b.e.b.b_2.a(scheduler, "scheduler is null");
        return a.b.h.a_2.a(new v(flowable, unit, scheduler));
    }

    public static ChangeRegistry getRegistry() {
        return registry;
    }

    /**
     * The listener's feed is not known here, so every list is scanned. Emptied lists stay in the
     * map.
     */
    private static void unregister(ChangeRegistry.OnChangeListener listener) throws Exception {
        if (listener != null) {
            for (List<ChangeRegistry.OnChangeListener> list : registry.listeners.values()) {
                list.remove(listener);
            }
        }
    }

    private static void register(final Feed feed, i_2 emitter) throws Exception {
        // The changed feed passed in is ignored, and the subscribed feed is emitted instead.
        ChangeRegistry.OnChangeListener listener = changedFeed -> notifyChange(feed, emitter, changedFeed);
        // A null feed registers nothing, but the removal below is still attached.
        if (listener != null && feed != null) {
            List<ChangeRegistry.OnChangeListener> list = registry.listeners.get(feed);
            if (list == null) {
                list = new ArrayList<>();
                registry.listeners.put(feed, list);
            }
            list.add(listener);
        }
        emitter.a(() -> unregister(listener));
    }

    private static void notifyChange(Feed feed, i_2 emitter, Feed changedFeed) {
        Logging.log("FeedCacheUriContract", "onChange(", feed, ")");
        emitter.a(feed);
    }
}
