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
        WhatsApplication app = (WhatsApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getCacheDir(), i.a.c);
        assertEquals(75, i.a.d.a);
        assertEquals(5000L, i.a.d.b);
        assertEquals(app, WhatsApplication.getAppContext());
    }

    @Test
    public void cacheDirThatIsAFileIsNotHandedOver() throws Exception {
        WhatsApplication app = (WhatsApplication) RuntimeEnvironment.getApplication();
        File cache = app.getCacheDir();
        assertTrue(cache.delete());
        assertTrue(cache.createNewFile());
        app.onCreate();
        assertNull(i.a.c);
    }

    @Test
    public void sixthCallShowsAd() {
        WhatsApplication.adCount = 0;
        for (int n = 1; n <= 5; n++) {
            assertFalse(WhatsApplication.shouldShowAd());
        }
        assertTrue(WhatsApplication.shouldShowAd());
        assertFalse(WhatsApplication.shouldShowAd());
    }
}
