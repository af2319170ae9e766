package com.solsadex.whatstool.model;

import com.google.gson.annotations.SerializedName;

/**
 * One image hit of the search service.
 */
public class HitsItem {
    /** The grid-sized image. */
    @SerializedName("webformatURL")
    public String url;
    @SerializedName("largeImageURL")
    public String largeImageUrl;
    @SerializedName("userImageURL")
    public String userImageUrl;
    public int likes;
    public int favorites;
    public String user;
}
