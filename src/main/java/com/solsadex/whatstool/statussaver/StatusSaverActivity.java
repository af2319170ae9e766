/*
 * Shows the status media from a chosen messaging-app folder, split into image and video tabs.
 * onCreate sets the default folder in statusDir. Once the storage read check passes, or later in
 * onRequestPermissionsResult under request code 12, it builds the folder menu and starts the first
 * load. Picking a menu entry rewrites statusDir and calls loadStatuses, which lists the folder on
 * a worker thread and hands two lists to a new pager adapter on the main thread. The same tips
 * markup feeds both the empty-state text and the help dialog.
 */
package com.solsadex.whatstool.statussaver;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.PermissionUtil;
import com.solsadex.whatstool.ui.activity.BaseAdActivity;
import com.solsadex.whatstool.ui.adapter.StatusPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class StatusSaverActivity extends BaseAdActivity {

    private TextView noStatusTextView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView filterTextView;
    /**
     * Folder currently shown, written by onCreate and the menu listener and read by
     * onRequestPermissionsResult, so it must hold a path before the permission check in onCreate.
     */
    private File statusDir;
    private AdView adView2;

    /**
     * Parsed with Html.fromHtml in two places: added under the empty-state notice in onCreate and
     * shown alone in the help dialog.
     */
    private String tipsHtml = "<strong>Tips</strong>" + "<br><br>How to use? " +
            " <small><br>Open WhatsApp, check your status, come back here to check your video & Images</small> " +
            "<br><br>Save Share and Repost? " +
            " <small> <br>Click on  &#8942  any image or videos to save, share & Repost<</small>";

    // Reads the status folder on a background thread, then shows images and videos in the pager.
    private void loadStatuses(File statusDirectory) {
        // Each call starts a fresh HandlerThread and posts a single job to its looper, so the
        // directory listing never runs on the main thread; the thread ends after that job.
        final HandlerThread thread = new HandlerThread("read_status");
        thread.start();
        Handler backgroundJobHandler = new Handler(thread.getLooper());
        backgroundJobHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each load fills lists of its own, so a folder switch replaces the previous results
                // and never changes the lists an adapter on screen is reading.
                final ArrayList<File> imageFiles = new ArrayList<>();
                final ArrayList<File> videoFiles = new ArrayList<>();

                // listFiles returns null when the path is not a readable directory, for example
                // when that app's folder does not exist; both lists then stay empty and the
                // empty-state text is shown.
                File[] files = statusDirectory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Matching is case-sensitive on the end of the name, so a file named x.JPG
                        // is skipped; the contains check keeps each File at most once per list.
                        if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) && !imageFiles.contains(file)) {
                            imageFiles.add(file);
                        }
                        if (file.getName().endsWith(".mp4") && !videoFiles.contains(file)) {
                            videoFiles.add(file);
                        }
                    }
                }
                // Reversal flips whatever order listFiles gave: for [a.jpg, b.mp4, c.gif, d.txt]
                // images become [c.gif, a.jpg], videos become [b.mp4], and d.txt is dropped.
                Collections.reverse(videoFiles);
                Collections.reverse(imageFiles);

                // Views may only be touched on the main thread, so the results are handed back
                // there; the lists are final so this inner Runnable can capture them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The notice shows only when both lists are empty; a single video is
                        // enough to hide it.
                        noStatusTextView.setVisibility(imageFiles.size() == 0 && videoFiles.size() == 0 ? View.VISIBLE : View.GONE);
                        // A new adapter per load replaces the pages of the previous folder, and
                        // the tabs are set up after it so they take their titles from the new
                        // adapter.
                        viewPager.setAdapter(new StatusPagerAdapter(StatusSaverActivity.this, imageFiles, videoFiles));
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
                // The thread served this one job.
                thread.quitSafely();
            }
        });
    }

    // Sets up the popup menu on the filter text that picks which status folder to show.
    private void loadInterstitialAd() {
        try {
            // A new menu is built on every call, and the filter click listener is replaced, so
            // entries never double up if this runs again.
            PopupMenu mMenu = new PopupMenu(activity, filterTextView);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("WhatsApp"); //0
            arrayList.add("WhatsApp Business"); //1
            arrayList.add("Parallel WhatsApp"); //2
            arrayList.add("Parallel WhatsApp Business"); //3
            arrayList.add("Saved Status"); //4

            for (String s : arrayList) {
                mMenu.getMenu().add(s);
            }
            mMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    try {

                        // The listener matches on the item title, so these strings must equal the
                        // ones added above, ignoring case; the label is updated before matching.
                        String s = item.getTitle().toString();

                        filterTextView.setText(s);

                        if(s.equalsIgnoreCase("WhatsApp")) {
                            statusDir = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
                            loadStatuses(statusDir);
                        } else if(s.equalsIgnoreCase("WhatsApp Business")) {
                            statusDir = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses");
                            loadStatuses(statusDir);
                        } else if(s.equalsIgnoreCase("Parallel WhatsApp")) {
                            // For example, the third entry sets statusDir to the WhatsApp status
                            // path under the parallel_intl/0 folder of external storage, then
                            // reloads from it.
                            statusDir = new File(Environment.getExternalStorageDirectory().toString() + "/parallel_intl/0/WhatsApp/Media/.Statuses");
                            loadStatuses(statusDir);
                        } else if(s.equalsIgnoreCase("Parallel WhatsApp Business")) {
                            statusDir = new File(Environment.getExternalStorageDirectory().toString() + "/parallel_intl/0/WhatsApp Business/Media/.Statuses");
                            loadStatuses(statusDir);
                        } else if(s.equalsIgnoreCase("Saved Status")) {
                            // Unlike the other paths, this one ends in a slash, which java.io.File
                            // drops when it normalises the path.
                            statusDir = new File(Environment.getExternalStorageDirectory().toString() + "/Allin1/WhatsappStatus/");
                            loadStatuses(statusDir);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;

                }
            });
            filterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenu.show();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);

        // Set before the permission check because onRequestPermissionsResult loads from statusDir,
        // and the menu for choosing another folder does not exist yet.
        statusDir = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        filterTextView = (TextView) findViewById(R.id.filterTV);

        applyStatusBarColor(R.color.colorPrimaryDark);
        noStatusTextView = (TextView) findViewById(R.id.no_status_text_view);

        // The empty state shows the notice followed by the tips, spaced by three line breaks.
        noStatusTextView.setText(Html.fromHtml("No status available" + "<br><br><br>" + tipsHtml));

        findViewById(R.id.back_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Request code 12 is matched again in onRequestPermissionsResult; when this check returns
        // false, the menu setup and first load happen there instead, and the filter label has no
        // click listener until then.
        if (PermissionUtil.checkAndRequestPermissions(StatusSaverActivity.this, 12, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadInterstitialAd();
             loadStatuses(statusDir);
        }

        findViewById(R.id.help_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Spanned spanned = Html.fromHtml(tipsHtml);
                // A dialog needs a live window, so nothing is shown while the activity is
                // finishing.
                if (!StatusSaverActivity.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StatusSaverActivity.this);
                    builder.setMessage(spanned);
                    builder.setPositiveButton(R.string.close, null);
                    builder.show();
                }
            }
        });


        // Banner Ad
        adView2 = (AdView) findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the request code and the grant result must match; otherwise the pager gets no
        // adapter and the filter gets no menu.
        if (requestCode == 12 && PermissionUtil.isPermissionGranted(requestCode, 12, grantResults)) {
            loadInterstitialAd();
            loadStatuses(statusDir);
        }
    }
}
