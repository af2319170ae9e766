/*
 * Enumerates thirteen fixed keys for settings such as style, camera, location, hashtags, contacts,
 * phone number and quick replies.
 */
package com.solsadex.whatstool.chatting.keys;

public enum PreferenceKey
{
    STYLE,
    CAMERA,
    LOCATION,
    ADDITIONAL_HASHTAG,
    ALLOW_ADDITION_HAHSTAG_WITH_POST,
    COUNTRY_CODE,
    QUICK_REPLY,
    SHOW_SHARE_OPTION,
    PHONE_NUMBER,
    SEARCH_PROFILE,
    IS_SHOW_WELCOME_SCREEN,
    SAVE_TO_QUICK_REPLY,
    SELECTED_CONTACTS;
}
