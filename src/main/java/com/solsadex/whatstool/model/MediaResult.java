package com.solsadex.whatstool.model;

/**
 * One row of the trending feed; type 0 is a quote, 1 an image hit, 2 a video hit.
 */
public class MediaResult {
    public int type;
    public String title;
    public String description;
    public String source;
    public String thumbnailUrl;
    public HitsItem hit;
    public VideoPixaBay video;
}
