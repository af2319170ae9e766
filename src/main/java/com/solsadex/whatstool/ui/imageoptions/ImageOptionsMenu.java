/*
 * Shows a popup menu for one image, anchored to a view, and carries out the chosen action from the
 * click handler on the UI thread. Every file action reads uri.getPath(), so the Uri must point at
 * a local file, such as one built by Uri.fromFile. The static popupMenu field holds the menu from
 * creation until it is dismissed.
 */
package com.solsadex.whatstool.ui.imageoptions;

import android.app.Activity;
import android.content.Context;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.constants.ExtraKeys;
import com.solsadex.whatstool.download.ShareUtils;
import com.solsadex.whatstool.imageeditor.PhotoEditorImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Popup menu with the actions available for an image (delete, repost, save, share, create status).
 */
public final class ImageOptionsMenu {
    /**
     * Held in a static field, so only the most recently opened menu is kept and each call replaces
     * it. It is let go when the menu closes.
     */
    private static PopupMenu popupMenu;

    /**
     * Builds the menu from menu_options_images and registers the dismiss and click handlers before
     * show(), so both are in place when the menu first appears.
     */
    public static void showImageMenu(View anchorView, final Activity activity, final Uri uri) {

        popupMenu = new PopupMenu(activity, anchorView);
        popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.menu_options_images, popupMenu.getMenu());
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                popupMenu = null;
            }
        });
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.whatsapp_status_button:
                        // The editor receives the Uri as a string under get_image_for_status, the
                        // same key FullScreenImageActivity uses.
                        activity.startActivity(new Intent(activity, PhotoEditorImageActivity.class).putExtra(ExtraKeys.get_image_for_status.toString(), uri.toString()));

                        break;
                    case R.id.action_save: {

                        // Copy the image into the shared status folder
                        new Runnable() {
                            @Override
                            public void run() {
                                // The Runnable is invoked directly with run(), not posted or
                                // started on a thread, so the copy happens on the UI thread before
                                // the click handler returns.
                                try {
                                    File f = new File(uri.getPath());
                                    File dir = new File(Environment.getExternalStorageDirectory().toString());

                                    // The copy keeps the source file name under
                                    // Allin1/WhatsappStatus in the external storage root. For
                                    // example, /x/y/pic.jpg becomes
                                    // external-root/Allin1/WhatsappStatus/pic.jpg.
                                    File dest = new File(dir, "/Allin1/WhatsappStatus/" + f.getName());

                                    // Missing parent folders are created, and then an empty target
                                    // file. FileOutputStream truncates an existing target when it
                                    // opens it, so a repeat save overwrites the earlier copy.
                                    if (!dest.getParentFile().exists()) {
                                        dest.getParentFile().mkdirs();
                                    }

                                    if (!dest.exists()) {
                                        dest.createNewFile();
                                    }


                                    try {
                                        FileChannel src = new FileInputStream(f).getChannel();
                                        FileChannel dst = null;
                                        try {
                                            dst = new FileOutputStream(dest).getChannel();
                                            // transferFrom copies src.size() bytes into the target
                                            // starting at position 0. The toast appears only if
                                            // the copy returns without throwing.
                                            dst.transferFrom(src, 0, src.size());
                                            Toast.makeText(activity, "Downloaded", Toast.LENGTH_SHORT).show();
                                        } finally {
                                            // Both channels are closed in finally, even when the
                                            // transfer throws. Failures are only printed, not
                                            // shown to the user.
                                            if (src != null) {
                                                src.close();
                                            }
                                            if (dst != null) {
                                                dst.close();
                                            }
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
                                }
                            }
                        }.run();

                    }
                    break;
                    case R.id.action_delete: {

                        // Nothing is deleted until the user confirms; Cancel only closes the
                        // dialog.
                        new AlertDialog.Builder(activity).setTitle("Delete").setMessage("Do you want to delete this? ").setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                final Context context = activity;
                                File fdelete = new File(uri.getPath());

                                // Remove the file's entry from the media store, then the file
                                String where = MediaStore.MediaColumns.DATA + "=?";
                                // The row is matched where the DATA column equals the file's
                                // absolute path, in the external files collection.
                                String[] selectionArgs = new String[]{
                                        fdelete.getAbsolutePath()
                                };
                                final ContentResolver contentResolver = context.getContentResolver();
                                final Uri filesUri = MediaStore.Files.getContentUri("external");
                                contentResolver.delete(filesUri, where, selectionArgs);
                                // If the file still exists after the first delete, the same
                                // media-store delete runs a second time before the file itself is
                                // removed.
                                if (fdelete.exists()) {
                                    contentResolver.delete(filesUri, where, selectionArgs);
                                }
                                fdelete.delete();

                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();

                    }
                    break;
                    case R.id.action_share:

                        String pkg = activity.getApplicationContext().getPackageName();
                        File imageFile = new File(uri.getPath());
                        // FileProvider needs a provider declared with the authority packageName +
                        // ".provider" whose paths cover the file; otherwise getUriForFile throws
                        // IllegalArgumentException.
                        Uri photoURI = FileProvider.getUriForFile(activity, pkg + ".provider", imageFile);
                        ShareUtils.shareImageChooser(activity, "", photoURI);
                        break;

                    case R.id.action_repost:
                        // Repost passes the original Uri unchanged, whereas share first converts
                        // it to a content URI.
                        ShareUtils.shareImageToWhatsApp(activity, uri);

                        break;
                }

                // Returning false reports every click as not handled by this listener.
                return false;
            }
        });

        popupMenu.show();
    }
}
