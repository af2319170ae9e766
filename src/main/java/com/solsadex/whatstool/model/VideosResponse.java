package com.solsadex.whatstool.model;

import java.util.List;

public class VideosResponse {
    public List<VideoPixaBay> hits;
}
