/*
 * Gson model for paging state: a has_next_page flag, false when absent, and an end_cursor string,
 * null when absent.
 */
package com.solsadex.whatstool.model.instagram;

import com.google.gson.annotations.SerializedName;

public final class PageInfo{

	@SerializedName("has_next_page")
	private boolean hasNextPage;

	@SerializedName("end_cursor")
	private String endCursor;

	@Override
	public String toString(){
		return 
			"PageInfo{" + 
			"has_next_page = '" + hasNextPage + '\'' + 
			",end_cursor = '" + endCursor + '\'' + 
			"}";
		}
}
