package com.solsadex.whatstool.model;

/**
 * One icon-and-text row: the icon's drawable id, a bold link line and a title line.
 */
public class ResultInfo {
    public int iconResId;
    public String link;
    public String title;
}
