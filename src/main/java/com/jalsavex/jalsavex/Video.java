/*
 * Sets the hosting MainActivity's action-bar title, inflates the video layout and checks that the
 * YouTube API service is available on the device. If the check fails, the library's own error
 * dialog is shown. The view is returned either way.
 */
package com.jalsavex.jalsavex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;

public class Video extends Fragment {

    View convertView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity())
                .setActionBarTitle("Video");
        convertView = inflater.inflate(R.layout.fragment_video, container, false);

        context = getContext();

        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context);

        if (result != YouTubeInitializationResult.SUCCESS) {
            // The dialog is given request code 0, and this fragment defines no result handling for
            // it.
            result.getErrorDialog(getActivity(), 0).show();
        }
        return convertView;
    }
}
