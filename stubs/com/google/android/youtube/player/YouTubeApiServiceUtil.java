/*
 * Plain stand-in for the YouTube Android Player API's service check (the YouTube app is a device
 * service): the service counts as available only when the YouTube app's package is installed.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

public class YouTubeApiServiceUtil {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return YouTubeInitializationResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return YouTubeInitializationResult.SERVICE_MISSING;
        }
    }
}
