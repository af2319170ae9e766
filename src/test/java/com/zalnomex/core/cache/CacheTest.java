/*
 * Checks the cache layer: a Zalnomex item's round trip through ContentValues, a SQLite row and the
 * cursor mapper, the columns of a feed row, feed-change dispatch to subscribers, the serialize and
 * byte-size helpers, and the open policies. fullItem and assertSameItem work by reflection, so any
 * field later added to Zalnomex is filled and compared without touching this test.
 */
package com.zalnomex.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnomex.common.utils.Utils;
import com.zalnomex.core.Feed;
import com.zalnomex.core.gfycatapi.pojo.Zalnomex;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /**
     * Fills every instance field by its type. Strings get their field name plus "-value", ints
     * count up from 1 in declaration order so no two are equal, floats get 23.5, booleans true,
     * and lists ["funny", "cat"]. Fields of any other type keep their constructed value, which is
     * why the content rating is set through its setter afterwards.
     */
    static Zalnomex fullItem() throws Exception {
        Zalnomex item = new Zalnomex();
        int n = 1;
        for (Field field : Zalnomex.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(item, field.getName() + "-value");
            } else if (type == int.class) {
                field.set(item, n++);
            } else if (type == float.class) {
                field.set(item, 23.5f);
            } else if (type == boolean.class) {
                field.set(item, true);
            } else if (type == List.class) {
                field.set(item, Arrays.asList("funny", "cat"));
            }
        }
        item.setContentRating("pg13");
        return item;
    }

    /**
     * Uses the field name as the failure message, so a broken round trip names the lost field; the
     * content rating is compared by its responseValue, not by equals.
     */
    static void assertSameItem(Zalnomex expected, Zalnomex actual) throws Exception {
        for (Field field : Zalnomex.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            if (field.getType() == Zalnomex.ContentRating.class) {
                assertEquals(expected.getContentRating().responseValue, actual.getContentRating().responseValue);
            } else {
                assertEquals(field.getName(), field.get(expected), field.get(actual));
            }
        }
    }

    /**
     * Builds an in-memory database with one untyped column per key and inserts the values. The
     * cursor's columns are then exactly the ContentValues keys, and the cursor starts before its
     * single row.
     */
    private static Cursor row(ContentValues values) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        StringBuilder columns = new StringBuilder();
        for (String key : values.keySet()) {
            columns.append(columns.length() == 0 ? "" : ", ").append(key);
        }
        db.execSQL("CREATE TABLE items (" + columns + ")");
        db.insert("items", null, values);
        return db.rawQuery("SELECT * FROM items", null);
    }

    @Test
    public void itemSurvivesValuesAndCursor() throws Exception {
        Zalnomex item = fullItem();
        Cursor cursor = row(ZalnomexValues.toContentValues(item));
        assertTrue(cursor.moveToFirst());
        assertSameItem(item, ZalnomexCursorMapper.fromCursor(cursor));
        // Rewinds to before the row, where a fresh query cursor starts, so the list read sees the
        // one row again.
        cursor.moveToPosition(-1);
        List<List<Zalnomex>> read = new ArrayList<>();
        // The list is read on its own thread, because listFromCursor throws IllegalStateException
        // on the main thread, as the next test shows.
        Thread reader = new Thread(() -> read.add(ZalnomexCursorMapper.listFromCursor(cursor)));
        reader.start();
        reader.join();
        assertEquals(1, read.get(0).size());
    }

    @Test(expected = IllegalStateException.class)
    public void cursorListIsNotReadOnTheMainThread() throws Exception {
        ZalnomexCursorMapper.listFromCursor(row(ZalnomexValues.toContentValues(fullItem())));
    }

    @Test
    public void feedRowHoldsItsDigestAndSerializedName() {
        ContentValues feed = ZalnomexValues.feedContentValues("trending", "d1", true);
        assertEquals("d1", feed.getAsString("digest"));
        assertEquals(true, feed.getAsBoolean("local_isClosed"));
        assertTrue(Arrays.equals(Utils.serialize("trending"), feed.getAsByteArray("feedUniqueName")));
        assertTrue(feed.containsKey("createDate"));
    }

    @Test
    public void observedFeedEmitsOnDispatchUntilCancelled() throws Exception {
        Feed feed = new Feed("trending");
        TestSubscriber<Feed> subscriber = FeedChangeObservable.observeFeed(feed).test();
        FeedChangeObservable.getRegistry().dispatch(new Feed("trending"));
        // A different Feed object with the same name is enough to emit, and one named "other" is
        // not: three dispatches give exactly two values. awaitCount waits because delivery may
        // happen on another thread.
        subscriber.awaitCount(1);
        FeedChangeObservable.getRegistry().dispatch(new Feed("other"));
        FeedChangeObservable.getRegistry().dispatch(feed);
        subscriber.awaitCount(2);
        subscriber.assertValues(feed, feed);
        subscriber.cancel();
        FeedChangeObservable.getRegistry().dispatch(feed);
        // After cancel, the next dispatch must not arrive; the pause gives any late delivery time
        // to show up before the count is checked.
        Thread.sleep(200);
        subscriber.assertValueCount(2);
    }

    @Test
    public void blobsAndSizes() {
        // A null list serializes and reads back as null, and bytes that are no serialized form
        // give null instead of throwing. formatBytes uses 1024 units with one decimal: 1536 / 1024
        // gives 1.5 KB, 2 * 1024 * 1024 gives 2.0 MB, and 512 stays in bytes.
        assertEquals(Arrays.asList("a", "b"), Utils.deserialize(Utils.serialize(Arrays.asList("a", "b"))));
        assertNull(Utils.deserialize(Utils.serialize((List<String>) null)));
        assertNull(Utils.deserialize(new byte[]{1, 2}));
        assertEquals("512 B", Utils.formatBytes(512));
        assertEquals("1.5 KB", Utils.formatBytes(1536));
        assertEquals("2.0 MB", Utils.formatBytes(2 * 1024 * 1024));
    }

    @Test
    public void openPolicies() {
        // Auto allows a non-empty name and refuses an empty one, Close always refuses, and Open
        // allows even null.
        assertTrue(OpenPolicy.Auto.isAllowed("x"));
        assertEquals(false, OpenPolicy.Auto.isAllowed(""));
        assertEquals(false, OpenPolicy.Close.isAllowed("x"));
        assertTrue(OpenPolicy.Open.isAllowed(null));
    }
}
