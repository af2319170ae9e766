package com.solsadex.whatstool.ui.adapter;

import androidx.e.a.d;
import androidx.e.a.i;
import androidx.e.a.m;

import com.solsadex.whatstool.ui.fragment.CategoryFragment;

/**
 * titles drives both the page count and the labels. Position n shows titles[n] and builds its
 * fragment from that same title, and showDetails goes to every page.
 */
public final class ToolPagerAdapter
  extends m
{
  boolean showDetails = false;
  String[] titles;
  
  public ToolPagerAdapter(i paramFragmentManager, String[] paramArrayOfString, boolean paramBoolean)
  {
    super(paramFragmentManager);
    this.titles = paramArrayOfString;
    this.showDetails = paramBoolean;
  }
  
  @Override
  public final d a(int paramInt)
  {
    return CategoryFragment.newInstance(this.titles[paramInt], this.showDetails);
  }
  
  @Override
  public final int b()
  {
    return this.titles.length;
  }
  
  @Override
  public final CharSequence b(int paramInt)
  {
    return this.titles[paramInt];
  }
}
