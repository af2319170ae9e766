package com.solsadex.whatstool.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.quotes.QuoteStore;

/**
 * One page per category name. Each page gets a new RecyclerView and its own TextListAdapter;
 * adapter holds only the most recently created one.
 */
public final class CaptionPagerAdapter
  extends PagerAdapter
{
  private Activity activity;
  private boolean pickMode;
  private TextListAdapter adapter;
  
  public CaptionPagerAdapter(Activity paramActivity, boolean paramBoolean)
  {
    this.activity = paramActivity;
    this.pickMode = paramBoolean;
  }
  
  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    RecyclerView localRecyclerView = new RecyclerView(this.activity);
    paramViewGroup.addView(localRecyclerView);
    this.adapter = new TextListAdapter(this.activity, this.pickMode);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
    localRecyclerView.setAdapter(this.adapter);
    // The first page shows all quotes, the others one category each.
    this.adapter.setItems(paramInt == 0 ? QuoteStore.loadQuotes(this.activity.getResources()) : this.activity.getResources().getStringArray(QuoteStore.getCategoryIds()[(paramInt - 1)]));
    TextListAdapter localTextListAdapter = this.adapter;
    localTextListAdapter.iconResId = R.drawable.download_status;
    // setItems does not notify, so this call covers the items set after setAdapter.
    localTextListAdapter.notifyDataSetChanged();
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
    // Page creation returns the RecyclerView itself, so an identity check is enough to match a
    // page to its view.
    return paramView == paramObject;
  }
  
  @Override
  public final int getCount()
  {
    // Page 0 shows all quotes and page n uses category id n-1. So getCategoryNames() must have
    // exactly one more entry than getCategoryIds(); with 5 names, pages 1-4 read ids 0-3.
    return QuoteStore.getCategoryNames().length;
  }
  
  @Override
  public final CharSequence getPageTitle(int paramInt)
  {
    return QuoteStore.getCategoryNames()[paramInt];
  }
}
