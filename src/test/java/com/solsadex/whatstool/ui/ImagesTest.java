/*
 * Exercises the image screens under Robolectric against a local image service: category pages,
 * search, pick mode, the full-screen viewer, the file options menu, the permission helpers and the
 * endless scroll listener. Before every test, setUp starts the service, keeps its base URL so
 * expected image URLs can be built as base plus a file path, and calls WhatsAppHost.install.
 * Network results arrive asynchronously, so tests poll a view or adapter state with
 * ImageService.await instead of asserting at once. Offline runs go through offline, which points
 * the client at a dead port and restores the saved address afterwards.
 */
package com.solsadex.whatstool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.ImageService;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.WhatsAppHost;
import com.solsadex.whatstool.api.RetrofitClient;
import com.solsadex.whatstool.constants.ExtraKeys;
import com.solsadex.whatstool.download.PermissionUtil;
import com.solsadex.whatstool.imageeditor.PhotoEditorImageActivity;
import com.solsadex.whatstool.ui.activity.FullScreenImageActivity;
import com.solsadex.whatstool.ui.activity.ImageListActivity;
import com.solsadex.whatstool.ui.custom_view.EndlessScrollListener;
import com.solsadex.whatstool.ui.fragment.CategoryFragment;
import com.solsadex.whatstool.ui.imageoptions.ImageOptionsMenu;

import com.solsadex.whatstool.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /**
     * Base URL of the local image service as returned by ImageService.start; expected image URLs
     * are this plus "files/" and a file name.
     */
    private String base;

    /**
     * Runs before every test, so base always holds the value returned for the current test.
     */
    @Before
    public void setUp() throws Exception {
        base = ImageService.start();
        WhatsAppHost.install();
    }

    /** The activity's own results grid (each category page holds a grid with the same id). */
    private static RecyclerView results(ImageListActivity a) {
        // The grid is found by position, not by id, so it must stay the last child of the view
        // pager's parent; findViewById with the shared id could return a page's grid instead.
        ViewGroup root = (ViewGroup) a.findViewById(R.id.view_pager).getParent();
        return (RecyclerView) root.getChildAt(root.getChildCount() - 1);
    }

    private static RecyclerView grid(View root) {
        // Callers read rows with getChildAt on the returned grid straight after this call.
        return Views.laidOut((RecyclerView) root.findViewById(R.id.recycler_view));
    }

    @Test
    public void categoryTabLoadsPagesIntoGrid() throws Exception {
        ImageListActivity a = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        // Category pages are fragments that appear after setup, so the test waits for the first
        // one before reading its grid.
        ImageService.await(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        Fragment travel = a.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = travel.getView().findViewById(R.id.recycler_view);
        // The first load gives 21 items; clicking load-more must bring the count to 26 and hide
        // the button, so the second load is the last.
        ImageService.await(() -> rv.getAdapter().getItemCount() == 21);
        View loadMore = travel.getView().findViewById(R.id.loadMoreButton);
        grid(travel.getView());
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        ImageService.await(() -> rv.getAdapter().getItemCount() == 26);
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    /** Runs the steps with the image service client pointed at a port where nothing listens. */
    private static void offline(Callable<Void> steps) throws Exception {
        // The client is held in a private static field named retrofit, so it is replaced by
        // reflection; setting it to null drops any client already built against the real address.
        java.lang.reflect.Field client = RetrofitClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        String url = System.getProperty("image.service.url");
        // Binding to port 0 picks a free loopback port; closing it at once leaves a port number
        // with nothing listening, so requests fail with a connection error.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        client.set(null, null);
        System.setProperty("image.service.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // Both the field and the property are reset in finally, so a failing step still leaves
        // later tests without a client built for the dead port and with the saved address back in
        // place.
        try {
            steps.call();
        } finally {
            client.set(null, null);
            System.setProperty("image.service.url", url);
        }
    }

    @Test
    public void failedRequestsStopTheSpinnersAndSaySo() throws Exception {
        offline(() -> {
            // With no server, the search must hide the activity's spinner and toast the
            // no-connection message, and the first category page, which loads on its own, must
            // hide its spinner as well.
            ImageListActivity a = search(new Intent(), "smile");
            ImageService.await(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
            ImageService.await(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
            View travel = a.getSupportFragmentManager().getFragments().get(0).getView();
            ImageService.await(() -> travel.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            return null;
        });
    }

    @Test
    public void leavingACategoryWhileItLoadsIsQuiet() throws Exception {
        org.robolectric.android.controller.ActivityController<FragmentActivity> host =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CategoryFragment.newInstance("nothing here", false)).commitNow();
        host.pause().stop().destroy();
        // The sleep gives the request time to finish off the main thread, and idling the looper
        // then runs any callback it posted against the destroyed fragment; the test passes only if
        // none of them throws.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageListActivity search(Intent intent, String query) {
        ImageListActivity a = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
        EditText text = a.findViewById(R.id.search_edit_text);
        text.setText(query);
        // Setting the text starts nothing; the search runs when the IME_ACTION_SEARCH editor
        // action reaches the field, as the keyboard's search key would send it.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return a;
    }

    @Test
    public void searchShowsHitsAndTapOpensFullScreen() throws Exception {
        ImageListActivity a = search(new Intent(), "smile");
        RecyclerView rv = results(a);
        // The query "smile" gives 3 hits, and the grid must be visible once they arrive.
        ImageService.await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, rv.getVisibility());
        Views.laidOut(rv).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "files/smile.png", next.getStringExtra("url"));
        // Pressing back on the results hides the grid again.
        a.onBackPressed();
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void pickModeReturnsTheUrl() throws Exception {
        // With this extra set to true, a tap returns the picked URL to the caller and finishes,
        // instead of opening the viewer.
        Intent pick = new Intent().putExtra(ExtraKeys.get_image_for_status.toString(), true);
        ImageListActivity a = search(pick, "smile");
        RecyclerView rv = results(a);
        ImageService.await(() -> rv.getAdapter().getItemCount() == 3);
        Views.laidOut(rv).getChildAt(1).performClick();
        // The tapped row is the second one, and the result must hold the smile.png URL.
        assertTrue(a.isFinishing());
        assertEquals(base + "files/smile.png", shadowOf(a).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void emptyQueryAndNoNetworkToasts() {
        // An empty query is rejected before any network check, with a toast asking the user to
        // type.
        search(new Intent(), "");
        assertEquals("Type something to search", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the activity treats the device as offline and toasts without
        // sending a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        search(new Intent(), "smile");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenImageSendsToWhatsAppAndCreatesStatus() throws Exception {
        // Granted before the activity starts, so the send and status buttons are tested only on
        // the granted path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent().putExtra("url", base + "files/sunset.png");
        FullScreenImageActivity a = Robolectric.buildActivity(FullScreenImageActivity.class, start).setup().get();
        // The spinner hides once the image has loaded; the buttons are pressed only after that.
        ImageService.await(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        a.findViewById(R.id.generate_button).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        a.findViewById(R.id.floatingActionButtonCreateStatus).performClick();
        Intent status = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoEditorImageActivity.class.getName(), status.getComponent().getClassName());
        // The editor is handed a content URI under the app's provider authority, not a file path.
        assertTrue(status.getStringExtra(ExtraKeys.get_image_for_status.toString()).startsWith("content://com.solsadex.whatstool.provider/"));
    }

    @Test
    public void optionsMenuSavesAndDeletesAfterConfirming() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Three bytes are written so the saved copy can be checked by its length.
        File image = new File(a.getExternalFilesDir(null), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Registers MediaRows under the authority "media" and adds the image's path as its row, so
        // the menu's media-store delete lands in this test provider.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        MediaRows.rows.add(image.getAbsolutePath());
        View anchor = new View(a);
        ImageOptionsMenu.showImageMenu(anchor, a, Uri.fromFile(image));
        // The menu is held in a private static field popupMenu; reading it by reflection lets
        // items fire without showing the popup.
        java.lang.reflect.Field field = ImageOptionsMenu.class.getDeclaredField("popupMenu");
        field.setAccessible(true);
        android.view.Menu menu = ((androidx.appcompat.widget.PopupMenu) field.get(null)).getMenu();
        menu.performIdentifierAction(R.id.action_save, 0);
        // Save copies the file under Allin1/WhatsappStatus on external storage with the same name;
        // a length of 3 confirms the whole content was copied.
        File saved = new File(Environment.getExternalStorageDirectory(), "Allin1/WhatsappStatus/photo.jpg");
        assertEquals(3, saved.length());

        menu.performIdentifierAction(R.id.action_delete, 0);
        // Delete only asks first: until the dialog's positive button is clicked, both the row and
        // the file stay.
        assertTrue(MediaRows.rows.contains(image.getAbsolutePath()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the confirm click before the row and the file
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MediaRows.rows.contains(image.getAbsolutePath()));
        assertFalse(image.exists());
    }

    /** The media store's file rows, by path. */
    public static class MediaRows extends android.content.ContentProvider {
        /**
         * Static, so it is shared by every provider instance and every test; a path stays until a
         * delete names it.
         */
        static java.util.Set<String> rows = new java.util.HashSet<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // The path is expected as the first selection argument; one row is reported deleted
            // when it was present, zero otherwise.
            return rows.remove(args[0]) ? 1 : 0;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void permissionRules() {
        // Matching codes 11 with a granted first result give true even though the second result is
        // denied; an empty result array, or mismatched codes 12 and 11, give false.
        assertTrue(PermissionUtil.isPermissionGranted(11, 11, new int[]{0, -1}));
        assertFalse(PermissionUtil.isPermissionGranted(11, 11, new int[0]));
        assertFalse(PermissionUtil.isPermissionGranted(12, 11, new int[]{0}));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the permission the helper requests it with the given code 7 and returns false;
        // once the permission is granted it returns true and the test expects no denial.
        assertFalse(PermissionUtil.checkAndRequestPermissions(a, 7, Manifest.permission.READ_CONTACTS));
        assertEquals(7, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(PermissionUtil.checkAndRequestPermissions(a, 7, Manifest.permission.READ_CONTACTS));
    }

    @Test
    public void endlessScrollFiresOnceAtTheLastItem() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        LinearLayoutManager lm = new LinearLayoutManager(a);
        rv.setLayoutManager(lm);
        // A one-element array lets the anonymous listener increment a counter that the test can
        // read.
        int[] calls = {0};
        EndlessScrollListener listener = new EndlessScrollListener(lm) {
            @Override
            public void onLoadMore() {
                calls[0]++;
            }
        };
        rv.setAdapter(new com.solsadex.whatstool.ui.adapter.TextListAdapter(a));
        ((com.solsadex.whatstool.ui.adapter.TextListAdapter) rv.getAdapter()).setItems(new String[]{"a", "b"});
        Views.laidOut(rv);
        // Two scrolls of 10 pixels over a two-item list at its end must call onLoadMore exactly
        // once, not once per scroll.
        listener.onScrolled(rv, 0, 10);
        listener.onScrolled(rv, 0, 10);
        assertEquals(1, calls[0]);
    }
}
