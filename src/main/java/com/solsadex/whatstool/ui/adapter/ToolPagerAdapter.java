/*
 * Supplies one CategoryFragment page per title, each built with its title and the shared
 * showDetails flag. The same titles array gives the tab labels and the page count.
 */
package com.solsadex.whatstool.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solsadex.whatstool.ui.fragment.CategoryFragment;

public final class ToolPagerAdapter
  extends FragmentPagerAdapter
{
  boolean showDetails = false;
  String[] titles;
  
  public ToolPagerAdapter(FragmentManager fragmentManager, String[] titles, boolean showDetails)
  {
    super(fragmentManager);
    this.titles = titles;
    this.showDetails = showDetails;
  }
  
  @Override
  public final Fragment getItem(int position)
  {
    // FragmentPagerAdapter calls this only when no fragment exists yet for the position, and it
    // keeps the fragments it creates.
    return CategoryFragment.newInstance(this.titles[position], this.showDetails);
  }
  
  @Override
  public final int getCount()
  {
    return this.titles.length;
  }
  
  @Override
  public final CharSequence getPageTitle(int position)
  {
    return this.titles[position];
  }
}
