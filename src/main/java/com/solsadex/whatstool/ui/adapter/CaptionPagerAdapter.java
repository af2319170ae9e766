/*
 * Builds each page of a quote pager as a fresh vertical RecyclerView backed by a new
 * TextListAdapter. The first page gets all quotes and each later page one category's string array.
 * Page count and titles come from QuoteStore.getCategoryNames(), so its first name titles the
 * all-quotes page. getCategoryIds() needs at least one fewer entry than there are names, since
 * position 2 reads getCategoryIds()[1].
 */
package com.solsadex.whatstool.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.quotes.QuoteStore;

public final class CaptionPagerAdapter
  extends PagerAdapter
{
  private Activity activity;
  private boolean pickMode;
  /**
   * Holds only the adapter of the page instantiated last, and ViewPager also builds neighbouring
   * pages, so it need not be the visible page's adapter.
   */
  private TextListAdapter adapter;
  
  public CaptionPagerAdapter(Activity activity, boolean pickMode)
  {
    this.activity = activity;
    this.pickMode = pickMode;
  }
  
  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    RecyclerView recyclerView = new RecyclerView(this.activity);
    container.addView(recyclerView);
    this.adapter = new TextListAdapter(this.activity, this.pickMode);
    recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(this.adapter);
    // The first page shows all quotes, the others one category each.
    this.adapter.setItems(position == 0 ? QuoteStore.loadQuotes(this.activity.getResources()) : this.activity.getResources().getStringArray(QuoteStore.getCategoryIds()[position - 1]));
    this.adapter.iconResId = R.drawable.download_status;
    // setItems only swaps the arrays and does not notify, so the new items are announced here.
    this.adapter.notifyDataSetChanged();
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
    // A plain identity check works because instantiateItem returns the RecyclerView itself as the
    // page key.
    return view == object;
  }
  
  @Override
  public final int getCount()
  {
    return QuoteStore.getCategoryNames().length;
  }
  
  @Override
  public final CharSequence getPageTitle(int position)
  {
    return QuoteStore.getCategoryNames()[position];
  }
}
