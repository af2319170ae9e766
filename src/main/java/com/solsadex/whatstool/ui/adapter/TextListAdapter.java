package com.solsadex.whatstool.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.ShareUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class TextListAdapter
  extends RecyclerView.Adapter
{
  Activity activity;
  public int iconResId;
  boolean pickMode;
  String[] items = new String[0];
  private String[] allItems = new String[0];
  private String query = "";
  private ArrayList<String> filteredItems = new ArrayList();
  
  /**
   * Leaves pickMode false, so taps share the text to WhatsApp.
   */
  public TextListAdapter(Activity paramActivity)
  {
    this.activity = paramActivity;
  }
  
  public TextListAdapter(Activity paramActivity, boolean paramBoolean)
  {
    this.activity = paramActivity;
    this.pickMode = paramBoolean;
  }
  
  /**
   * Case-insensitive substring filter over allItems. For example, the query "GOOD" keeps "Good
   * Day" and "good night" and drops "Hello". An empty query restores allItems itself. paramString
   * must not be null, and setItems must have run first, or nothing matches.
   */
  public final void filter(String paramString)
  {
    this.query = paramString.toLowerCase(Locale.getDefault());
    this.items = new String[0];
    this.filteredItems.clear();
    String[] arrayOfString;
    if (this.query.length() != 0)
    {
      int i = 0;
      while (i < this.allItems.length)
      {
        if (this.allItems[i].toLowerCase().contains(this.query)) {
          this.filteredItems.add(this.allItems[i]);
        }
        i += 1;
      }
      arrayOfString = this.filteredItems.toArray(new String[this.filteredItems.size()]);
    }
    else
    {
      arrayOfString = this.allItems;
    }
    this.items = arrayOfString;
    notifyDataSetChanged();
  }
  
  /**
   * Keeps the array by reference as both the shown and the unfiltered list, and does not notify.
   * Callers must call notifyDataSetChanged themselves, as CaptionPagerAdapter does.
   */
  public final void setItems(String[] paramArrayOfString)
  {
    this.items = paramArrayOfString;
    this.allItems = this.items;
  }
  
  @Override
  public final int getItemCount()
  {
    return this.items.length;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, final int paramInt)
  {
    TextViewHolder localTextViewHolder = (TextViewHolder)paramViewHolder;
    localTextViewHolder.textView.setText(this.items[paramInt]);
    localTextViewHolder.imageView.setVisibility(8);
    localTextViewHolder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        // In pick mode the selected text is returned to the calling activity.
        if (TextListAdapter.this.pickMode)
        {
          Intent localIntent = new Intent();
          // items[paramInt] is read at click time. filter notifies after replacing items, so rows
          // rebind and positions stay in step.
          localIntent.putExtra("result", TextListAdapter.this.items[paramInt]);
          TextListAdapter.this.activity.setResult(-1, localIntent);
          TextListAdapter.this.activity.finish();
          return;
        }
        ShareUtils.shareTextToWhatsApp(TextListAdapter.this.activity, TextListAdapter.this.items[paramInt]);
      }
    });
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return new TextViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_text_icon, paramViewGroup, false));
  }
  
  public static final class TextViewHolder
    extends RecyclerView.ViewHolder
  {
    private TextView textView;
    private ImageView imageView;
    
    public TextViewHolder(View paramView)
    {
      super(paramView);
      this.textView = ((TextView)paramView.findViewById(R.id.textView));
      this.imageView = ((ImageView)paramView.findViewById(R.id.imageView));
    }
  }
}
