/*
 * Gson model for the graphql object, whose one public field exposes the parsed shortcode_media
 * object to other code.
 */
package com.solsadex.whatstool.model.instagram;

import com.google.gson.annotations.SerializedName;

public final class Graphql{

	@SerializedName("shortcode_media")
	public ShortcodeMedia shortcodeMedia;

	@Override
	public String toString(){
		return 
			"Graphql{" + 
			"shortcode_media = '" + shortcodeMedia + '\'' + 
			"}";
		}
}
