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

/**
 * Tool tiles. A tap launches the tool's action; a long press shows its title and description with
 * Open and Close buttons.
 */
public final class ToolsAdapter
  extends RecyclerView.Adapter
{
  Activity activity;
  Animation zoomAnimation;
  List<ToolItem> tools;
  
  public ToolsAdapter(Activity paramActivity, List<ToolItem> paramList)
  {
    this.tools = paramList;
    this.activity = paramActivity;
    this.zoomAnimation = AnimationUtils.loadAnimation(paramActivity, R.anim.zoom_80_100);
  }
  
  @Override
  public final int getItemCount()
  {
    return this.tools.size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, final int paramInt)
  {
    final ToolViewHolder localToolViewHolder = (ToolViewHolder)paramViewHolder;
    localToolViewHolder.topicName.setText(this.tools.get(paramInt).title);
    localToolViewHolder.topicIcon.setImageResource(this.tools.get(paramInt).iconResId);
    // Listeners look up tools.get(paramInt) only when clicked, so changes to tools must be
    // followed by a notification to keep positions in step.
    localToolViewHolder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SuppressLint({"WrongConstant"})
      public final void onClick(View paramAnonymousView)
      {
        // Only the action is set, so it must resolve to an activity, or startActivity throws
        // ActivityNotFoundException.
        Intent localIntent = new Intent();
        localIntent.setFlags(268435456);
        localIntent.setAction(ToolsAdapter.this.tools.get(paramInt).action);
        // The event name is the tool title plus "_clicked": the title "Caption" logs
        // "Caption_clicked".
        AnalyticsLogger.logEvent2(ToolsAdapter.this.activity, ToolsAdapter.this.tools.get(paramInt).title + "_clicked", null);
        localToolViewHolder.itemView.getContext().startActivity(localIntent);
      }
    });
    localToolViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
    {
      @Override
      public final boolean onLongClick(View paramAnonymousView)
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(ToolsAdapter.this.activity);
        localBuilder.setTitle(ToolsAdapter.this.tools.get(paramInt).title);
        localBuilder.setMessage(ToolsAdapter.this.tools.get(paramInt).description);
        localBuilder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener()
        {
          @Override
          @SuppressLint({"WrongConstant"})
          public final void onClick(DialogInterface paramAnonymous2DialogInterface, int paramAnonymous2Int)
          {
            // Same steps as a tap, except the event is logged straight through FirebaseAnalytics.
            Intent localIntent = new Intent();
            localIntent.setFlags(268435456);
            localIntent.setAction(ToolsAdapter.this.tools.get(paramInt).action);
            Activity localActivity = ToolsAdapter.this.activity;
            // Firebase event names allow only letters, digits and underscores, up to 40
            // characters, so the title has to fit those rules for the event to be logged.
            String str = ToolsAdapter.this.tools.get(paramInt).title + "_clicked";
            FirebaseAnalytics.getInstance(localActivity).logEvent(str, null);
            localToolViewHolder.itemView.getContext().startActivity(localIntent);
          }
        });
        // Close only dismisses the dialog.
        localBuilder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface paramAnonymous2DialogInterface, int paramAnonymous2Int) {}
        });
        localBuilder.create().show();
        // Consumed, so the release after a long press does not also open the tool.
        return true;
      }
    });
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return new ToolViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_tools, paramViewGroup, false));
  }
  
  public final class ToolViewHolder
    extends RecyclerView.ViewHolder
  {
    private TextView topicName;
    private ImageView checkIcon;
    private ImageView newIcon;
    private CardView backgroundCard;
    private ImageView topicIcon;
    
    public ToolViewHolder(View paramView)
    {
      super(paramView);
      this.topicName = ((TextView)paramView.findViewById(R.id.txt_topic_name));
      this.checkIcon = ((ImageView)paramView.findViewById(R.id.iv_check));
      this.newIcon = ((ImageView)paramView.findViewById(R.id.iv_new));
      this.backgroundCard = ((CardView)paramView.findViewById(R.id.circular_background_card_view));
      this.topicIcon = ((ImageView)paramView.findViewById(R.id.iv_topic));
    }
  }
}
