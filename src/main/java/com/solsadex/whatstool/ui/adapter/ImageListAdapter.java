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

/**
 * Image rows that, on tap, either hand the image URL back to the calling activity (pick mode) or
 * open it full screen with a shared-element transition.
 */
public final class ImageListAdapter
  extends RecyclerView.Adapter
{
  Activity activity;
  int layoutResId;
  public List<HitsItem> images = new ArrayList();
  Handler handler = new Handler();
  boolean pickMode = false;
  
  public ImageListAdapter(Activity paramActivity, boolean paramBoolean)
  {
    this.activity = paramActivity;
    this.layoutResId = R.layout.view_image_details;
    this.pickMode = paramBoolean;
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
  public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    final ImageViewHolder localImageViewHolder = (ImageViewHolder)paramViewHolder;
    final HitsItem localItem = this.images.get(paramInt);
    localImageViewHolder.progressBar.setVisibility(8);
    // Rows whose item or url is null get no image request and no click listener, and lose those
    // of a recycled row.
    if ((localItem != null) && (localItem.url != null)) {
      Glide.with(this.activity).load(localItem.url).apply(new RequestOptions().placeholder(R.drawable.ic_image).error(R.drawable.ic_image).centerCrop().dontAnimate().disallowHardwareConfig().lock()).thumbnail(0.3F).into(localImageViewHolder.imageView);
      localImageViewHolder.itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        @SuppressLint({"WrongConstant"})
        public final void onClick(View paramAnonymousView)
        {
          // In pick mode the selected image URL is returned to the calling activity.
          if (ImageListAdapter.this.pickMode)
          {
            Intent localResultIntent = new Intent();
            localResultIntent.putExtra("url", localItem.url);
            // finish follows setResult so the result reaches the caller, which must read it under
            // the key "url".
            ImageListAdapter.this.activity.setResult(-1, localResultIntent);
            ImageListAdapter.this.activity.finish();
            return;
          }
          Intent localIntent = new Intent(localImageViewHolder.itemView.getContext(), FullScreenImageActivity.class);
          localIntent.putExtra("url", localItem.url);
          localIntent.addFlags(268435456);
          localIntent.setFlags(268435456);
          // The transition name must match the one on the image view of the opened screen, or the
          // shared-element animation has no view to pair with.
          ActivityOptionsCompat localOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(ImageListAdapter.this.activity, localImageViewHolder.imageView, localImageViewHolder.itemView.getContext().getString(R.string.transition_name_of_image));
          // startActivity with an options bundle exists only from API 16; older versions start
          // without the animation.
          if (Build.VERSION.SDK_INT >= 16)
          {
            localImageViewHolder.itemView.getContext().startActivity(localIntent, localOptions.toBundle());
            return;
          }
          localImageViewHolder.itemView.getContext().startActivity(localIntent);
        }
      });
    } else {
      Glide.with(this.activity).clear(localImageViewHolder.imageView);
      localImageViewHolder.itemView.setOnClickListener(null);
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return new ImageViewHolder(LayoutInflater.from(this.activity).inflate(this.layoutResId, paramViewGroup, false));
  }
  
  final class ImageViewHolder
    extends RecyclerView.ViewHolder
  {
    ImageView imageView;
    ProgressBar progressBar;
    
    public ImageViewHolder(View paramView)
    {
      super(paramView);
      this.imageView = ((ImageView)paramView.findViewById(R.id.image_view));
      this.progressBar = ((ProgressBar)paramView.findViewById(R.id.progress_bar));
    }
  }
}
