/*
 * Exercises the trending feed, its rows, its failure callbacks, video downloads and the
 * full-screen player under Robolectric. setUp starts the local image service and keeps its base
 * URL, and feed builds the trending activity and returns its first fragment, whose adapter the
 * tests read. A full feed holds 2 videos, 3 images and 40 quotes in that order, 45 rows, so row 0
 * is a video, row 2 an image and row 5 a quote. Downloads go through download, which keeps the
 * task and host in fields for later checks, and slowServer gives local endpoints that answer late
 * or without a length.
 */
package com.solsadex.whatstool.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solsadex.whatstool.ImageService;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.WhatsAppHost;
import com.solsadex.whatstool.download.VideoDownloadTask;
import com.solsadex.whatstool.ui.activity.FullScreenVideoActivity;
import com.solsadex.whatstool.ui.activity.TrendingPostActivity;
import com.sun.net.httpserver.HttpServer;

import com.solsadex.whatstool.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class TrendingTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        base = ImageService.start();
        WhatsAppHost.install();
    }

    /**
     * Also asserts the action bar title, so every test that uses the feed checks it.
     */
    private TrendingFragment feed() throws Exception {
        TrendingPostActivity a = Robolectric.buildActivity(TrendingPostActivity.class).setup().get();
        assertEquals("Trending", a.getSupportActionBar().getTitle());
        return (TrendingFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    private static RecyclerView laidOut(TrendingFragment f) {
        return Views.laidOut((RecyclerView) f.getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void trendingFillsWithVideosImagesAndQuotes() throws Exception {
        TrendingFragment f = feed();
        // 2 videos + 3 images + 40 quotes = 45 rows once all loads are in.
        ImageService.await(() -> f.adapter.getItemCount() == 2 + 3 + 40);
        RecyclerView rv = laidOut(f);
        View video = rv.getChildAt(0);
        assertEquals("dee0", ((TextView) video.findViewById(R.id.nameTextView)).getText().toString());
        // Tapping the play card opens the full-screen player with that video's own URL.
        video.findViewById(R.id.playCardView).performClick();
        Intent play = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(base + "files/beach.mp4", play.getStringExtra("url"));
        View image = rv.getChildAt(2);
        assertEquals("2", ((TextView) image.findViewById(R.id.likeCountTextView)).getText().toString());
        View quote = rv.getChildAt(5);
        assertEquals("Quote", ((TextView) quote.findViewById(R.id.nameTextView)).getText().toString());
        // On a quote row the save icon copies the description text to the clipboard rather than
        // saving a file.
        quote.findViewById(R.id.saveImageView).performClick();
        ClipboardManager clip = (ClipboardManager) f.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) quote.findViewById(R.id.descriptionTextView)).getText().toString(),
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        quote.findViewById(R.id.whastappShareImageView).performClick();
        assertEquals("com.whatsapp", shadowOf(f.getActivity()).getNextStartedActivity().getPackage());
        ImageView picture = image.findViewById(R.id.imageViewImageMedia);
        // The image is shared only after its own picture has loaded; the shared stream must be a
        // content URI under the app's provider, and its decoded bitmap must have the served
        // picture's size.
        ImageService.await(() -> loaded(picture));
        image.findViewById(R.id.whastappShareImageView).performClick();
        Intent shared = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.solsadex.whatstool.provider", stream.getAuthority());
        assertTrue(servedSize(BitmapFactory.decodeStream(f.getActivity().getContentResolver().openInputStream(stream))));
    }

    /** The row shows its post's own picture at the size it is served (the placeholder is larger). */
    private static boolean loaded(ImageView picture) {
        // A placeholder drawable fails the size check, so this becomes true only after the real
        // picture arrives.
        return picture.getDrawable() instanceof BitmapDrawable
                && servedSize(((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    /** Whether the bitmap has the width and height of the picture that the image posts serve. */
    private static boolean servedSize(Bitmap bitmap) {
        // Read by relative path, so the tests need the module directory as their working
        // directory.
        Bitmap served = BitmapFactory.decodeFile("src/test/catalog/smile.png");
        return bitmap.getWidth() == served.getWidth() && bitmap.getHeight() == served.getHeight();
    }

    @Test
    public void recycledRowsShowAndOpenOnlyTheirOwnPost() throws Exception {
        TrendingFragment f = feed();
        ImageService.await(() -> f.adapter.getItemCount() == 45);
        // Answers after 500 ms with the smile.png bytes and a length header.
        HttpServer slow = slowServer(500, true, java.nio.file.Files.readAllBytes(new File("src/test/catalog/smile.png").toPath()));
        try {
            com.solsadex.whatstool.model.MediaResult late = new com.solsadex.whatstool.model.MediaResult();
            late.type = 1;
            late.hit = new com.solsadex.whatstool.model.HitsItem();
            late.hit.largeImageUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/late.png";
            // The post pointing at the slow server is appended after the 45 loaded rows, so it
            // sits at position 45.
            f.adapter.addItems(new java.util.ArrayList<>(java.util.Collections.singletonList(late)));
            RecyclerView list = laidOut(f);
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(2));
            ImageView picture = row.itemView.findViewById(R.id.imageViewImageMedia);
            // The same holder is bound to the slow post and at once rebound to row 2; the late
            // answer for position 45 must not replace row 2's picture.
            f.adapter.onBindViewHolder(row, 45);
            f.adapter.onBindViewHolder(row, 2);
            ImageService.await(() -> loaded(picture));
            Object shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
            // 800 ms outlasts the 500 ms pause, so the slow reply has arrived; idling the looper
            // delivers anything it posted before the bitmaps are compared by identity.
            Thread.sleep(800);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown == ((BitmapDrawable) picture.getDrawable()).getBitmap());
        } finally {
            slow.stop(0);
        }
        RecyclerView rv = laidOut(f);
        RecyclerView.ViewHolder video = rv.getChildViewHolder(rv.getChildAt(0));
        // A video row's holder is given the image post at position 2; tapping its picture must
        // then start no activity.
        f.adapter.onBindViewHolder(video, 2);
        video.itemView.findViewById(R.id.imageViewImageMedia).performClick();
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
    }

    @Test
    public void recreatedScreenKeepsOneFeed() {
        org.robolectric.android.controller.ActivityController<TrendingPostActivity> c =
                Robolectric.buildActivity(TrendingPostActivity.class).setup();
        // Recreating must not add a second fragment on top of the restored one.
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void failedVideoCallAsksTheFragmentsOwnCategory() throws Exception {
        TrendingFragment f = feed();
        ImageService.await(() -> f.adapter.getItemCount() == 45);
        // After a video failure the fragment still asks for images of its own category, so 3
        // images and 40 quotes are added: 45 + 43 = 88 rows.
        new TrendingVideoCallback(f).onFailure(null, new IOException("offline"));
        ImageService.await(() -> f.adapter.getItemCount() == 45 + 3 + 40);
    }

    @Test
    public void failedImageCallAddsOnlyQuotes() throws Exception {
        TrendingFragment f = feed();
        ImageService.await(() -> f.adapter.getItemCount() == 45);
        // After an image failure only the 40 quotes are added, taking 45 to 85, and the count is
        // checked without waiting, so they must be added within onFailure itself.
        new CategoryImagesCallback(f, "feeling").onFailure(null, new IOException("offline"));
        assertEquals(85, f.adapter.getItemCount());
    }

    private VideoDownloadTask task;
    private Activity host;

    /**
     * Keeps the task and its host in fields so tests can read the task's status and the host's
     * started activities; the returned file is where the task is expected to write,
     * Download/WhatsTool_<id>.mp4, and may not exist yet.
     */
    private File download(String url, String id, int action) throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        task = new VideoDownloadTask(host, url, id, action);
        task.execute();
        return new File(Environment.getExternalStoragePublicDirectory("Download"), "WhatsTool_" + id + ".mp4");
    }

    @Test
    public void downloadWritesTheFileAndOffersChoices() throws Exception {
        File file = download(base + "files/beach.mp4", "dee0", 0);
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The progress dialog is a MaterialDialog, so once the latest dialog is something else,
        // the choices dialog has replaced it.
        ImageService.await(() -> !(ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        // The served beach.mp4 is 3000 bytes long, and the progress bar must end at 100.
        assertEquals(3000, file.length());
        assertEquals(100, progress.getProgress());
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // The choices dialog offers five entries with Play first.
        assertEquals(5, choices.getListView().getAdapter().getCount());
        assertEquals("Play", choices.getListView().getAdapter().getItem(0));
    }

    /** A server whose answer comes after a pause, with or without its length. */
    private static HttpServer slowServer(long pauseMillis, boolean withLength, byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // An interrupt during the pause is ignored, so the answer still goes out.
                Thread.sleep(pauseMillis);
            } catch (InterruptedException ignored) {
            }
            // A response length of 0 makes HttpServer send the body chunked with no
            // Content-Length, the unknown-length case; otherwise the exact body length is sent.
            exchange.sendResponseHeaders(200, withLength ? body.length : 0);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void cancelLeavesNoFile() throws Exception {
        HttpServer slow = slowServer(500, true, new byte[100]);
        try {
            // The 500 ms pause leaves time to press cancel on the progress dialog before any bytes
            // arrive.
            File file = download("http://127.0.0.1:" + slow.getAddress().getPort() + "/v.mp4", "cancelled", 1);
            MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
            progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ImageService.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
            assertTrue(task.isCancelled());
            // A cancelled task must leave no partial file behind.
            assertFalse(file.exists());
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void unknownLengthKeepsTheFileAndShares() throws Exception {
        HttpServer chunked = slowServer(0, false, new byte[100]);
        try {
            // With no length the progress cannot be computed, yet the 100 bytes must be kept
            // whole, the dialog closed and the share to WhatsApp started.
            File file = download("http://127.0.0.1:" + chunked.getAddress().getPort() + "/v.mp4", "chunked", 2);
            MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
            ImageService.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
            assertFalse(progress.isShowing());
            assertEquals(100, file.length());
            assertEquals("com.whatsapp", shadowOf(host).getNextStartedActivity().getPackage());
        } finally {
            chunked.stop(0);
        }
    }

    @Test
    public void playerTapPausesAndResumes() {
        Intent start = new Intent().putExtra("url", base + "files/beach.mp4");
        FullScreenVideoActivity a = Robolectric.buildActivity(FullScreenVideoActivity.class, start).setup().get();
        VideoView video = a.findViewById(R.id.videoView);
        // The test fires the prepared listener itself with a fresh MediaPlayer; playback must then
        // start and the spinner hide.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, ((ProgressBar) a.findViewById(R.id.progress_bar)).getVisibility());
        // Each tap on the video toggles between paused and playing.
        video.performClick();
        assertFalse(video.isPlaying());
        video.performClick();
        assertTrue(video.isPlaying());
    }

    @Test
    public void videoButtonsWaitForStoragePermission() throws Exception {
        TrendingFragment f = feed();
        ImageService.await(() -> f.adapter.getItemCount() == 45);
        View video = laidOut(f).getChildAt(0);
        video.findViewById(R.id.whastappShareImageView).performClick();
        // Without storage permission the share button requests it with code 11 and starts no
        // download, so no progress MaterialDialog appears.
        assertEquals(11, shadowOf(f.getActivity()).getLastRequestedPermission().requestCode);
        // Drains any activity started by that first tap, so the later check reads only the one
        // from the granted path.
        shadowOf(f.getActivity()).getNextStartedActivity();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        video.findViewById(R.id.whastappShareImageView).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ImageService.await(() -> shadowOf(f.getActivity()).peekNextStartedActivity() != null);
        Intent sent = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
    }
}
