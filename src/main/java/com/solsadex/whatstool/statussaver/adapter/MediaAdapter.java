/*
 * Binds a list of media files to rows, choosing by file extension how each row is drawn and what a
 * tap opens. Videos (.mp4) get a play icon and a Glide thumbnail, and open FullScreenVideoActivity
 * from the card. Files ending in .jpg or .gif hide the play icon and open FullScreenImageActivity
 * from the thumbnail, with a shared-element transition. Both menu buttons in every row open the
 * same options menu for the file. MediaViewHolder looks up each row's views once when the row is
 * inflated, so binding only sets content and listeners.
 */
package com.solsadex.whatstool.statussaver.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.constants.ImageFlags;
import com.solsadex.whatstool.download.ViewUtil;
import com.solsadex.whatstool.ui.activity.FullScreenImageActivity;
import com.solsadex.whatstool.ui.activity.FullScreenVideoActivity;
import com.solsadex.whatstool.ui.imageoptions.ImageOptionsMenu;

import java.io.File;
import java.util.ArrayList;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed, not copied, so getItemCount and binding follow the caller's list.
     */
    private ArrayList<File> items;

    Activity activity;
    public MediaAdapter(ArrayList<File> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still applies its layout params to the row.
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_media_row_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        // The two more-button listeners are replaced on every bind, so a recycled row's menu
        // always acts on the file bound last.
        final File file = items.get(position);

        mediaViewHolder.moreButton.setOnClickListener(shareClickListener(file));
        mediaViewHolder.more2Button.setOnClickListener(shareClickListener(file));

        // A recycled row drops the open listeners of its previous binding; each kind sets its own.
        mediaViewHolder.imageCard.setOnClickListener(null);
        mediaViewHolder.thumbnailImage.setOnClickListener(null);
        // setOnClickListener makes a view clickable even when given null, so clickability is
        // turned off afterwards; a clickable thumbnail would swallow taps meant for the card in
        // the video case.
        mediaViewHolder.thumbnailImage.setClickable(false);

        // Checks use the absolute path and are case-sensitive. A file matching none of the three
        // extensions gets no thumbnail or listeners, so a recycled row keeps its previous thumbnail.
        if (file.getAbsolutePath().endsWith(".mp4")) {

            mediaViewHolder.playButton.setVisibility(View.VISIBLE);

            // Glide takes the path string and draws a frame of the local video as the thumbnail.
            Glide.with(this.activity).load(file.getAbsolutePath()).into(mediaViewHolder.thumbnailImage);

            // For videos the card takes the tap; the thumbnail was made non-clickable above, so
            // the tap reaches the card.
            mediaViewHolder.imageCard.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, FullScreenVideoActivity.class);
                    // The player screen receives the absolute path under the key url.
                    intent.putExtra("url", file.getAbsolutePath());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            });

        }
        else if(file.getAbsolutePath().endsWith(".jpg")) {
            mediaViewHolder.playButton.setVisibility(View.GONE);
            Glide.with(this.activity).load(file.getAbsolutePath()).into(mediaViewHolder.thumbnailImage);

            mediaViewHolder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, FullScreenImageActivity.class);
                    intent.putExtra("url", file.getAbsolutePath());
                    // Same url key as the video screen; the enum constant's name serves as a
                    // second extra key, set to true.
                    intent.putExtra(ImageFlags.SHOW_SHARE_OPTION.name(), true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The tapped thumbnail is the shared element, paired by the
                    // transition_name_of_image string, which the target screen's view must also
                    // carry for the animation to link the two.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, mediaViewHolder.thumbnailImage, activity.getString(R.string.transition_name_of_image));
                    // The options bundle is passed only from API 16 on, where startActivity
                    // accepts one; older versions start without the animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.startActivity(intent, options.toBundle());
                    } else {
                        activity.startActivity(intent);
                    }

                }
            });

        }
        else if(file.getAbsolutePath().endsWith(".gif")) {
            mediaViewHolder.playButton.setVisibility(View.GONE);
            // GIFs go through ViewUtil.loadImage rather than the Glide call used for the other two
            // kinds.
            ViewUtil.loadImage(file.getAbsolutePath(), mediaViewHolder.thumbnailImage);

            // Tap handling repeats the .jpg branch: the same screen, extras and transition.
            mediaViewHolder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, FullScreenImageActivity.class);
                    intent.putExtra("url", file.getAbsolutePath());
                    intent.putExtra(ImageFlags.SHOW_SHARE_OPTION.name(), true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, mediaViewHolder.thumbnailImage, activity.getString(R.string.transition_name_of_image));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.startActivity(intent, options.toBundle());
                    } else {
                        activity.startActivity(intent);
                    }

                }
            });
        }

    }

    /**
     * Each bind gets a new listener that captures its file; Uri.fromFile turns it into a
     * file-scheme Uri for the options menu.
     */
    private View.OnClickListener shareClickListener(final File file){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOptionsMenu.showImageMenu(v, activity, Uri.fromFile(file));
            }
        };
    }

    @Override
    public final int getItemCount() {
        // Counts every file in the list, including any whose extension no bind branch handles.
        return items.size();
    }

    /**
     * Views are looked up once per inflated row and reused across binds.
     */
    public static final class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView thumbnailImage;
        ImageView playButton;
        ImageView moreButton;
        ImageView more2Button;
        CardView imageCard;
        VideoView videoView;
        CardView videoCard;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnailImage = itemView.findViewById(R.id.imageViewImageMedia);
            this.videoView = itemView.findViewById(R.id.videoViewVideoMedia);
            this.videoCard = itemView.findViewById(R.id.cardViewVideoMedia);
            this.imageCard = itemView.findViewById(R.id.cardViewImageMedia);
            this.moreButton = itemView.findViewById(R.id.moreImageView);
            this.more2Button = itemView.findViewById(R.id.more2ImageView);
            this.playButton = itemView.findViewById(R.id.playImageView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
