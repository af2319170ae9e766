package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit, which is not served: a plain kit object handed to Fabric.
 */
public class Crashlytics {
}
