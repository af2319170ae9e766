/*
 * Gson model for a media owner that maps snake_case JSON keys onto camelCase fields. Every field
 * is private and has no accessor, so the values leave the object only through toString.
 */
package com.solsadex.whatstool.model.instagram;

import com.google.gson.annotations.SerializedName;

public final class Owner{

	/**
	 * Gson skips keys missing from the JSON, so those fields keep their Java defaults: false for
	 * the booleans and null for the strings.
	 */
	@SerializedName("is_private")
	private boolean isPrivate;

	@SerializedName("full_name")
	private String fullName;

	@SerializedName("is_unpublished")
	private boolean isUnpublished;

	@SerializedName("blocked_by_viewer")
	private boolean blockedByViewer;

	@SerializedName("id")
	private String id;

	@SerializedName("requested_by_viewer")
	private boolean requestedByViewer;

	@SerializedName("is_verified")
	private boolean isVerified;

	@SerializedName("profile_pic_url")
	private String profilePicUrl;

	@SerializedName("followed_by_viewer")
	private boolean followedByViewer;

	@SerializedName("has_blocked_viewer")
	private boolean hasBlockedViewer;

	@SerializedName("username")
	private String username;

	/**
	 * Booleans print as true or false, and null strings print as the text null, each wrapped in
	 * single quotes.
	 */
	@Override
	public String toString(){
		return 
			"Owner{" + 
			"is_private = '" + isPrivate + '\'' + 
			",full_name = '" + fullName + '\'' + 
			",is_unpublished = '" + isUnpublished + '\'' + 
			",blocked_by_viewer = '" + blockedByViewer + '\'' + 
			",id = '" + id + '\'' + 
			",requested_by_viewer = '" + requestedByViewer + '\'' + 
			",is_verified = '" + isVerified + '\'' + 
			",profile_pic_url = '" + profilePicUrl + '\'' + 
			",followed_by_viewer = '" + followedByViewer + '\'' + 
			",has_blocked_viewer = '" + hasBlockedViewer + '\'' + 
			",username = '" + username + '\'' + 
			"}";
		}
}
