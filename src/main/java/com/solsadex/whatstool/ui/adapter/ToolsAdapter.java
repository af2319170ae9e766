/*
 * Lists tools as icon-and-title rows. A tap fires an implicit intent with the tool's action and
 * logs a title-based analytics event. A long press first shows a dialog with the tool's
 * description, whose Open button makes the same launch. The tap logs through AnalyticsLogger and
 * the dialog calls FirebaseAnalytics directly, both under the same event name.
 */
package com.solsadex.whatstool.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.analytics.AnalyticsLogger;
import com.solsadex.whatstool.model.ToolItem;

import java.util.List;

public final class ToolsAdapter
  extends RecyclerView.Adapter
{
  Activity activity;
  Animation zoomAnimation;
  List<ToolItem> tools;
  
  public ToolsAdapter(Activity activity, List<ToolItem> tools)
  {
    this.tools = tools;
    this.activity = activity;
    this.zoomAnimation = AnimationUtils.loadAnimation(activity, R.anim.zoom_80_100);
  }
  
  @Override
  public final int getItemCount()
  {
    // tools is never checked for null, so a null list fails here on the first layout.
    return this.tools.size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    final ToolViewHolder toolViewHolder = (ToolViewHolder)holder;
    toolViewHolder.topicName.setText(this.tools.get(position).title);
    toolViewHolder.topicIcon.setImageResource(this.tools.get(position).iconResId);
    // Listeners look up tools.get(position) only when clicked, so changes to tools must be
    // followed by a notification to keep positions in step.
    toolViewHolder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SuppressLint({"WrongConstant"})
      public final void onClick(View v)
      {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only an action is set, so the system picks the target by intent filter, and
        // startActivity throws ActivityNotFoundException if nothing handles it.
        intent.setAction(ToolsAdapter.this.tools.get(position).action);
        // The event name is the title plus a suffix: a tool titled Chat logs "Chat_clicked". It is
        // logged before the launch, so a failed start is still counted.
        AnalyticsLogger.logEvent(ToolsAdapter.this.activity, ToolsAdapter.this.tools.get(position).title + "_clicked", null);
        toolViewHolder.itemView.getContext().startActivity(intent);
      }
    });
    toolViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
    {
      @Override
      public final boolean onLongClick(View v)
      {
        // Built on the activity rather than the view context, so the dialog belongs to that
        // activity's window.
        AlertDialog.Builder builder = new AlertDialog.Builder(ToolsAdapter.this.activity);
        builder.setTitle(ToolsAdapter.this.tools.get(position).title);
        builder.setMessage(ToolsAdapter.this.tools.get(position).description);
        builder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener()
        {
          @Override
          @SuppressLint({"WrongConstant"})
          public final void onClick(DialogInterface dialog, int which)
          {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // tools.get(position) is read again when Open is pressed, not when the dialog opened.
            intent.setAction(ToolsAdapter.this.tools.get(position).action);
            FirebaseAnalytics.getInstance(ToolsAdapter.this.activity).logEvent(ToolsAdapter.this.tools.get(position).title + "_clicked", null);
            toolViewHolder.itemView.getContext().startActivity(intent);
          }
        });
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface dialog, int which) {}
        });
        builder.create().show();
        // Consumed, so the release after a long press does not also open the tool.
        return true;
      }
    });
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new ToolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tools, parent, false));
  }
  
  /**
   * An inner class whose views are looked up once per inflated row from item_tools; binding writes
   * only topicName and topicIcon.
   */
  public final class ToolViewHolder
    extends RecyclerView.ViewHolder
  {
    private TextView topicName;
    private ImageView checkIcon;
    private ImageView newIcon;
    private CardView backgroundCard;
    private ImageView topicIcon;
    
    public ToolViewHolder(View itemView)
    {
      super(itemView);
      this.topicName = itemView.findViewById(R.id.txt_topic_name);
      this.checkIcon = itemView.findViewById(R.id.iv_check);
      this.newIcon = itemView.findViewById(R.id.iv_new);
      this.backgroundCard = itemView.findViewById(R.id.circular_background_card_view);
      this.topicIcon = itemView.findViewById(R.id.iv_topic);
    }
  }
}
