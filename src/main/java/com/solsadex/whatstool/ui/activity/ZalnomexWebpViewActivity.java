/*
 * Shows one Zalnomex item passed as a Parcelable under "EXTRA_ZALNOMEX". Its title goes in the
 * action bar and the image at getGif100pxUrl in the image view. The floating button shows an ad
 * when allowed and hands that same URL to ShareLinkTask.
 */
package com.solsadex.whatstool.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnomex.core.gfycatapi.pojo.Zalnomex;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.ShareLinkTask;
import com.solsadex.whatstool.download.ViewUtil;

public class ZalnomexWebpViewActivity extends BaseAdActivity {
  private Zalnomex zalnomex;
  private ImageView webpView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zalnomex_webp_view);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().show();
    zalnomex = getIntent().getParcelableExtra("EXTRA_ZALNOMEX");
    // Without the parcel the screen shows a toast and finishes. The return keeps the later lines
    // from reading a null object.
    if (zalnomex == null) {
      Toast.makeText(this, "Incorrect Zalnomex object", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    getSupportActionBar().setTitle(zalnomex.getTitle());
    this.webpView = findViewById(R.id.webp_view);
    ViewUtil.loadImage(zalnomex.getGif100pxUrl(), webpView);
    findViewById(R.id.floatingActionButton).setOnClickListener(e -> {
      showAdIfAllowed();
      new ShareLinkTask(this).execute(new String[]{zalnomex.getGif100pxUrl()});
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home arrow finishes the screen, and the event still passes to super.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
