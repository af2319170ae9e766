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

/**
 * Two fixed tabs. Position 0 lists imageFiles; every other position lists videoFiles.
 */
public final class StatusPagerAdapter
  extends PagerAdapter
{
  private Activity activity;
  private String[] tabTitles = { "Image", "Video" };
  private MediaAdapter mediaAdapter;
  ArrayList<File> imageFiles;
  ArrayList<File> videoFiles;
  
  public StatusPagerAdapter(Activity paramActivity, ArrayList<File> paramArrayList1, ArrayList<File> paramArrayList2)
  {
    this.activity = paramActivity;
    this.imageFiles = paramArrayList1;
    this.videoFiles = paramArrayList2;
  }
  
  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    RecyclerView localRecyclerView = new RecyclerView(this.activity);
    paramViewGroup.addView(localRecyclerView);
    // A new MediaAdapter is built every time a page is created; mediaAdapter keeps only the last
    // one.
    this.mediaAdapter = new MediaAdapter(paramInt == 0 ? this.imageFiles : this.videoFiles, this.activity);
    localRecyclerView.setLayoutManager(new GridLayoutManager(this.activity, 1));
    localRecyclerView.addItemDecoration(new GridSpacingDecoration(2, ViewUtil.dpToPx(2), false));
    localRecyclerView.setAdapter(this.mediaAdapter);
    return localRecyclerView;
  }
  
  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)paramObject);
  }
  
  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Page creation returns the RecyclerView itself, so identity is what matches a page to its
    // view.
    return paramView == paramObject;
  }
  
  @Override
  public final int getCount()
  {
    // The page count comes from tabTitles. A third tab would also need its own branch in page
    // creation, which otherwise gives it videoFiles.
    return this.tabTitles.length;
  }
  
  @Override
  public final CharSequence getPageTitle(int paramInt)
  {
    return this.tabTitles[paramInt];
  }
}
