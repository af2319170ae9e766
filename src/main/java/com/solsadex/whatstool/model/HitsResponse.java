package com.solsadex.whatstool.model;

import java.util.List;

public class HitsResponse {
    public List<HitsItem> hits;
}
