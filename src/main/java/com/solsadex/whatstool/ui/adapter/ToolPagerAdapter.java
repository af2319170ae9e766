package com.solsadex.whatstool.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solsadex.whatstool.ui.fragment.CategoryFragment;

/**
 * titles drives both the page count and the labels. Position n shows titles[n] and builds its
 * fragment from that same title, and showDetails goes to every page.
 */
public final class ToolPagerAdapter
  extends FragmentPagerAdapter
{
  boolean showDetails = false;
  String[] titles;
  
  public ToolPagerAdapter(FragmentManager paramFragmentManager, String[] paramArrayOfString, boolean paramBoolean)
  {
    super(paramFragmentManager);
    this.titles = paramArrayOfString;
    this.showDetails = paramBoolean;
  }
  
  @Override
  public final Fragment getItem(int paramInt)
  {
    return CategoryFragment.newInstance(this.titles[paramInt], this.showDetails);
  }
  
  @Override
  public final int getCount()
  {
    return this.titles.length;
  }
  
  @Override
  public final CharSequence getPageTitle(int paramInt)
  {
    return this.titles[paramInt];
  }
}
