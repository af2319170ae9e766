/*
 * Shows a screen titled "GIF" with a mood subtitle. The toolbar's up arrow is routed to
 * onBackPressed, so it behaves like the system back button.
 */
package com.solsadex.whatstool.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.solsadex.whatstool.R;

public class GIFActivity extends BaseAdActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_zalnomex_sdk_sample);


    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    applyStatusBarColor(R.color.colorPrimaryDark);

    getSupportActionBar().setTitle("GIF");
    getSupportActionBar().setSubtitle("Share gif of your mood");
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }
}
