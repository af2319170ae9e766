package com.afollestad.materialdialogs;

/**
 * Stand-in for material-dialogs (built on the old support library, which does not load beside
 * androidx here): the dialog's buttons.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
