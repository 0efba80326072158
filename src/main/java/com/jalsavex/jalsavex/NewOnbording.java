package com.jalsavex.jalsavex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the onboarding pages in content_main, starting with Polling, the page that checks the
 * invitation; the pages replace each other from there.
 */
public class NewOnbording extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_onbording);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new Polling()).commit();
        }
    }
}
