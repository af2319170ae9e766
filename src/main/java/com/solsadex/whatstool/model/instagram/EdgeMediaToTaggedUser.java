/*
 * Gson model holding only an untyped edges list, which other code can reach only through toString.
 */
package com.solsadex.whatstool.model.instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EdgeMediaToTaggedUser{

	@SerializedName("edges")
	private List<Object> edges;

	@Override
	public String toString(){
		return 
			"EdgeMediaToTaggedUser{" + 
			"edges = '" + edges + '\'' + 
			"}";
		}
}
