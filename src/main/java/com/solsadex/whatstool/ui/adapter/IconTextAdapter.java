/*
 * Shows ResultInfo items as rows that each hold an icon and a two-line text whose first line is
 * the bold link and whose second is the title. The list passed to the constructor is used as
 * given, and each row is read from it by position during binding.
 */
package com.solsadex.whatstool.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.model.ResultInfo;

import java.util.ArrayList;
import java.util.List;

public final class IconTextAdapter extends RecyclerView.Adapter {

    /**
     * The empty list is replaced by the constructor's argument, so this initial value is never
     * bound.
     */
    private List<ResultInfo> items = new ArrayList<>();
    private Activity activity;

    public IconTextAdapter(Activity activity, List<ResultInfo> items) {
        this.activity = activity;
        // Keeps the caller's list rather than a copy, so changes the caller makes show up only
        // after the adapter is notified.
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconTextViewHolder viewHolder = (IconTextViewHolder) holder;
        ResultInfo item = items.get(position);
        // item.iconResId must hold a drawable resource id.
        viewHolder.iconImageView.setImageResource(item.iconResId);
        // link and title are pasted into the HTML unescaped, so any markup in them is rendered.
        // For example, link "a" and title "b" give bold black "a", then a line break, then "b".
        viewHolder.titleTextView.setText(Html.fromHtml("<font color='#000000'><strong>"+item.link+"</strong></font> <br>" + item.title));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconTextViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.item_icon_text, parent, false));
    }

    final class IconTextViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView titleTextView;

        public IconTextViewHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.image_view);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        }
    }
}
