/*
 * Named event constants, grouped into capture and hashtag creation, hashtag and clip handling, and
 * app, feedback and chat actions.
 */
package com.solsadex.whatstool.analytics;

public enum AppEvent {

    Camera,
    Gallery,
    Style,
    Location,
    Camera_hashtag,
    Generate_hashtag,
    Category,

    CopyHashtag,
    ShareHashtag,
    SaveHashtag,
    Saved,
    CustomHashtagSave,
    DownloadingCliphy,
    SharingCliphy,

    AppLanguageChange,
    ShareApp,
    RateApp,
    ReportIssue,
    MoreApps,
    ContactUs,
    FeatureRequest,
    DirectChat,
    WhatsAppProfileSearch
}
