/*
 * Gson model for one media item, the deepest level below InstaImageResponse and Graphql. Only
 * displayUrl, videoUrl and isVideo are public, so these three are the values other code can read
 * directly; the other fields are private and show up only in toString. Nested objects map onto
 * their own model classes. gating_info, media_preview and location are kept as untyped Objects and
 * display_resources as an Object list, which Gson fills with generic maps, lists and primitives.
 */
package com.solsadex.whatstool.model.instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ShortcodeMedia{

	/**
	 * displayUrl is null whenever the response carries no display_url key.
	 */
	@SerializedName("display_url")
	public String displayUrl;

	@SerializedName("edge_media_to_comment")
	private EdgeMediaToComment edgeMediaToComment;

	@SerializedName("tracking_token")
	private String trackingToken;

	@SerializedName("viewer_has_liked")
	private boolean viewerHasLiked;

	@SerializedName("__typename")
	private String typeName;

	@SerializedName("viewer_has_saved")
	private boolean viewerHasSaved;

	@SerializedName("viewer_has_saved_to_collection")
	private boolean viewerHasSavedToCollection;

	@SerializedName("edge_web_media_to_related_media")
	private EdgeWebMediaToRelatedMedia edgeWebMediaToRelatedMedia;

	@SerializedName("shortcode")
	private String shortcode;

	@SerializedName("should_log_client_event")
	private boolean shouldLogClientEvent;

	@SerializedName("gating_info")
	private Object gatingInfo;

	@SerializedName("id")
	private String id;

	@SerializedName("comments_disabled")
	private boolean commentsDisabled;

	@SerializedName("edge_media_preview_like")
	private EdgeMediaPreviewLike edgeMediaPreviewLike;

	@SerializedName("owner")
	private Owner owner;

	@SerializedName("has_ranked_comments")
	private boolean hasRankedComments;

	/**
	 * The timestamp is parsed as a 32-bit int, so Gson throws while parsing a JSON number that
	 * does not fit in an int rather than truncating it.
	 */
	@SerializedName("taken_at_timestamp")
	private int takenAtTimestamp;

	@SerializedName("is_ad")
	private boolean isAd;

	@SerializedName("edge_media_to_sponsor_user")
	private EdgeMediaToSponsorUser edgeMediaToSponsorUser;

	@SerializedName("edge_media_to_tagged_user")
	private EdgeMediaToTaggedUser edgeMediaToTaggedUser;

	@SerializedName("display_resources")
	private List<Object> displayResources;

	@SerializedName("viewer_can_reshare")
	private boolean viewerCanReshare;

	@SerializedName("edge_sidecar_to_children")
	private EdgeSidecarToChildren edgeSidecarToChildren;

	@SerializedName("media_preview")
	private Object mediaPreview;

	/**
	 * videoUrl stays null when video_url is absent, so readers should check it, for example
	 * together with isVideo.
	 */
	@SerializedName("video_url")
	public String videoUrl;

	@SerializedName("caption_is_edited")
	private boolean captionIsEdited;

	@SerializedName("location")
	private Object location;

	@SerializedName("edge_media_to_caption")
	private EdgeMediaToCaption edgeMediaToCaption;

	/**
	 * isVideo defaults to false when is_video is missing, the same value as for a photo.
	 */
	@SerializedName("is_video")
	public boolean isVideo;

	@SerializedName("dimensions")
	private Dimensions dimensions;

	@SerializedName("viewer_in_photo_of_you")
	private boolean viewerInPhotoOfYou;

	/**
	 * The print order differs from the declaration order, since is_video comes right after
	 * viewer_can_reshare. Nested objects print through their own toString, so one call renders the
	 * whole tree.
	 */
	@Override
	public String toString(){
		return 
			"ShortcodeMedia{" + 
			"display_url = '" + displayUrl + '\'' + 
			",edge_media_to_comment = '" + edgeMediaToComment + '\'' + 
			",tracking_token = '" + trackingToken + '\'' + 
			",viewer_has_liked = '" + viewerHasLiked + '\'' + 
			",__typename = '" + typeName + '\'' + 
			",viewer_has_saved = '" + viewerHasSaved + '\'' + 
			",viewer_has_saved_to_collection = '" + viewerHasSavedToCollection + '\'' + 
			",edge_web_media_to_related_media = '" + edgeWebMediaToRelatedMedia + '\'' + 
			",shortcode = '" + shortcode + '\'' + 
			",should_log_client_event = '" + shouldLogClientEvent + '\'' + 
			",gating_info = '" + gatingInfo + '\'' + 
			",id = '" + id + '\'' + 
			",comments_disabled = '" + commentsDisabled + '\'' + 
			",edge_media_preview_like = '" + edgeMediaPreviewLike + '\'' + 
			",owner = '" + owner + '\'' + 
			",has_ranked_comments = '" + hasRankedComments + '\'' + 
			",taken_at_timestamp = '" + takenAtTimestamp + '\'' + 
			",is_ad = '" + isAd + '\'' + 
			",edge_media_to_sponsor_user = '" + edgeMediaToSponsorUser + '\'' + 
			",edge_media_to_tagged_user = '" + edgeMediaToTaggedUser + '\'' + 
			",display_resources = '" + displayResources + '\'' + 
			",viewer_can_reshare = '" + viewerCanReshare + '\'' + 
			",is_video = '" + isVideo + '\'' + 
			",edge_sidecar_to_children = '" + edgeSidecarToChildren + '\'' + 
			",media_preview = '" + mediaPreview + '\'' + 
			",caption_is_edited = '" + captionIsEdited + '\'' + 
			",location = '" + location + '\'' + 
			",edge_media_to_caption = '" + edgeMediaToCaption + '\'' + 
			",dimensions = '" + dimensions + '\'' + 
			",viewer_in_photo_of_you = '" + viewerInPhotoOfYou + '\'' + 
			"}";
		}
}
