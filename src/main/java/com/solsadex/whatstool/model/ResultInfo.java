package com.solsadex.whatstool.model;

/**
 * One icon-and-text row: the icon's drawable id, a bold link line and a title line.
 */
public class ResultInfo {
    public int count;
    public String link;
    public String title;
}
