/*
 * Root of the Gson model tree: the graphql key leads to Graphql, and its shortcode_media leads to
 * the media details.
 */
package com.solsadex.whatstool.model.instagram;

import com.google.gson.annotations.SerializedName;

public final class InstaImageResponse{

	@SerializedName("graphql")
	public Graphql graphql;

	@Override
	public String toString(){
		return 
			"InstaImageResponse{" + 
			"graphql = '" + graphql + '\'' + 
			"}";
		}
}
