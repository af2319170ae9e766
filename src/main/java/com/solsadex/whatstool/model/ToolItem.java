package com.solsadex.whatstool.model;

/**
 * One tool tile on the home screen.
 */
public class ToolItem {
    public String title;
    public String description;
    public String action;
    public int iconResId;
}
