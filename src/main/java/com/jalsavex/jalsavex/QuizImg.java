/*
 * Shows the image named by the "AQquestionImage" intent extra full screen in a zoomable PhotoView.
 * A Loading dialog covers it until Picasso finishes or fails.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class QuizImg extends AppCompatActivity {

    private ProgressDialog progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or the window throws. The action bar is
        // then hidden so the image fills the screen.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_quiz_img);

        String questionImage= getIntent().getStringExtra("AQquestionImage");
        PhotoView imagePreview = findViewById(R.id.image_preview);

        progressBar = ProgressDialog.show(QuizImg.this, "", "Loading...");
        Picasso.with(getApplicationContext()).load(questionImage).into(imagePreview, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                // Both callbacks dismiss the dialog, so a failed load does not leave the screen
                // covered.
                if (progressBar.isShowing())
                    progressBar.dismiss();
            }
            @Override
            public void onError() {
                progressBar.dismiss();
            }
        });


    }
}
