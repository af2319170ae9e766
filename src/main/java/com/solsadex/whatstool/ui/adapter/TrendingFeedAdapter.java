/*
 * Shows a scrolling feed of MediaResult posts and wires each row's buttons to copy, share,
 * download or play actions. The caller's list is held directly; addItems appends to it and redraws
 * every row. onCreateViewHolder inflates one item_post layout per row, FeedViewHolder gets its
 * views through ButterKnife, and onBindViewHolder fills them according to whether the post is
 * text, image or video. Click handlers close over the bound item and the adapter's activity, which
 * also serves as the Glide context and as the starting point for share intents, downloads and the
 * full-screen video screen.
 */
package com.solsadex.whatstool.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.PermissionUtil;
import com.solsadex.whatstool.download.ShareUtils;
import com.solsadex.whatstool.download.VideoDownloadTask;
import com.solsadex.whatstool.model.HitsItem;
import com.solsadex.whatstool.model.MediaResult;
import com.solsadex.whatstool.model.VideoPixaBay;
import com.solsadex.whatstool.ui.activity.FullScreenVideoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Feed Adapter
 */

public final class TrendingFeedAdapter extends RecyclerView.Adapter {

    /**
     * This is the same list object passed to the constructor, so appends made by addItems are
     * visible to the caller as well.
     */
    private ArrayList<MediaResult> items;
    Activity activity;

    public TrendingFeedAdapter(ArrayList<MediaResult> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Appends after the current items and then redraws every row, not only the new ones; an empty
     * list still triggers the full redraw.
     */
    public final void addItems(ArrayList<MediaResult> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Binds a row according to result.type: 0 is a text post, 1 an image post and 2 a video post.
     * Any other type binds nothing. Rows are recycled, so each branch sets the visibility, icon
     * and click listeners of the shared views itself.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by result.type alone, so a result whose type and filled field (hit
        // or video) disagree binds incompletely.
        final MediaResult result = items.get(position);
        FeedViewHolder viewHolder = (FeedViewHolder) holder;
        switch (result.type) {
            // text post
            case 0:
                if (result != null) {
                    viewHolder.imageViewImageMedia.setVisibility(View.GONE);
                    if (result.source != null) {
                        Glide.with(activity).load(result.source).into(viewHolder.profileCircularImageView);
                    }
                    viewHolder.playCardView.setVisibility(View.GONE);
                    viewHolder.subtitleTextView.setText(result.description);
                    viewHolder.descriptionTextView.setVisibility(View.VISIBLE);

                    // Text posts carry no like or favorite counts, so a fixed placeholder replaces
                    // whatever a recycled row showed.
                    viewHolder.likeCountTextView.setText("N/A");
                    viewHolder.favCountTextView.setText("N/A");
                    viewHolder.nameTextView.setText(result.thumbnailUrl);
                    viewHolder.descriptionTextView.setText(result.title);

                    // The save button is turned into a copy button here; the image and video
                    // branches set the download icon back.
                    viewHolder.saveImageView.setImageResource(R.drawable.ic_content_copy);
                    viewHolder.saveImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Copy, share and WhatsApp all act on result.title, the text shown in
                            // descriptionTextView.
                            ShareUtils.copyToClipboard(activity, result.title);
                        }
                    });
                    viewHolder.shareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShareUtils.shareTextChooser(activity, result.title);
                        }
                    });

                    viewHolder.whastappShareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShareUtils.shareTextToWhatsApp(activity, result.title);
                        }
                    });
                }
                break;
            // image post
            case 1:
                final HitsItem item = result.hit;
                // A one-element array lets the Glide callback below store the loaded bitmap where
                // the share listeners can read it later. Until the load finishes, image[0] is null
                // and that is what a share click passes on.
                final Bitmap[] image = {null};
                if (item != null) {

                        if (item.largeImageUrl != null) {
                            // SIZE_ORIGINAL asks for the full-size image, thumbnail(0.3f) shows a
                            // 30% sized load first, and disallowHardwareConfig yields a software
                            // bitmap whose pixels app code can read. lock() stops further option
                            // changes.
                            Glide.with(activity).asBitmap().load(item.largeImageUrl)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.background_loading_image)
                                            .error(R.drawable.background_loading_image)
                                            .override(Target.SIZE_ORIGINAL)
                                            .centerCrop()
                                            .dontAnimate()
                                            .disallowHardwareConfig()
                                            .lock())
                                    .thumbnail(0.3f)
                                    .into(new BitmapImageViewTarget(viewHolder.imageViewImageMedia) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // Keeps the bitmap for sharing and sets it on the view
                                            // directly, because overriding this method replaces
                                            // the target's default handling.
                                            image[0] = resource;
                                            viewHolder.imageViewImageMedia.setImageBitmap(image[0]);
                                        }
                                    });
                        }

                        viewHolder.imageViewImageMedia.setVisibility(View.VISIBLE);
                        // The picture opens nothing; a row that showed a video drops its player.
                        viewHolder.imageViewImageMedia.setOnClickListener(null);
                        if (item.userImageUrl != null) {
                            Glide.with(activity).load(item.userImageUrl).into(viewHolder.profileCircularImageView);
                        }
                    viewHolder.playCardView.setVisibility(View.GONE);
                    viewHolder.subtitleTextView.setText(result.description);
                    viewHolder.descriptionTextView.setVisibility(View.GONE);
                    // The ints are turned into strings first; setText with an int would be taken
                    // as a string resource id.
                    viewHolder.likeCountTextView.setText("" + item.likes);
                    viewHolder.favCountTextView.setText("" + item.favorites);
                    viewHolder.nameTextView.setText(item.user);

                    // The download icon is set again because a text post may have left the copy
                    // icon on this recycled view.
                    viewHolder.saveImageView.setImageResource(R.drawable.ic_file_download_white_24dp);
                    viewHolder.saveImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This listener only shows the toast; nothing is saved in this method.
                            Toast.makeText(activity, "Downloaded! Check in Gallery.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    viewHolder.shareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The held bitmap is turned into a Uri through saveBitmapToUri and
                            // shared with empty text; this file is written at tap time, not at
                            // bind time.
                            ShareUtils.shareImageChooser(activity, "", ShareUtils.saveBitmapToUri(activity, image[0]));
                        }
                    });
                    viewHolder.whastappShareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShareUtils.shareImageWithTextToWhatsApp(activity, ShareUtils.saveBitmapToUri(activity, image[0]), "");
                        }
                    });

                }
                break;
            // video post
            case 2:
                final VideoPixaBay videoItem = result.video;
                if (videoItem != null) {
                    viewHolder.imageViewImageMedia.setVisibility(View.VISIBLE);
                    if(videoItem.videos != null) {
                        // The null check covers only videos; download and stream are dereferenced
                        // without checks, here and in the click handlers.
                        Glide.with(activity).load(videoItem.videos.download.url).thumbnail(0.1f).into(viewHolder.imageViewImageMedia);
                    }
                    if(videoItem.userImageUrl != null) {
                        Glide.with(activity).load(videoItem.userImageUrl).into(viewHolder.profileCircularImageView);
                    }
                    viewHolder.subtitleTextView.setText(result.description);
                    viewHolder.playCardView.setVisibility(View.VISIBLE);
                    viewHolder.descriptionTextView.setVisibility(View.GONE);

                    viewHolder.likeCountTextView.setText("" + videoItem.likes);
                    viewHolder.favCountTextView.setText("" + videoItem.favorites);
                    viewHolder.nameTextView.setText(videoItem.user);

                    // Tapping the preview and tapping the play card do the same thing: open
                    // FullScreenVideoActivity with the stream URL under the "url" key.
                    viewHolder.imageViewImageMedia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, FullScreenVideoActivity.class);
                            intent.putExtra("url", videoItem.videos.stream.url);
                            activity.startActivity(intent);
                        }
                    });
                    viewHolder.playCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, FullScreenVideoActivity.class);
                            intent.putExtra("url", videoItem.videos.stream.url);
                            activity.startActivity(intent);
                        }
                    });

                    viewHolder.saveImageView.setImageResource(R.drawable.ic_file_download_white_24dp);
                    viewHolder.saveImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The task starts only if checkAndRequestPermissions returns true for
                            // request code 11. Otherwise this tap does nothing more, and another
                            // tap is needed once the permission has been handled.
                            if (PermissionUtil.checkAndRequestPermissions(activity, 11, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // The last argument is set by the button: 0 here for save, 1 for
                                // share and 2 for the WhatsApp button.
                                new VideoDownloadTask(activity, videoItem.videos.download.url, videoItem.user, 0).execute();
                            }
                        }
                    });
                    viewHolder.shareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PermissionUtil.checkAndRequestPermissions(activity, 11, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                new VideoDownloadTask(activity, videoItem.videos.download.url, videoItem.user, 1).execute();
                            }
                        }
                    });

                    viewHolder.whastappShareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PermissionUtil.checkAndRequestPermissions(activity, 11, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                new VideoDownloadTask(activity, videoItem.videos.download.url, videoItem.user, 2).execute();
                            }
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView adds the
        // row to the parent itself.
        return new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false));
    }

    /**
     * The fields are package-private so that TrendingFeedAdapter$FeedViewHolder_ViewBinding can
     * assign and clear them.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.descriptionTextView)
        TextView descriptionTextView;

        @BindView(R.id.favCountTextView)
        TextView favCountTextView;

        @BindView(R.id.favImageView)
        ImageView favImageView;

        @BindView(R.id.fav_layout)
        LinearLayout favLayout;

        @BindView(R.id.imageViewImageMedia)
        ImageView imageViewImageMedia;

        @BindView(R.id.info_layout)
        LinearLayout infoLayout;

        @BindView(R.id.likeCountTextView)
        TextView likeCountTextView;

        @BindView(R.id.likeImageView)
        ImageView likeImageView;

        @BindView(R.id.like_layout)
        LinearLayout likeLayout;

        @BindView(R.id.more2ImageView)
        ImageView more2ImageView;

        @BindView(R.id.nameTextView)
        TextView nameTextView;

        @BindView(R.id.playCardView)
        CardView playCardView;

        @BindView(R.id.playImageView)
        ImageView playImageView;

        @BindView(R.id.profile_circular_image_view)
        CircleImageView profileCircularImageView;

        @BindView(R.id.saveImageView)
        ImageView saveImageView;

        @BindView(R.id.shareImageView)
        ImageView shareImageView;

        @BindView(R.id.subtitleTextView)
        TextView subtitleTextView;

        @BindView(R.id.whastappShareImageView)
        ImageView whastappShareImageView;

        public FeedViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field via the binding class; the returned Unbinder is
            // discarded, so unbind is never called from this class.
            ButterKnife.bind(this, itemView);
        }
    }

}
