/*
 * Checks, under Robolectric, what the application's start leaves behind: the SDK setup built from
 * the cache folder and fixed settings, the static app context, and a static counter that shows an
 * ad on every sixth call.
 */
package com.zalnomex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solsadex.whatstool.WhatsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startInstallsSdkSetupWithCacheDir() {
        // Robolectric has already created the application and run its onCreate, so
        // ZalnomexCore.setup already reflects that start.
        WhatsApplication app = (WhatsApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getCacheDir(), ZalnomexCore.setup.cacheDir);
        assertEquals(75, ZalnomexCore.setup.settings.thumbnailSize);
        assertEquals(5000L, ZalnomexCore.setup.settings.timeLimitMillis);
        assertEquals(app, WhatsApplication.getAppContext());
    }

    @Test
    public void cacheDirThatIsAFileIsNotHandedOver() throws Exception {
        WhatsApplication app = (WhatsApplication) RuntimeEnvironment.getApplication();
        File cache = app.getCacheDir();
        // Swapping the cache folder for a plain file and running onCreate again shows that a cache
        // path which is not a directory leaves setup.cacheDir null.
        assertTrue(cache.delete());
        assertTrue(cache.createNewFile());
        app.onCreate();
        assertNull(ZalnomexCore.setup.cacheDir);
    }

    @Test
    public void sixthCallShowsAd() {
        // adCount is static and outlives each test, so it is reset first; then calls one to five
        // answer false, the sixth true, and the seventh false again.
        WhatsApplication.adCount = 0;
        for (int n = 1; n <= 5; n++) {
            assertFalse(WhatsApplication.shouldShowAd());
        }
        assertTrue(WhatsApplication.shouldShowAd());
        assertFalse(WhatsApplication.shouldShowAd());
    }
}
