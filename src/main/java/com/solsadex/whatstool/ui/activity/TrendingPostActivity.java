/*
 * Hosts a TrendingFragment created with "feeling" inside a FrameLayout built in code, under an
 * action bar with a title and an up arrow. Setup is skipped when the activity is already
 * finishing.
 */
package com.solsadex.whatstool.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.ui.fragment.TrendingFragment;

public class TrendingPostActivity extends BaseAdActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);


    FrameLayout frameLayout = new FrameLayout(this);
    // The fragment transaction targets this id, so the container must have it before the add.
    int id = 1;
    frameLayout.setId(id);
    setContentView(frameLayout);
    if (!isFinishing()) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(getString(R.string.trending_post));

      // A recreated screen gets its fragment back from the saved state.
      if (savedInstanceState == null) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(frameLayout.getId(), TrendingFragment.newInstance("feeling"));
        fragmentTransaction.commit();
      }
    }
  }


}
