/*
 * Shows a single update: a header from the fragment arguments goes into a text view and an HTML
 * body goes into a WebView. The load sequence matches the colleague-update screen: a modal
 * "Loading..." dialog goes up first and is closed by the nested WebViewClient once the page
 * finishes. Links open inside the same WebView. The fragment must be hosted by MainActivity and
 * created with the keys WvUpdateBody and TvUpdateTitle.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SingleUpdate extends Fragment {
    TextView TvUpdateTitle;
    private WebView wv1;
    private ProgressDialog progressBar;

    String WvUpdateBody;
    View v;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity())
                .setActionBarTitle("Updates");
        v = inflater.inflate(R.layout.fragment_single_update, container, false);
        super.onCreate(savedInstanceState);


        // Both reads need a non-null arguments bundle. A missing key gives null, so the title
        // shows empty and the WebView loads no content.
        String WebViewData = getArguments().getString("WvUpdateBody");
        String HeaderText = getArguments().getString("TvUpdateTitle");


        wv1 = v.findViewById(R.id.webview);
        TvUpdateTitle = v.findViewById(R.id.TvUpdateTitle);

        TvUpdateTitle.setText(HeaderText);

        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The dialog is created before the WebViewClient is attached, so onPageFinished never
        // meets a null field.
        progressBar = ProgressDialog.show(getActivity(), "", "Loading...");


        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);

        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadDataWithBaseURL(null, WebViewData, "text/html", "UTF-8", "about:blank");



        return v;
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps every link inside wv1.
            view.loadUrl(url);
            return true;
        }

        @Override public void onPageFinished(WebView view, String url){

            // The check covers repeated onPageFinished calls when links are followed.
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }

        }
    }
}
