/*
 * Links each field of TrendingFeedAdapter.FeedViewHolder to a view in a row's layout and later
 * clears those links. The constructor looks each view up by id within the given source view and
 * stores it in the matching holder field. unbind sets all of these fields back to null, and can
 * run only once for each instance.
 */
package com.solsadex.whatstool.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsadex.whatstool.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrendingFeedAdapter$FeedViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null means the bindings have already been cleared.
   */
  private TrendingFeedAdapter.FeedViewHolder target;

  public TrendingFeedAdapter$FeedViewHolder_ViewBinding(TrendingFeedAdapter.FeedViewHolder target,
      View source) {
    // The target is stored before the lookups, so unbind can later reach the same holder.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not in source or the view
    // has another type, and the quoted field name is used in that message. The layout has to
    // contain every id listed here.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.favCountTextView = Utils.findRequiredViewAsType(source, R.id.favCountTextView, "field 'favCountTextView'", TextView.class);
    target.favImageView = Utils.findRequiredViewAsType(source, R.id.favImageView, "field 'favImageView'", ImageView.class);
    target.favLayout = Utils.findRequiredViewAsType(source, R.id.fav_layout, "field 'favLayout'", LinearLayout.class);
    target.imageViewImageMedia = Utils.findRequiredViewAsType(source, R.id.imageViewImageMedia, "field 'imageViewImageMedia'", ImageView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.likeCountTextView = Utils.findRequiredViewAsType(source, R.id.likeCountTextView, "field 'likeCountTextView'", TextView.class);
    target.likeImageView = Utils.findRequiredViewAsType(source, R.id.likeImageView, "field 'likeImageView'", ImageView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
    target.more2ImageView = Utils.findRequiredViewAsType(source, R.id.more2ImageView, "field 'more2ImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.playCardView = Utils.findRequiredViewAsType(source, R.id.playCardView, "field 'playCardView'", CardView.class);
    target.playImageView = Utils.findRequiredViewAsType(source, R.id.playImageView, "field 'playImageView'", ImageView.class);
    // The view with this id must be a CircleImageView, not just any ImageView.
    target.profileCircularImageView = Utils.findRequiredViewAsType(source, R.id.profile_circular_image_view, "field 'profileCircularImageView'", CircleImageView.class);
    target.saveImageView = Utils.findRequiredViewAsType(source, R.id.saveImageView, "field 'saveImageView'", ImageView.class);
    target.shareImageView = Utils.findRequiredViewAsType(source, R.id.shareImageView, "field 'shareImageView'", ImageView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'subtitleTextView'", TextView.class);
    // Last of the eighteen lookups; a field added to FeedViewHolder with @BindView needs a
    // matching line here and in unbind.
    target.whastappShareImageView = Utils.findRequiredViewAsType(source, R.id.whastappShareImageView, "field 'whastappShareImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingFeedAdapter.FeedViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the views, so the instance no longer refers to the holder even
    // while the clearing below runs.
    this.target = null;

    // Nulls each view field set in the constructor so the holder no longer holds on to the row's
    // views.
    target.descriptionTextView = null;
    target.favCountTextView = null;
    target.favImageView = null;
    target.favLayout = null;
    target.imageViewImageMedia = null;
    target.infoLayout = null;
    target.likeCountTextView = null;
    target.likeImageView = null;
    target.likeLayout = null;
    target.more2ImageView = null;
    target.nameTextView = null;
    target.playCardView = null;
    target.playImageView = null;
    target.profileCircularImageView = null;
    target.saveImageView = null;
    target.shareImageView = null;
    target.subtitleTextView = null;
    target.whastappShareImageView = null;
  }
}
