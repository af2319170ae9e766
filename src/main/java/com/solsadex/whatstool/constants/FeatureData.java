package com.solsadex.whatstool.constants;

import com.solsadex.whatstool.R;

/**
 * The home screen's tool tiles, as parallel arrays: the intent action, the title, the icon and the
 * description of each tool.
 */
public final class FeatureData {

    public static final int[] actionResIds = {
            R.string.action_captions, R.string.action_caption_tabs, R.string.action_images,
            R.string.action_trending, R.string.action_status_saver, R.string.action_forward_all,
            R.string.action_quick_replies, R.string.action_funny_text,
            R.string.action_chat_analysis, R.string.action_sticker_maker
    };

    public static final String[] titles = {
            "Captions", "Quotes", "Images", "Trending", "StatusSaver", "ForwardAll",
            "QuickReplies", "FunnyText", "ChatAnalysis", "StickerMaker"
    };

    public static final int[] iconResIds = {
            R.drawable.ic_tool_captions, R.drawable.ic_tool_quotes, R.drawable.ic_tool_images,
            R.drawable.ic_tool_trending, R.drawable.ic_tool_status_saver,
            R.drawable.ic_tool_forward_all, R.drawable.ic_tool_quick_replies,
            R.drawable.ic_tool_funny_text, R.drawable.ic_tool_chat_analysis,
            R.drawable.ic_tool_sticker_maker
    };

    public static final int[] descriptionResIds = {
            R.string.desc_captions, R.string.desc_caption_tabs, R.string.desc_images,
            R.string.desc_trending, R.string.desc_status_saver, R.string.desc_forward_all,
            R.string.desc_quick_replies, R.string.desc_funny_text, R.string.desc_chat_analysis,
            R.string.desc_sticker_maker
    };
}
