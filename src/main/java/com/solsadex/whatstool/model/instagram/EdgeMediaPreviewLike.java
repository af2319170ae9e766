/*
 * Gson model pairing an integer count with an edges list whose items stay untyped Objects, so Gson
 * fills them with generic maps, lists or primitives.
 */
package com.solsadex.whatstool.model.instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EdgeMediaPreviewLike{

	@SerializedName("count")
	private int count;

	@SerializedName("edges")
	private List<Object> edges;

	@Override
	public String toString(){
		return 
			"EdgeMediaPreviewLike{" + 
			"count = '" + count + '\'' + 
			",edges = '" + edges + '\'' + 
			"}";
		}
}
