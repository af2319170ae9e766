/*
 * Gson model for a comment block: a nested PageInfo, an integer count and an untyped edges list,
 * with toString embedding PageInfo's own toString output.
 */
package com.solsadex.whatstool.model.instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EdgeMediaToComment{

	@SerializedName("page_info")
	private PageInfo pageInfo;

	@SerializedName("count")
	private int count;

	@SerializedName("edges")
	private List<Object> edges;

	@Override
	public String toString(){
		return 
			"EdgeMediaToComment{" + 
			"page_info = '" + pageInfo + '\'' + 
			",count = '" + count + '\'' + 
			",edges = '" + edges + '\'' + 
			"}";
		}
}
