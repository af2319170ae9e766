/*
 * Tests the status-saver screen against files created under Robolectric's external storage.
 * touch() makes an empty file in a folder below the storage root. open() grants read permission
 * before building the activity, then waits until the pager has an adapter. page() selects a tab
 * and returns its RecyclerView. Page 0 lists images and page 1 lists videos, as the row-tap test
 * shows by opening an image from one and a video from the other.
 */
package com.solsadex.whatstool.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solsadex.whatstool.ImageService;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.constants.ImageFlags;
import com.solsadex.whatstool.ui.activity.FullScreenImageActivity;
import com.solsadex.whatstool.ui.activity.FullScreenVideoActivity;

import com.solsadex.whatstool.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    private static File touch(String dir, String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        // createNewFile leaves an existing file in place, so touching the same name twice yields
        // the same empty file.
        file.createNewFile();
        return file;
    }

    private StatusSaverActivity open() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StatusSaverActivity a = Robolectric.buildActivity(StatusSaverActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The pager adapter may not be set when setup returns, so the test waits for it before
        // reading any page.
        ImageService.await(() -> pager.getAdapter() != null);
        return a;
    }

    private static RecyclerView page(StatusSaverActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        // After the tab is selected, the pager is laid out so its page children have positions.
        Views.laidOut(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = (RecyclerView) pager.getChildAt(i);
            // Pages sit side by side, and the page for position n is the child whose left edge is
            // at n*1080. For position 1, that edge is at 1080.
            if (pager.getAdapter().isViewFromObject(rv, rv) && rv.getLeft() == position * 1080) {
                return rv;
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void listsStatusesByTabAndFilterSwitchesFolder() throws Exception {
        touch("WhatsApp/Media/.Statuses", "a.jpg");
        touch("WhatsApp/Media/.Statuses", "b.gif");
        touch("WhatsApp/Media/.Statuses", "c.mp4");
        touch("WhatsApp/Media/.Statuses", "d.txt");
        // Of the five files in the statuses folder, two are counted on the image tab and one on
        // the video tab. The file in the saved folder is not shown until the filter switches.
        touch("WhatsApp/Media/.Statuses", "E.JPG");
        touch("Allin1/WhatsappStatus", "saved.jpg");
        StatusSaverActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.no_status_text_view).getVisibility());
        assertEquals(2, page(a, 0).getAdapter().getItemCount());
        assertEquals(1, page(a, 1).getAdapter().getItemCount());

        TextView filter = a.findViewById(R.id.filterTV);
        // The filter's PopupMenu is read by reflection from the click listener's field that holds
        // the captured mMenu, so an item can be chosen without showing the popup.
        Field menuField = shadowOf(filter).getOnClickListener().getClass().getDeclaredField("val$mMenu");
        menuField.setAccessible(true);
        Menu menu = ((PopupMenu) menuField.get(shadowOf(filter).getOnClickListener())).getMenu();
        ViewPager pager = a.findViewById(R.id.view_pager);
        Object before = pager.getAdapter();
        RecyclerView.Adapter<?> shownImages = page(a, 0).getAdapter();
        ((androidx.appcompat.view.menu.MenuBuilder) menu).performItemAction(menu.getItem(4), 0);
        ImageService.await(() -> pager.getAdapter() != before);
        assertEquals("Saved Status", filter.getText().toString());
        // The image adapter shown before the switch still has two items, while the new pages show
        // the one saved file and no videos.
        assertEquals(2, shownImages.getItemCount());
        assertEquals(1, page(a, 0).getAdapter().getItemCount());
        assertEquals(0, page(a, 1).getAdapter().getItemCount());
    }

    @Test
    public void rowTapsOpenTheirScreens() throws Exception {
        File image = touch("WhatsApp/Media/.Statuses", "a.jpg");
        File video = touch("WhatsApp/Media/.Statuses", "c.mp4");
        StatusSaverActivity a = open();
        // Tapping an image row opens the full-screen image screen with the file path and the share
        // option flag. Tapping a video card on page 1 opens the video player with that file's
        // path.
        page(a, 0).getChildAt(0).findViewById(R.id.imageViewImageMedia).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), full.getStringExtra("url"));
        assertTrue(full.getBooleanExtra(ImageFlags.SHOW_SHARE_OPTION.name(), false));
        page(a, 1).getChildAt(0).findViewById(R.id.cardViewImageMedia).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), player.getStringExtra("url"));

        // A row recycled from an image to a video opens only the video.
        java.util.ArrayList<File> mixed = new java.util.ArrayList<>(java.util.Arrays.asList(image, video));
        com.solsadex.whatstool.statussaver.adapter.MediaAdapter adapter = new com.solsadex.whatstool.statussaver.adapter.MediaAdapter(mixed, a);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(page(a, 0), 0);
        adapter.onBindViewHolder(row, 0);
        // The same holder is bound to the image and then to the video, after which the image view
        // must have no click handler left that starts an activity.
        adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.imageViewImageMedia).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyFoldersShowTips() throws Exception {
        // With no files created, the empty text is visible, and the help icon opens a dialog whose
        // message starts with "Tips".
        StatusSaverActivity a = open();
        TextView empty = a.findViewById(R.id.no_status_text_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(empty.getText().toString().startsWith("No status available"));
        a.findViewById(R.id.help_image_view).performClick();
        android.app.AlertDialog help = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(help).getMessage().toString().startsWith("Tips"));
    }
}
