/*
 * Runs the first onboarding page and gates the onboarding flow on an invitation list held in
 * Firebase Realtime Database. onCreateView inflates the page, reads the signed-in e-mail from the
 * "login" preferences, starts the intro video and wires the next and skip controls. While the
 * fragment is started, a listener on the "invited" node looks for that e-mail among the children's
 * Email values. A match reveals the content panel, and no match opens sorry_msg and finishes the
 * host activity.
 */
package com.jalsavex.jalsavex;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class  Polling extends Fragment {
    ImageView IvNext;
    View convertView;
    String email="";
    LinearLayout LlMsg;
    RelativeLayout LlContent;
    TextView skip;
    Query dref1;
    ValueEventListener listener;
    VideoView VvlomVideo;
    /**
     * Holds the string "TRUE" or "FALSE" rather than a boolean, and is reset to "FALSE" on every
     * data change before the scan.
     */
    String invitedFlag="FALSE";
    String invitedEmail=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        convertView= inflater.inflate(R.layout.fragment_onbording_one, container, false);
        skip = convertView.findViewById(R.id.TvSkip);
        IvNext = convertView.findViewById(R.id.IvNext);
        VvlomVideo = convertView.findViewById(R.id.VvlomVideo);
        SharedPreferences pref = getActivity().getSharedPreferences("login",
                Context.MODE_PRIVATE);
        email=pref.getString("email", "");

        LlMsg= convertView.findViewById(R.id.LlMsg);
        LlContent= convertView.findViewById(R.id.LlContent);

        VvlomVideo.requestFocus();
        VvlomVideo.setVideoURI(Uri.parse(""));
        VvlomVideo.setMediaController(new MediaController(getActivity()));
        MediaController mc = new MediaController(getActivity());
        mc.setVisibility(View.INVISIBLE);
        VvlomVideo.setMediaController(mc);
        VvlomVideo.start();
        IvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Onbording_two onbording_two=new Onbording_two();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_main, onbording_two);
                transaction.commit();
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip jumps straight to MainActivity and finishes the host activity, bypassing
                // the remaining onboarding pages.
                Intent in=new Intent(getActivity(),MainActivity.class);
                startActivity(in);
                getActivity().finish();
            }
        });
        return convertView;

    }
    @Override
    public void onStart() {
        super.onStart();
         // dref1 and listener are assigned here and read in onStop, which the fragment lifecycle
         // calls only after onStart.
         dref1 = FirebaseDatabase.getInstance().getReference().child("invited");
        // Only users whose e-mail is on the invited list may continue
        listener = dref1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                invitedFlag="FALSE";
                // Children with no Email give null and are passed over, and the scan stops at the
                // first match. Both sides are trimmed and lower-cased, so a stored " Abc " matches
                // an entry "abc".
                for (DataSnapshot items : dataSnapshot.getChildren()) {
                    invitedEmail=items.child("Email").getValue(String.class);
                    if (invitedEmail != null && invitedEmail.trim().toLowerCase().equals(email.trim().toLowerCase())) {
                        invitedFlag="TRUE";
                        break;
                    }
                }

                // The listener fires again whenever the invited node changes while the page is
                // started, so removing the user's entry later also sends them to sorry_msg.
                if (!invitedFlag.trim().toUpperCase().equals("TRUE")) {
                    Intent in=new Intent(getActivity(),sorry_msg.class);
                    startActivity(in);
                    getActivity().finish();
                }else {
                    LlMsg.setVisibility(View.GONE);
                    LlContent.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener here stops data changes from triggering navigation after the page
        // has left the screen.
        dref1.removeEventListener(listener);
    }
}
