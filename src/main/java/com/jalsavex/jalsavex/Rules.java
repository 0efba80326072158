package com.jalsavex.jalsavex;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page at the RulesURL extra (the rules, or the winner of the week) in a WebView.
 */
public class Rules extends AppCompatActivity {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        getSupportActionBar().setTitle("Rules");

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("RulesURL"));
    }
}
