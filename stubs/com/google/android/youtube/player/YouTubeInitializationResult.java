/*
 * Plain stand-in for the YouTube Android Player API's initialization result (see
 * YouTubeApiServiceUtil), with the error dialog for a missing service.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING;

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube service is missing on this device.")
                .setPositiveButton("Ok", null)
                .create();
    }
}
