/*
 * Shows a list of remote images from HitsItem urls, loaded with Glide. A tap either returns the
 * url to the calling activity or opens it in FullScreenImageActivity with a shared-element
 * transition. pickMode, fixed at construction, chooses between those two paths. images is a public
 * list that callers fill or replace and then notify, and getItemCount treats a null list as empty.
 */
package com.solsadex.whatstool.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsadex.whatstool.model.HitsItem;
import com.solsadex.whatstool.ui.activity.FullScreenImageActivity;

import java.util.ArrayList;
import java.util.List;

public final class ImageListAdapter
  extends RecyclerView.Adapter
{
  Activity activity;
  int layoutResId;
  public List<HitsItem> images = new ArrayList<>();
  Handler handler = new Handler();
  boolean pickMode = false;
  
  public ImageListAdapter(Activity activity, boolean pickMode)
  {
    this.activity = activity;
    // Every row is inflated from this layout, so it must contain the image_view and progress_bar
    // ids the holder looks up.
    this.layoutResId = R.layout.view_image_details;
    this.pickMode = pickMode;
  }
  
  @Override
  public final int getItemCount()
  {
    // images is a public field; a null list counts as empty, so no row binds.
    if (this.images != null) {
      return this.images.size();
    }
    return 0;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    final ImageViewHolder imageViewHolder = (ImageViewHolder)holder;
    final HitsItem item = this.images.get(position);
    // The progress bar is hidden on every bind and never shown here, so rows rely on the
    // placeholder drawable while loading.
    imageViewHolder.progressBar.setVisibility(View.GONE);
    // Rows whose item or url is null get no image request and no click listener, and lose those
    // of a recycled row.
    if ((item != null) && (item.url != null)) {
      // One drawable serves as both placeholder and error image. centerCrop fills the view,
      // dontAnimate skips the crossfade on recycled rows, disallowHardwareConfig keeps bitmaps in
      // a software config, and thumbnail(0.3F) first shows a load at 30% of the target size.
      // Glide.with(activity) ties the request to the activity's lifecycle.
      Glide.with(this.activity).load(item.url).apply(new RequestOptions().placeholder(R.drawable.ic_image).error(R.drawable.ic_image).centerCrop().dontAnimate().disallowHardwareConfig().lock()).thumbnail(0.3F).into(imageViewHolder.imageView);
      imageViewHolder.itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @SuppressLint({"WrongConstant"})
        public final void onClick(View v)
        {
          // In pick mode the selected image URL is returned to the calling activity.
          if (ImageListAdapter.this.pickMode)
          {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("url", item.url);
            ImageListAdapter.this.activity.setResult(Activity.RESULT_OK, resultIntent);
            ImageListAdapter.this.activity.finish();
            return;
          }
          Intent intent = new Intent(imageViewHolder.itemView.getContext(), FullScreenImageActivity.class);
          intent.putExtra("url", item.url);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // setFlags replaces all flags, so after these two lines the intent carries exactly
          // FLAG_ACTIVITY_NEW_TASK.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Pairs this row's image view with the view in the launched activity that has the same
          // transition name, so the image appears to grow into place.
          ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ImageListAdapter.this.activity, imageViewHolder.imageView, imageViewHolder.itemView.getContext().getString(R.string.transition_name_of_image));
          // The startActivity overload that takes an options Bundle exists only from API 16, so
          // older devices start the activity without the animation.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          {
            imageViewHolder.itemView.getContext().startActivity(intent, options.toBundle());
            return;
          }
          imageViewHolder.itemView.getContext().startActivity(intent);
        }
      });
    } else {
      Glide.with(this.activity).clear(imageViewHolder.imageView);
      imageViewHolder.itemView.setOnClickListener(null);
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new ImageViewHolder(LayoutInflater.from(this.activity).inflate(this.layoutResId, parent, false));
  }
  
  /**
   * An inner class, so each holder keeps a reference to its adapter.
   */
  final class ImageViewHolder
    extends RecyclerView.ViewHolder
  {
    ImageView imageView;
    ProgressBar progressBar;
    
    public ImageViewHolder(View itemView)
    {
      super(itemView);
      this.imageView = itemView.findViewById(R.id.image_view);
      this.progressBar = itemView.findViewById(R.id.progress_bar);
    }
  }
}
