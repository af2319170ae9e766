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
  private ArrayList<String> filteredItems = new ArrayList<>();
  
  /**
   * Leaves pickMode false, so taps share the text to WhatsApp.
   */
  public TextListAdapter(Activity activity)
  {
    this.activity = activity;
  }
  
  public TextListAdapter(Activity activity, boolean pickMode)
  {
    this.activity = activity;
    this.pickMode = pickMode;
  }
  
  /**
   * Case-insensitive substring filter over allItems. For example, the query "GOOD" keeps "Good
   * Day" and "good night" and drops "Hello". An empty query restores allItems itself. query
   * must not be null, and setItems must have run first, or nothing matches.
   */
  public final void filter(String query)
  {
    this.query = query.toLowerCase(Locale.getDefault());
    this.items = new String[0];
    this.filteredItems.clear();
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
      this.items = this.filteredItems.toArray(new String[this.filteredItems.size()]);
    }
    else
    {
      this.items = this.allItems;
    }
    notifyDataSetChanged();
  }
  
  /**
   * Keeps the array by reference as both the shown and the unfiltered list, and does not notify.
   * Callers must call notifyDataSetChanged themselves, as CaptionPagerAdapter does.
   */
  public final void setItems(String[] items)
  {
    this.items = items;
    this.allItems = this.items;
  }
  
  @Override
  public final int getItemCount()
  {
    return this.items.length;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    TextViewHolder textViewHolder = (TextViewHolder)holder;
    textViewHolder.textView.setText(this.items[position]);
    textViewHolder.imageView.setVisibility(View.GONE);
    textViewHolder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        // In pick mode the selected text is returned to the calling activity.
        if (TextListAdapter.this.pickMode)
        {
          Intent intent = new Intent();
          // items[position] is read at click time. filter notifies after replacing items, so rows
          // rebind and positions stay in step.
          intent.putExtra("result", TextListAdapter.this.items[position]);
          TextListAdapter.this.activity.setResult(Activity.RESULT_OK, intent);
          TextListAdapter.this.activity.finish();
          return;
        }
        ShareUtils.shareTextToWhatsApp(TextListAdapter.this.activity, TextListAdapter.this.items[position]);
      }
    });
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_icon, parent, false));
  }
  
  public static final class TextViewHolder
    extends RecyclerView.ViewHolder
  {
    private TextView textView;
    private ImageView imageView;
    
    public TextViewHolder(View itemView)
    {
      super(itemView);
      this.textView = itemView.findViewById(R.id.textView);
      this.imageView = itemView.findViewById(R.id.imageView);
    }
  }
}
