package com.solsadex.whatstool.model;

import com.google.gson.annotations.SerializedName;

/**
 * One video hit of the search service.
 */
public class VideoPixaBay {
    public Videos videos;
    @SerializedName("userImageURL")
    public String userImageUrl;
    public int likes;
    public int favorites;
    public String user;

    public static class Videos {
        /** The file to download; its first frame is the thumbnail. */
        public VideoFile download;
        /** The file to play. */
        public VideoFile stream;
    }

    public static class VideoFile {
        public String url;
    }
}
