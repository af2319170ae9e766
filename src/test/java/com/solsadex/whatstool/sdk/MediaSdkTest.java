/*
 * Covers the GIF viewer screen, the pixel HTTP call and Gson parsing of a post response. The GIF
 * test serves a file through ImageService, opens ZalnomexWebpViewActivity with a Zalnomex item,
 * and follows the share button to the file saved under the external documents directory. The pixel
 * test points Retrofit at a local HttpServer and records the method, query and body that reach it.
 */
package com.solsadex.whatstool.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.solsadex.whatstool.ImageService;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.WhatsAppHost;
import com.solsadex.whatstool.model.instagram.InstaImageResponse;
import com.solsadex.whatstool.ui.activity.ZalnomexWebpViewActivity;
import com.sun.net.httpserver.HttpServer;
import com.zalnomex.core.bi.impression.PixelAPI;
import com.zalnomex.core.gfycatapi.pojo.Zalnomex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class MediaSdkTest {

    @Test
    public void gifItemSharesTheDownloadedFile() throws Exception {
        WhatsAppHost.install();
        Zalnomex item = new Zalnomex();
        item.setTitle("Waving");
        // The item's GIF URL points at a file served by ImageService, and its title must become
        // the action bar title.
        item.setGif100pxUrl(ImageService.start() + "files/wave.gif");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ZalnomexWebpViewActivity.class).putExtra("EXTRA_ZALNOMEX", item);
        ZalnomexWebpViewActivity a = Robolectric.buildActivity(ZalnomexWebpViewActivity.class, start).setup().get();
        assertEquals("Waving", a.getSupportActionBar().getTitle());
        a.findViewById(R.id.floatingActionButton).performClick();
        // The share does not start an activity at once, so the test waits until one is queued
        // before taking it.
        ImageService.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        Uri gif = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream uses the app's provider authority. Its last path segment names the
        // file saved in the external documents directory, whose bytes must equal what was served.
        assertEquals("com.solsadex.whatstool.provider", gif.getAuthority());
        File saved = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), gif.getLastPathSegment());
        assertEquals("GIF89a-tiny", new String(readAll(new FileInputStream(saved))));
    }

    /**
     * Reads the stream to its end in chunks of up to 256 bytes, then closes it. n is the count
     * read on each pass, and -1 ends the loop.
     */
    private static byte[] readAll(java.io.InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void gifItemWithoutItemCloses() {
        // Started without the EXTRA_ZALNOMEX extra, the activity shows a toast and finishes during
        // setup.
        ZalnomexWebpViewActivity a = Robolectric.buildActivity(ZalnomexWebpViewActivity.class).setup().get();
        assertEquals("Incorrect Zalnomex object", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pixelCallPostsItsQueryAndByte() throws Exception {
        String[] seen = new String[3];
        // Port 0 lets the system choose a free port, which getAddress reports when the base URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestMethod();
            seen[1] = exchange.getRequestURI().getRawQuery();
            // The request's method, raw query and body bytes are stored in seen, so the assertions
            // can check them after execute returns.
            seen[2] = java.util.Arrays.toString(readAllUnchecked(exchange.getRequestBody()));
            // Status 204 with a length of -1 sends no response body, and closing the exchange
            // completes the response.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            PixelAPI api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/pix/").build().create(PixelAPI.class);
            // The map becomes the query string, and EMPTY_TEXT_BODY is sent as the POST body; the
            // server receives it as a single zero byte.
            assertEquals(204, api.pixelCall(Collections.singletonMap("gfyid", "abc"), PixelAPI.EMPTY_TEXT_BODY).execute().code());
            assertEquals("POST", seen[0]);
            assertEquals("gfyid=abc", seen[1]);
            assertEquals("[0]", seen[2]);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Wraps readAll's checked exception in an IllegalStateException so it can be called from the
     * handler lambda.
     */
    private static byte[] readAllUnchecked(java.io.InputStream in) {
        try {
            return readAll(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void postJsonParses() {
        String json = "{\"graphql\":{\"shortcode_media\":{\"display_url\":\"https://cdn.example/p.jpg\","
                + "\"video_url\":\"https://cdn.example/v.mp4\",\"is_video\":true,\"shortcode\":\"abc\"}}}";
        // The snake_case keys display_url, video_url and is_video are read into displayUrl,
        // videoUrl and isVideo under graphql.shortcodeMedia.
        InstaImageResponse post = new Gson().fromJson(json, InstaImageResponse.class);
        assertEquals("https://cdn.example/p.jpg", post.graphql.shortcodeMedia.displayUrl);
        assertEquals("https://cdn.example/v.mp4", post.graphql.shortcodeMedia.videoUrl);
        assertTrue(post.graphql.shortcodeMedia.isVideo);
    }
}
