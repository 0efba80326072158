package com.jalsavex.jalsavex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after NewMultiPolling stores the answers: says the poll was submitted.
 */
public class NewMultiPollingSuccess extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_multi_polling_success);
        getSupportActionBar().setTitle("Polling");
    }
}
