package com.solsadex.whatstool.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.e.a.o;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.ui.fragment.TrendingFragment;

public class TrendingPostActivity extends BaseAdActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);


    FrameLayout frameLayout = new FrameLayout(this);
    int id = 1;
    frameLayout.setId(id);
    setContentView(frameLayout);
    if (!isFinishing()) {
      d().a().a(true);
      d().a().a(getString(R.string.trending_post));

      o fragmentTransaction = g().a();
      fragmentTransaction.a(frameLayout.getId(), TrendingFragment.newInstance("feeling"));
      fragmentTransaction.b();
    }
  }


}
