/*
 * Shows a web page in a fragment: it reads a URL from its arguments and loads it into a
 * JavaScript-enabled WebView, with a loading dialog until a page finishes. Links followed inside
 * the page open in the same WebView through MyBrowser.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jalsavex.jalsavex.beans.MainBean;
import com.google.firebase.database.Query;

import java.util.List;

public class SingleArticle extends Fragment {

    MainBean mBean;
    private Query databaseReference;
    List<MainBean> usersList;
    View v;
    ListView listViewItems;
    private WebView wv1;
    private ProgressDialog progress;
    private ProgressDialog progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        ((MainActivity) getActivity()).setActionBarTitle("Article");
        v = inflater.inflate(R.layout.fragment_single_article, container, false);
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // The caller must put the URL under the key articleURl exactly. getArguments() returns
        // null if no arguments bundle was set.
        String surl = arguments.getString("articleURl");

        wv1 = v.findViewById(R.id.webview);

        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        progressBar = ProgressDialog.show(getActivity(), "", "Loading...");
        progressBar.setCancelable(true);
        wv1.setWebViewClient(new MyBrowser());

        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        // This second call overrides the style set earlier, so the scroll bars end up
        // inside-overlay.
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(surl);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This closes the dialog if the view goes away before onPageFinished has run.
        progressBar.dismiss();
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            webview.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webview, String url) {

            // onPageFinished can run for each page and redirect, so the dialog is closed only
            // while it is still showing.
            if (progressBar.isShowing()) {
                progressBar.dismiss();

            }

        }
    }
}
