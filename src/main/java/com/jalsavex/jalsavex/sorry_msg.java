/*
 * Holds the user on a waiting screen until their e-mail appears under the invited node of the
 * Firebase Realtime Database. onCreate loads the e-mail saved in the "login" preferences. onStart
 * then attaches a value listener that scans every child's Email field, comparing trimmed,
 * lower-cased text. On a match, invitedFlag becomes TRUE and the activity opens NewOnbording and
 * finishes. The listener fires again on each change to the node, so a user invited while this
 * screen is open moves on without restarting it.
 */
package com.jalsavex.jalsavex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class sorry_msg extends AppCompatActivity {

    Query dref1;
    ValueEventListener listener;
    /**
     * A text flag rather than a boolean. The check below accepts TRUE in any case and with
     * surrounding spaces.
     */
    String invitedFlag="FALSE";
    String invitedEmail=null;
    String email="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sorry_msg);
        getSupportActionBar().hide();

        SharedPreferences prefs1 = getSharedPreferences("login", MODE_PRIVATE);
        // Read once in onCreate, which runs before onStart attaches the listener that compares
        // against it.
        email = prefs1.getString("email", "");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Move on to onboarding once the user's e-mail appears in the invited list
        dref1 = FirebaseDatabase.getInstance().getReference().child("invited");
        listener = dref1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()){
                    invitedEmail = postSnapshot.child("Email").getValue(String.class);

                    if (invitedEmail != null && invitedEmail.trim().toLowerCase().equals(email.trim().toLowerCase())) {
                        invitedFlag = "TRUE";
                        break;
                    }
                }


                if (invitedFlag.trim().toUpperCase().equals("TRUE")){
                    Intent i = new Intent(sorry_msg.this,NewOnbording.class);
                    startActivity(i);
                    finish();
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
        dref1.removeEventListener(listener);
    }
}
