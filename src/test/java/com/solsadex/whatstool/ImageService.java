package com.solsadex.whatstool;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import imageservice.ImageServiceStandIn;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Points the app's image service client at the stand-in, started once per test run. */
public final class ImageService {

    public static String start() throws Exception {
        String url = System.getProperty("image.service.url");
        if (url == null) {
            url = new ImageServiceStandIn(new File("src/test/catalog"), 0).baseUrl();
            System.setProperty("image.service.url", url);
        }
        return url;
    }

    /** Runs the main looper until the condition holds, as the answers arrive from the network. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds. The condition is checked first, so a condition that already
        // holds returns at once. Otherwise each pass runs pending main-thread work, then sleeps 20
        // ms to give background threads time to deliver.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private ImageService() {
    }
}
