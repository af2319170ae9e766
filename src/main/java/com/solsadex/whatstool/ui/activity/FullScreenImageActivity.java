/*
 * Shows one image full screen with zoom and offers ways to share, save and edit it. The image
 * address comes from the "url" extra, or from the "notification_data" extra when that is
 * non-empty. Glide decodes non-GIF images into the bitmap field, which the share, status and
 * permission paths later save through ShareUtils.saveBitmapToUri. Storage permission is requested
 * with code 11, and onRequestPermissionsResult saves and sends the image once permission is
 * granted. With the SHOW_SHARE_OPTION extra, the address is treated as a local file path and an
 * options menu replaces the generate and status buttons.
 */
package com.solsadex.whatstool.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jsibbold.zoomage.ZoomageView;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.constants.ExtraKeys;
import com.solsadex.whatstool.constants.ImageFlags;
import com.solsadex.whatstool.download.PermissionUtil;
import com.solsadex.whatstool.download.ShareUtils;
import com.solsadex.whatstool.download.ViewUtil;
import com.solsadex.whatstool.imageeditor.PhotoEditorImageActivity;
import com.solsadex.whatstool.ui.imageoptions.ImageOptionsMenu;

import java.io.File;

public class FullScreenImageActivity extends BaseAdActivity {

    private ZoomageView imageView;
    private Bitmap bitmap;
    private ProgressBar progressBar;
    String imageUrl;
    private Button generateButton;
    private FloatingActionButton fab;
    private Uri imageUri;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        imageView = findViewById(R.id.image_view);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        imageUrl = getIntent().getStringExtra("url");
        // A non-empty notification_data extra overrides url, so an image opened from a
        // notification takes priority over one passed by a caller.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("notification_data"))) {
            imageUrl = getIntent().getStringExtra("notification_data");
        }
        // Only addresses ending exactly in lower-case ".gif" go through ViewUtil.loadImage.
        // Everything else is loaded by Glide as a still bitmap.
        if (imageUrl.endsWith(".gif")) {
            ViewUtil.loadImage(imageUrl, imageView);
            progressBar.setVisibility(View.GONE);
        } else {
            // thumbnail(0.3f) first shows a copy at 30% of the full size. disallowHardwareConfig
            // keeps the decoded bitmap out of hardware-only memory so its pixels stay readable by
            // the app. lock() makes these options unchangeable afterwards.
            Glide.with(this).asBitmap().load(imageUrl).apply(new RequestOptions().placeholder(R.drawable.ic_image).error(R.drawable.ic_image).centerCrop().dontAnimate().disallowHardwareConfig().lock()).thumbnail(0.3f).into(new SimpleTarget<Bitmap>() {
                @Override
                public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmap = resource;
                    // Resumes a postponed enter transition, so the animation starts once the
                    // bitmap is available.
                    ActivityCompat.startPostponedEnterTransition(FullScreenImageActivity.this);
                    imageView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        showAdIfAllowed();
        applyStatusBarColor(R.color.colorAccent);
        fab = (FloatingActionButton) findViewById(R.id.floatingActionButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareImageChooser(FullScreenImageActivity.this, "", imageUri);
            }
        });


        generateButton = findViewById(R.id.generate_button);
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 11 must match the case handled in onRequestPermissionsResult. When
                // this call returns false, nothing is shared here, and the save-and-send step is
                // left to that callback.
                boolean perissionGranted = PermissionUtil.checkAndRequestPermissions(FullScreenImageActivity.this, 11, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (perissionGranted) {
                    imageUri = ShareUtils.saveBitmapToUri(FullScreenImageActivity.this, bitmap);
                    ShareUtils.shareImageWithTextToWhatsApp(FullScreenImageActivity.this, imageUri, "Get it from http://app-download.example");
                }
            }
        });

        findViewById(R.id.downloadfloatingActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdIfAllowed();
                Toast.makeText(FullScreenImageActivity.this, "Downloaded!", Toast.LENGTH_SHORT).show();
            }
        });


        findViewById(R.id.floatingActionButtonCreateStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current bitmap and passes the saved URI as a string under
                // get_image_for_status for the editor to open.
                imageUri = ShareUtils.saveBitmapToUri(FullScreenImageActivity.this, bitmap);
                showAdIfAllowed();
                startActivity(new Intent(FullScreenImageActivity.this, PhotoEditorImageActivity.class).putExtra(ExtraKeys.get_image_for_status.toString(), imageUri.toString()));

            }
        });

        // In this mode imageUrl is used as a file path. The download button is set to size 0,
        // FloatingActionButton.SIZE_NORMAL, and shows the more icon. Its new listener replaces the
        // earlier one and opens ImageOptionsMenu for Uri.fromFile of that path once storage
        // permission is granted.
        if (getIntent().getBooleanExtra(ImageFlags.SHOW_SHARE_OPTION.name(), false)){
            generateButton.setVisibility(View.GONE);
            findViewById(R.id.floatingActionButtonCreateStatus).setVisibility(View.GONE);
            FloatingActionButton fabDownload = (FloatingActionButton) findViewById(R.id.downloadfloatingActionButton);
            fabDownload.setSize(0);
            fabDownload.setImageResource(R.drawable.ic_more_vert_black_24dp);
            fabDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean perissionGranted = PermissionUtil.checkAndRequestPermissions(FullScreenImageActivity.this, 11, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (perissionGranted) {
                        ImageOptionsMenu.showImageMenu(v, FullScreenImageActivity.this, Uri.fromFile(new File(imageUrl)));
                    }
                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 11 is handled, the storage permission asked for by the generate and
        // options buttons; other codes do nothing.
        switch (requestCode) {
            case 11:
                if (PermissionUtil.isPermissionGranted(requestCode, 11, grantResults)) {
                    // Saves the bitmap and sends it straight to the com.whatsapp package with
                    // ACTION_SEND. Unlike the generate button, this path sends no text with the
                    // image.
                    imageUri = ShareUtils.saveBitmapToUri(getBaseContext(), bitmap);
                    // Send the saved image straight to WhatsApp
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent.setType("image/*");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the saved image's
                    // URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage("com.whatsapp");
                    // resolveActivity returns null when no activity in that package accepts the
                    // intent; in that case a toast is shown instead of starting it.
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        Toast.makeText(this, "Whatsapp not installed.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(intent);
                }

                break;
        }

    }

    /**
     * Has the public void (View) shape that an android:onClick layout attribute calls.
     * finishAfterTransition plays any shared-element return transition before finishing.
     */
    public void onCloseClicked(View view) {
        ActivityCompat.finishAfterTransition(this);
    }
}
