/*
 * Turns registry dispatches for one feed into an RxJava Flowable. Each subscription creates its
 * own listener and appends it to that feed's list in the shared registry. The emitter's
 * cancellable removes the listener from every list when the stream is cancelled or terminates.
 * Emissions are buffered and debounced on the computation scheduler, so a burst of dispatches
 * yields one item.
 */
package com.zalnomex.core.cache;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

import com.zalnomex.common.utils.Logging;
import com.zalnomex.core.Feed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FeedChangeObservable {

    private static final ChangeRegistry registry = new ChangeRegistry();

    /** A burst of changes to one feed is emitted once, after it settles. */
    private static final long DEBOUNCE_MILLIS = 50;

    public static Flowable<Feed> observeFeed(final Feed feed) {
        // Flowable.create runs register once per subscriber, so two subscribers to the same feed
        // add two listeners.
        Flowable<Feed> flowable = Flowable.create(emitter -> register(feed, emitter), BackpressureStrategy.BUFFER);
        // Each new dispatch restarts the 50 ms wait. Dispatches at 0, 20 and 40 ms give one
        // emission near 90 ms; dispatches 60 ms apart give two.
        return flowable.debounce(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS, Schedulers.computation());
    }

    public static ChangeRegistry getRegistry() {
        return registry;
    }

    private static void unregister(ChangeRegistry.OnChangeListener listener) throws Exception {
        if (listener != null) {
            // The listener is not stored with its feed key, so every list is scanned to remove it.
            for (List<ChangeRegistry.OnChangeListener> list : registry.listeners.values()) {
                list.remove(listener);
            }
        }
    }

    private static void register(final Feed feed, FlowableEmitter<Feed> emitter) throws Exception {
        // The listener ignores the feed passed to onChange and always emits the feed captured
        // here.
        ChangeRegistry.OnChangeListener listener = changedFeed -> notifyChange(feed, emitter, changedFeed);
        if (listener != null && feed != null) {
            List<ChangeRegistry.OnChangeListener> list = registry.listeners.get(feed);
            if (list == null) {
                list = new ArrayList<>();
                registry.listeners.put(feed, list);
            }
            list.add(listener);
        }
        // Set even when feed is null and nothing was added; removal then finds no match and
        // changes nothing.
        emitter.setCancellable(() -> unregister(listener));
    }

    private static void notifyChange(Feed feed, FlowableEmitter<Feed> emitter, Feed changedFeed) {
        Logging.log("FeedCacheUriContract", "onChange(", feed, ")");
        emitter.onNext(feed);
    }
}
