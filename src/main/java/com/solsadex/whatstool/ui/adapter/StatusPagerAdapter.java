/*
 * Serves a two-tab pager of status files. Page 0 lists imageFiles and page 1 lists videoFiles,
 * each in a freshly built RecyclerView with its own MediaAdapter. The constructor keeps the
 * caller's list references rather than copies and hands one of them to each new page.
 */
package com.solsadex.whatstool.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.solsadex.whatstool.statussaver.adapter.MediaAdapter;
import com.solsadex.whatstool.ui.custom_view.GridSpacingDecoration;
import com.solsadex.whatstool.download.ViewUtil;

import java.io.File;
import java.util.ArrayList;

public final class StatusPagerAdapter
  extends PagerAdapter
{
  private Activity activity;
  /**
   * Its length fixes the page count at two, and a title's index is its page position, so any
   * position other than 0 selects videoFiles.
   */
  private String[] tabTitles = { "Image", "Video" };
  /**
   * Holds only the most recently instantiated page's adapter, which need not be the visible
   * page's.
   */
  private MediaAdapter mediaAdapter;
  ArrayList<File> imageFiles;
  ArrayList<File> videoFiles;
  
  public StatusPagerAdapter(Activity activity, ArrayList<File> imageFiles, ArrayList<File> videoFiles)
  {
    this.activity = activity;
    this.imageFiles = imageFiles;
    this.videoFiles = videoFiles;
  }
  
  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    RecyclerView recyclerView = new RecyclerView(this.activity);
    container.addView(recyclerView);
    this.mediaAdapter = new MediaAdapter(position == 0 ? this.imageFiles : this.videoFiles, this.activity);
    recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 1));
    // Each instantiation creates a new RecyclerView, so adding a decoration here does not stack
    // decorations on one view.
    recyclerView.addItemDecoration(new GridSpacingDecoration(2, ViewUtil.dpToPx(2), false));
    recyclerView.setAdapter(this.mediaAdapter);
    return recyclerView;
  }
  
  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }
  
  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    // Identity works because instantiateItem returns the RecyclerView itself as the page key.
    return view == object;
  }
  
  @Override
  public final int getCount()
  {
    return this.tabTitles.length;
  }
  
  @Override
  public final CharSequence getPageTitle(int position)
  {
    return this.tabTitles[position];
  }
}
