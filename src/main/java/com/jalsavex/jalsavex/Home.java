/*
 * Builds the home screen: a banner slider plus a block of texts and buttons whose content and
 * visibility come from the Firebase Realtime Database. Banner images are read from bannerAndroid
 * by a value listener attached in onCreateView and removed in onDestroyView. Page content is read
 * from Competition2/mainPageContent by a child listener attached in onStart and removed in onStop.
 * Every child event passes its snapshot to loadQuizData, which fills the texts, stores two rule
 * links and shows or hides three buttons. The buttons open other activities, and two of the links
 * they pass come from that content.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalsavex.jalsavex.beans.BannerDto;
import com.jalsavex.jalsavex.beans.MainBean;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.views.BannerSlider;

public class Home extends Fragment{
    View v;
    private ProgressDialog progress;
    private BannerSlider bannerSlider;
    TextView TvMainPageTitle,TvMainPageBody,TvMainPageSubtitle,TvMainPageSubtitleBody,TvRules;
    Button BtnPlayNow,BtnLeaderboard,BtnWinnerWeek;
    /**
     * Button flags as read from the database; only the value "1" shows the matching button.
     */
    String StrPlaynow="0",StrLeaderboard="0",StrWinnerWeek="0";
    /**
     * Links passed to Rules under the "RulesURL" extra. They stay null until loadQuizData has run,
     * so a tap before that sends a null extra.
     */
    String StrRules,strwinneroftheweek;
    List<Banner> banners=new ArrayList<>();
    /**
     * Points first at bannerAndroid and then at mainPageContent; onStart and onStop use the second
     * target.
     */
    private Query databaseReference;
    ChildEventListener listener;
    ValueEventListener bannerListener;
    MainBean mBean;
    List<MainBean> usersList;
    ListView listViewItems;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        ((MainActivity)getActivity()).setActionBarTitle("Home");
        v=inflater.inflate(R.layout.fragment_home,container,false);
        super.onCreate(savedInstanceState);

        bannerSlider= v.findViewById(R.id.banner_slider1);
        TvMainPageTitle= v.findViewById(R.id.TvMainPageTitle);
        TvMainPageBody= v.findViewById(R.id.TvMainPageBody);
        TvMainPageSubtitle= v.findViewById(R.id.TvMainPageSubtitle);
        TvMainPageSubtitleBody= v.findViewById(R.id.TvMainPageSubtitleBody);
        BtnPlayNow= v.findViewById(R.id.BtnPlayNow);
        BtnLeaderboard= v.findViewById(R.id.BtnLeaderboard);
        BtnWinnerWeek= v.findViewById(R.id.BtnWinnerWeek);
        TvRules= v.findViewById(R.id.TvRules);

        databaseReference = FirebaseDatabase.getInstance().getReference("bannerAndroid");
        // Each call rebuilds the banner list from all children of bannerAndroid, turning each
        // BannerDto's image into a RemoteBanner, and then hands the whole list to the slider. The
        // failure callback does nothing, so after a refused read the slider keeps what it had.
        bannerListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //clearing the previous banner list
                banners.clear();

                //iterating through all the nodes
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    //getting the banner
                    BannerDto bannerDto = postSnapshot.getValue(BannerDto.class);

                    //adding the banner image to the list
                    banners.add(new RemoteBanner(bannerDto.getBannerImage()));
                }
                bannerSlider.setBanners(banners);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Handles two broadcast actions. "registrationComplete" subscribes the device to the
        // "global" messaging topic and shows the stored registration id. "pushNotification" shows
        // the "message" extra in a toast. Any other action does nothing.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {

                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");

                    Toast.makeText(getContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();

                }
            }

        };

        BtnPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),QuizScreen.class);
                startActivity(i);
            }
        });

        BtnLeaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),Leaderboard.class);
                startActivity(i);
            }
        });

        // Opens the same Rules screen as the rules text, but with the winner-of-the-week link.
        BtnWinnerWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(),Rules.class);
                i.putExtra("RulesURL",strwinneroftheweek);
                startActivity(i);
            }
        });

        TvRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),Rules.class);
                i.putExtra("RulesURL",StrRules);
                startActivity(i);
            }
        });

        // Reassigned only after the banner listener is attached, so that listener stays on
        // bannerAndroid while onStart and onStop work with mainPageContent.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Competition2").child("mainPageContent");
        return v;
    }


    /**
     * Reads regId from the "ah_firebase" preferences. If it was never stored, string concatenation
     * makes the log and toast show "null".
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getActivity().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e("ContentValues", "Firebase reg id: " + regId);

        Toast.makeText(getActivity(),
                "Reg ID" + regId,Toast.LENGTH_LONG).show();
    }



    @Override
    public void onStart() {
        super.onStart();

        //attaching child event listener
        listener = databaseReference.addChildEventListener(new ChildEventListener() {
            // All four child events, removal included, call loadQuizData with the child's
            // snapshot, so the last child event to arrive decides what the page shows. Each child
            // under mainPageContent is read as one full set of page fields.
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                loadQuizData(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                loadQuizData(dataSnapshot);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                loadQuizData(dataSnapshot);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                loadQuizData(dataSnapshot);
            }

            // Failures are ignored, and the page keeps its last content.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the child listener from mainPageContent, the same reference onStart used.
        databaseReference.removeEventListener(listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses a new reference to bannerAndroid because databaseReference now points elsewhere;
        // the listener removed is the one saved in onCreateView.
        FirebaseDatabase.getInstance().getReference("bannerAndroid").removeEventListener(bannerListener);
    }

    /**
     * Applies one snapshot of page content to the views. A missing field gives a null string: the
     * texts are set from such values as they are, and a missing button flag hides its button.
     */
    private void loadQuizData(DataSnapshot dataSnapshot){
        // A new dialog is created on every call. It is dismissed at the end of the same call,
        // since all the work below runs synchronously.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Fetching Data....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.setProgress(0);
        progress.show();

        String strTitle=dataSnapshot.child("mainpagetitle").getValue(String.class);
        TvMainPageTitle.setText(strTitle);
        String strBody=dataSnapshot.child("mainpagebody").getValue(String.class);
        TvMainPageBody.setText(strBody);
        String strSubtitle=dataSnapshot.child("mainpagesubtitle").getValue(String.class);
        TvMainPageSubtitle.setText(strSubtitle);
        String strSubtitleBody=dataSnapshot.child("mainpagesubtitlebody").getValue(String.class);
        TvMainPageSubtitleBody.setText(strSubtitleBody);
        StrRules=dataSnapshot.child("rulesregulation").getValue(String.class);
        strwinneroftheweek=dataSnapshot.child("winneroftheweek").getValue(String.class);
        StrPlaynow=dataSnapshot.child("playnowbutton").getValue(String.class);
        StrLeaderboard=dataSnapshot.child("leaderboardbutton").getValue(String.class);
        StrWinnerWeek=dataSnapshot.child("winnerweekbutton").getValue(String.class);

        // Comparing with "1".equals tolerates a null flag. Null, "0" or any other value sets the
        // button to GONE, which also frees its space in the layout.
        if("1".equals(StrPlaynow)){
            BtnPlayNow.setVisibility(View.VISIBLE);
        }
        else{
            BtnPlayNow.setVisibility(View.GONE);
        }

        if("1".equals(StrLeaderboard)){
            BtnLeaderboard.setVisibility(View.VISIBLE);
        }
        else{
            BtnLeaderboard.setVisibility(View.GONE);
        }

        if("1".equals(StrWinnerWeek)){
            BtnWinnerWeek.setVisibility(View.VISIBLE);
        }
        else{
            BtnWinnerWeek.setVisibility(View.GONE);
        }

        if(progress.isShowing())
            progress.dismiss();
    }
}
