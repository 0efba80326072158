/*
 * Shows one speaker's details, which arrive as intent extras from the speaker list or the agenda
 * screen. onCreate copies the extras into fields, fills the name, title and description views, and
 * builds a reference to the ConferenceSpeaker node. onStart attaches a value listener to that
 * reference. Each callback loads the speaker image from the intent's image URL into imageLoading1
 * through a Picasso Target; the snapshot contents are not read. onStop detaches the listener, so
 * each visible period of the screen holds one listener.
 */
package com.jalsavex.jalsavex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalsavex.jalsavex.beans.SpeakerListBean;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class NewSingelSpeaker extends AppCompatActivity {

    int arraySize=0;
    String SpeakerImage;
    String SessionId;
    String SpeakerDescription;
    String SpeakerName;
    String SpeakerPrefix;
    String SpeakerTitle;
    TextView TvSpeakerName;
    TextView TvSpeakerTitle;
    TextView TvSpeakerDescription;
    SpeakerListBean spkDTO;
    WebView WvSpeakerImage;
    ImageView imageLoading1;
    private Query qdatabaseReference;
    ValueEventListener listener;
    /**
     * Each pending Target stays in this list from the into() call until its loaded or failed
     * callback removes it. onPrepareLoad leaves it in place, so a load that is still running keeps
     * its entry.
     */
    final List<Target> targets = new ArrayList<Target>();
    ArrayList<SpeakerListBean> spkArLst = new ArrayList<SpeakerListBean>();
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_singel_speaker);

        // getStringExtra returns null for any key the starting intent did not put, so every one of
        // these fields may be null.
        SessionId = getIntent().getStringExtra("SessionId");
        SpeakerDescription = getIntent().getStringExtra("SpeakerDescription");
        SpeakerImage = getIntent().getStringExtra("SpeakerImage");
        SpeakerName = getIntent().getStringExtra("SpeakerName");
        SpeakerPrefix = getIntent().getStringExtra("SpeakerPrefix");
        SpeakerTitle = getIntent().getStringExtra("SpeakerTitle");


        // The toolbar has to be installed as the action bar before getSupportActionBar is called,
        // or that call has no bar to return.
        setSupportActionBar(findViewById(R.id.MyToolbar));
        getSupportActionBar().setTitle("");

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapse_toolbar);
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setContentScrimColor(
                ContextCompat.getColor(this, R.color.colorPrimary));



        imageLoading1 = findViewById(R.id.imageLoading1);
        WvSpeakerImage = findViewById(R.id.WvSpeakerImage);
        TvSpeakerName = findViewById(R.id.TvSpeakerName);
        TvSpeakerTitle = findViewById(R.id.TvSpeakerTitle);
        TvSpeakerDescription = findViewById(R.id.TvSpeakerDescription);

        //Firebase Reference
        qdatabaseReference = FirebaseDatabase.getInstance().getReference().child("MainConference").child("ConferenceSpeaker");


        // String concatenation turns a null part into the text "null": a prefix of "Dr" with no
        // name extra shows "Dr null".
        TvSpeakerName.setText(SpeakerPrefix +" "+SpeakerName);
        TvSpeakerTitle.setText(SpeakerTitle);
        TvSpeakerDescription.setText(SpeakerDescription);


    }
    @Override
    protected void onStart() {
        super.onStart();

        // The listener fires once with the current data and again on every change under
        // ConferenceSpeaker, so the image load repeats each time, until onStop removes it.
        listener = qdatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // A missing or empty image extra shows the toast instead of loading.
                if(SpeakerImage != null && !SpeakerImage.isEmpty()){
                    arraySize = spkArLst.size();

                    //Begin Image Load
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.i("Targets","Loaded: ");
                            imageLoading1.setImageBitmap(bitmap);
                            targets.remove(this);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            imageLoading1.setImageDrawable(errorDrawable);
                            targets.remove(this);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.i("Targets","Preparing: ");
                            imageLoading1.setImageDrawable(placeHolderDrawable);
                        }
                    };
                    // Keep a strong reference so the target is not garbage collected before loading
                    targets.add(target);
                    // The application context ties the request to the app rather than to this
                    // activity. The URL comes from the intent, so every data-change callback
                    // requests the same image again.
                    Picasso.with(getApplicationContext())
                            .load(SpeakerImage)
                            .into(target);
                    //End Image Load




                }else{
                    // Shown on every data change while the image extra is null or empty, not just once.
                    Toast.makeText(getApplicationContext(),"Sorry No Image Found for this Sessio Speaker",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the add in onStart. Without it, every start/stop cycle would leave one
        // more listener attached, and each would keep reloading the image while the screen is
        // hidden.
        qdatabaseReference.removeEventListener(listener);
    }
}
