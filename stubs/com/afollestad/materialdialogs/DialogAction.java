package com.afollestad.materialdialogs;

/**
 * Stand-in for material-dialogs (the real one needs the old support library, whose resources aapt
 * refuses beside androidx): the dialog's buttons.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
