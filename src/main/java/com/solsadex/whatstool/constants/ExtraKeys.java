package com.solsadex.whatstool.constants;

/**
 * Intent and argument keys shared by the screens; toString() is the key.
 */
public enum ExtraKeys {
    CATEGORY,
    get_image_for_status,
    get_caption_for_status,
    GIVE_RESULT_BACK
}
