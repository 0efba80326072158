/*
 * First onboarding page, hosted in the content_main container of its activity. onCreateView
 * inflates the page, reads the saved login email, starts the intro video with controls hidden, and
 * wires the two buttons. The next arrow swaps in Onbording_two, and skip opens MainActivity and
 * closes the host activity. Since onCreateView runs before onStart, email is set when onStart
 * queries the invited node for entries whose Email equals it. Those entries keep IsInvited current
 * until onStop removes the listener.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class Onbording_one extends Fragment {
    View convertView;
    VideoView VvlomVideo;
    ImageView IvNext;
    TextView skip;
    private ProgressDialog progress;
    private Query databaseReference;
    String email = "";
    String IsInvited=null;
    Query dref;
    ChildEventListener listener;
    RelativeLayout LlContent;

    LinearLayout LlMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        convertView = inflater.inflate(R.layout.fragment_onbording_one, container, false);
        skip = convertView.findViewById(R.id.TvSkip);
        IvNext = convertView.findViewById(R.id.IvNext);
        VvlomVideo = convertView.findViewById(R.id.VvlomVideo);
        LlMsg = convertView.findViewById(R.id.LlMsg);
        LlContent = convertView.findViewById(R.id.LlContent);


        //Read shared preferences
        SharedPreferences pref = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        // The second argument is returned when the login preferences have no email key.
        email = (pref.getString("email", ""));

        // Videos uri
        VvlomVideo.requestFocus();
        VvlomVideo.setVideoURI(Uri.parse(""));
        VvlomVideo.setMediaController(new MediaController(getActivity()));

        // This replaces the controller set just above, and hiding it means the video plays with no
        // visible controls.
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setVisibility(View.INVISIBLE);
        VvlomVideo.setMediaController(mediaController);
        VvlomVideo.start();
        IvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Onbording_two onbordingTwo = new Onbording_two();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replacing keeps a single onboarding page in the container. With no back stack
                // entry, the back key leaves the activity instead of returning to this page.
                transaction.replace(R.id.content_main, onbordingTwo);
                transaction.commit();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getActivity(), MainActivity.class);
                startActivity(in);
                // Finishing the host means back from MainActivity does not return to onboarding.
                getActivity().finish();


            }
        });
        return convertView;
    }

    @Override
    public void onStart(){
        super.onStart();
        //Check if Users Email Is Invited
        dref = FirebaseDatabase.getInstance().getReference().child("invited").orderByChild("Email").equalTo(email.trim());



        // A new query and listener are created on every onStart and removed in onStop.
        listener = dref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String prevChildKey) {

                // The query only matches entries whose Email equals the trimmed login email
                // exactly. IsInvited keeps the lowercased form of the matched entry's Email.
                IsInvited = dataSnapshot.child("Email").getValue(String.class).toLowerCase();

            }
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String prevChildKey) {

                IsInvited = dataSnapshot.child("Email").getValue(String.class).toLowerCase();

            }
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

                // With the invite entry gone, the user is no longer invited.
                IsInvited = null;

            }
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String prevChildKey) {

                // A moved child still matches the filter, so its Email is taken again.
                IsInvited = dataSnapshot.child("Email").getValue(String.class).toLowerCase();

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // dref is reassigned in every onStart, so this removes the listener from the query made in
        // the same start.
        dref.removeEventListener(listener);
    }
}
