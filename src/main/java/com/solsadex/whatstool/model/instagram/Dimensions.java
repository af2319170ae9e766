/*
 * Gson model for a JSON object with integer width and height keys; toString prints both values in
 * quotes.
 */
package com.solsadex.whatstool.model.instagram;

import com.google.gson.annotations.SerializedName;

public final class Dimensions{

	@SerializedName("width")
	private int width;

	@SerializedName("height")
	private int height;

	@Override
	public String toString(){
		return 
			"Dimensions{" + 
			"width = '" + width + '\'' + 
			",height = '" + height + '\'' + 
			"}";
		}
}
