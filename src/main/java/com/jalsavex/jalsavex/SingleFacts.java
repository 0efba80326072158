/*
 * Shows one colleague update. It sets the hosting MainActivity's action-bar title, puts the title,
 * author and display date from the fragment arguments into three text views, and renders the HTML
 * body in a WebView. A modal "Loading..." dialog opens before the load starts, and the nested
 * WebViewClient closes it when the page finishes. The same client keeps every followed link inside
 * the WebView. The fragment must be hosted by MainActivity and created with a bundle holding
 * FactTitle, FactBy, FactDisplayDate and FactBody.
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

public class SingleFacts extends Fragment {
    TextView TvFactTitle,TvFactBy,TvFactDisplayDate;
    private WebView WvFactBody;
    private ProgressDialog progressBar;

    String WvUpdateBody;
    View v;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity())
                .setActionBarTitle("Updates by colleagues");
        v = inflater.inflate(R.layout.fragment_single_facts, container, false);
        super.onCreate(savedInstanceState);

        // getArguments() is null when the fragment was created without a bundle, so these reads
        // need the caller to have set arguments. A missing key only yields null, which setText
        // shows as empty text.
        String FactTitle = getArguments().getString("FactTitle");
        String FactBy = getArguments().getString("FactBy");
        String FactDisplayDate = getArguments().getString("FactDisplayDate");


        String FactBody = getArguments().getString("FactBody");

        TvFactTitle = v.findViewById(R.id.TvFactTitle);
        TvFactBy = v.findViewById(R.id.TvFactBy);
        TvFactDisplayDate = v.findViewById(R.id.TvFactDisplayDate);

        WvFactBody = v.findViewById(R.id.WvFactBody);

        TvFactTitle.setText(FactTitle);
        TvFactBy.setText(FactBy);
        TvFactDisplayDate.setText(FactDisplayDate);

        WvFactBody.getSettings().setJavaScriptEnabled(true);
        WvFactBody.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The dialog lives in a field so MyBrowser can reach it. It is shown before the load
        // begins, so onPageFinished always finds a dialog to check.
        progressBar = ProgressDialog.show(getActivity(), "", "Loading...");


        WvFactBody.setWebViewClient(new MyBrowser());
        WvFactBody.getSettings().setLoadsImagesAutomatically(true);
        WvFactBody.getSettings().setJavaScriptEnabled(true);

        WvFactBody.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The body is HTML text, not a URL. With a null base URL, relative links and images in it
        // have no host to resolve against, and about:blank becomes the history entry.
        WvFactBody.loadDataWithBaseURL(null, FactBody, "text/html", "UTF-8", "about:blank");



        return v;
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView rather
            // than handing the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override public void onPageFinished(WebView view, String url){

            // onPageFinished can fire again for every page a followed link loads, so the isShowing
            // check stops later calls from dismissing a dialog that is already closed.
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }

        }
    }
}
