/*
 * Home screen that opens only for invited users. onCreate may show a dialog built from the intent
 * extras, writes one user record under UserData on first run (guarded by the firstTime preference)
 * and wires each tile to its screen. onStart queries the invited node for records whose Email
 * equals the stored login email; each child event compares the emails in lower case and switches
 * between the main content and a refusal message. onStop removes that listener, so dref and
 * listener must be set in onStart before onStop uses them.
 */
package com.jalsavex.jalsavex;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavex.jalsavex.beans.UserdataBean;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NewHome extends AppCompatActivity{

    /**
     * Tiles on the home screen; each one starts a separate activity with no extras.
     */
    LinearLayout LlAgenda,LlQuestion,LlPolling,LlSpeakersProfile,LlFeedback,LlCompetition,LlHeader,LlMsg;
    ImageView IvNotification;
    /**
     * Lower-cased email from the latest invitation event, or empty after a removal.
     */
    String IsInvited=null;
    ScrollView SvMain;
    /**
     * Rebuilt in every onStart and detached in onStop together with listener.
     */
    Query dref;
    ChildEventListener listener;
    String body = null;
    String popup = null;
    String title = null;
    TextView TvSorry,TvNoInvite;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_new_home);

        LlMsg = findViewById(R.id.LlMsg);
        LlHeader = findViewById(R.id.LlHeader);
        SvMain = findViewById(R.id.SvMain);
        TvSorry = findViewById(R.id.TvSorry);
        TvNoInvite = findViewById(R.id.TvNoInvite);

        // Dialog message passed in through the intent extras.
        title = getIntent().getStringExtra("title");
        body = getIntent().getStringExtra("body");
        popup = getIntent().getStringExtra("popup");

        // Only a popup extra of "1" shows the dialog; other values skip it.
        if (popup.equals("1")){

            showOkMessage(title,body);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to false, so this block runs until it has once stored true, then never
        // again until the preferences are cleared.
        if (!prefs.getBoolean("firstTime", false)) {

            SharedPreferences sharedPreferences = NewHome.this.getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
            String userEmail = sharedPreferences.getString("email", "");

            //Getting regId from sharedpreference
            SharedPreferences shared = NewHome.this.getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
            String regId = shared.getString("regId", "");


            Date currentTime = new Date();
            // Pattern gives two-digit day, month and year then 24-hour time, formatted in
            // Asia/Kolkata time whatever the device zone.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            String DateToStr = formatter.format(currentTime);
            //add user data.
            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("UserData");
            // keepSynced keeps this location cached locally and in sync, so the write below is
            // held even without a connection.
            databaseReference.keepSynced(true);
            // push() creates a new unique, time-ordered key on the client, so each registration
            // adds a record and never overwrites another.
            String id= databaseReference.push().getKey();
            UserdataBean mBean=new UserdataBean(userEmail,regId,DateToStr,"0");
            databaseReference.child(id).setValue(mBean);

            // mark first time has runned.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstTime", true);
            // commit writes synchronously, so the flag is stored before the rest of onCreate runs.
            editor.commit();
        }


        LlAgenda = findViewById(R.id.LlAgenda);
        LlQuestion = findViewById(R.id.LlQuestion);
        LlPolling = findViewById(R.id.LlPolling);
        LlSpeakersProfile = findViewById(R.id.LlSpeakersProfile);
        LlFeedback = findViewById(R.id.LlFeedback);
        LlCompetition = findViewById(R.id.LlCompetition);
        IvNotification = findViewById(R.id.IvNotification);

        final Animation misLeftToRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttorighta);
        final Animation rightToLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttorightb);
        Animation leftToRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttorightc);
        Animation rightToLeft1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttorightd);
        Animation misLeftToRight1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttorighte);
        Animation rightToLeft11 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttorightf);

        // Each listener starts its target screen on top of this one; the home screen stays in the
        // task.
        LlAgenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(NewHome.this,Newagenda.class);
                startActivity(i);
            }
        });

        LlQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(NewHome.this,NewAskQuestion.class);
                startActivity(i);
            }
        });

        LlPolling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(NewHome.this,NewAboutPolling.class);
                startActivity(i);
            }
        });

        LlSpeakersProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(NewHome.this,NewSpeakerList.class);
                startActivity(i);
            }
        });

        LlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i= new Intent(NewHome.this,NewFeedback.class);
                startActivity(i);
            }
        });

        LlCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewHome.this, QuizScreen.class );
               startActivity(i);


            }
        });

IvNotification.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent i= new Intent(NewHome.this,MyNotification.class);
        startActivity(i);
    }
});

    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences sharedPreferences = NewHome.this.getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
        // The email is trimmed so stray whitespace in preferences does not stop the match.
        String userEmail = sharedPreferences.getString("email", "").trim();


        // equalTo makes an exact match on the Email child, so only records whose stored Email
        // equals the trimmed login email are delivered to the callbacks below.
        dref= FirebaseDatabase.getInstance().getReference().child("invited").orderByChild("Email").equalTo(userEmail.trim());

        // Lower-cased once here so every callback compares against the same value.
        final String finalUserEmail = userEmail.toLowerCase();
        // One onChildAdded arrives per matching invitation; with none, no callback fires and the
        // layout keeps its initial visibility.
        listener = dref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                //Checking if current user is invited.

                // Both the stored email and the local email are lower-cased before comparing.
                IsInvited=dataSnapshot.child("Email").getValue(String.class).toLowerCase();

                // A match shows the header and main scroll view and hides the three message views;
                // a mismatch does the reverse.
                if (IsInvited.trim().equals(finalUserEmail)){

                    LlMsg.setVisibility(View.GONE);
                    TvSorry.setVisibility(View.GONE);
                    TvNoInvite.setVisibility(View.GONE);
                    LlHeader.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.VISIBLE);
                }else {
                    LlMsg.setVisibility(View.VISIBLE);
                    TvSorry.setVisibility(View.VISIBLE);
                    TvNoInvite.setVisibility(View.VISIBLE);
                    LlHeader.setVisibility(View.GONE);
                    SvMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {


                IsInvited=dataSnapshot.child("Email").getValue(String.class).toLowerCase();

                if (IsInvited.trim().equals(finalUserEmail)){

                    LlMsg.setVisibility(View.GONE);
                    TvSorry.setVisibility(View.GONE);
                    TvNoInvite.setVisibility(View.GONE);
                    LlHeader.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.VISIBLE);
                }else {
                    LlMsg.setVisibility(View.VISIBLE);
                    TvSorry.setVisibility(View.VISIBLE);
                    TvNoInvite.setVisibility(View.VISIBLE);
                    LlHeader.setVisibility(View.GONE);
                    SvMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // A removed invitation no longer matches, so the refusal message is shown.
                IsInvited="";
                if (IsInvited.trim().equals(finalUserEmail)){
                    LlMsg.setVisibility(View.GONE);
                    TvSorry.setVisibility(View.GONE);
                    TvNoInvite.setVisibility(View.GONE);
                    LlHeader.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.VISIBLE);

                }else {
                    LlMsg.setVisibility(View.VISIBLE);
                    TvSorry.setVisibility(View.VISIBLE);
                    TvNoInvite.setVisibility(View.VISIBLE);
                    LlHeader.setVisibility(View.GONE);
                    SvMain.setVisibility(View.GONE);
                }

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                IsInvited=dataSnapshot.child("Email").getValue(String.class).toLowerCase();
                if (IsInvited.trim().equals(finalUserEmail)){
                    LlMsg.setVisibility(View.GONE);
                    TvSorry.setVisibility(View.GONE);
                    TvNoInvite.setVisibility(View.GONE);
                    LlHeader.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.VISIBLE);

                }else {
                    LlMsg.setVisibility(View.VISIBLE);
                    TvSorry.setVisibility(View.VISIBLE);
                    TvNoInvite.setVisibility(View.VISIBLE);
                    LlHeader.setVisibility(View.GONE);
                    SvMain.setVisibility(View.GONE);
                }
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the listener from onStart so no callbacks reach the stopped activity.
        dref.removeEventListener(listener);
    }

    //Shows a dialog with the given title and message.
    public void showOkMessage(String mTitle, String mMessage) {
        // A null message shows no dialog at all; a null title only leaves the title empty.
        if (mMessage != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(mTitle);
            builder.setMessage(mMessage);
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            final AlertDialog alert = builder.create();
            // The dialog must be shown first, since its message view and buttons exist only after
            // show.
            alert.show();
            Window window = alert.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            TextView messageText = alert.findViewById(android.R.id.message);
            messageText.setTextSize(18);
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextSize(18);
            negativeButton.setTextColor(this.getApplicationContext().getResources().getColor(R.color.colorAccent));

            // The Ok button is restyled to text size 18 in the accent color, to match the message
            // text.
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextSize(18);
            positiveButton.setTextColor(this.getApplicationContext().getResources().getColor(R.color.colorAccent));
        }
    }

}
