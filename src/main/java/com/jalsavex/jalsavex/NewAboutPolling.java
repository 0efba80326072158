/*
 * Decides whether the user may start the active poll and shows either the polling form or a
 * message. onCreate reads the saved email, queries Response entries with that email, and sets
 * isPolled when one of them carries the current activePoll. A child listener on
 * isActivePolling2018 feeds loadData, which updates activePoll and switches between the two
 * layouts. The start button then either opens NewMultiPolling with the poll and group as extras or
 * shows a dialog that leads to NewHome. activePoll and isPolled are shared by both listeners and
 * the button. The isActivePolling2018 listener is added first, so its data arrives first and the
 * Response check compares against the poll that is active.
 */
package com.jalsavex.jalsavex;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavex.jalsavex.beans.MultipollingAnswerBean;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class NewAboutPolling extends AppCompatActivity {
    Button BtnStarPolling;
    Spinner spBusiness, spGroupCategory;
    LinearLayout LldisplayMSG, LlActivePolling;
    /**
     * activePoll starts at "0" and holds that value until loadData replaces it with the value from
     * isActivePolling2018.
     */
    String isActive = null, activePoll = "0", noAvailableContent = null,
            Business, GroupCategory, email;
    TextView TvMsg;
    /**
     * Set to true only by the Response listener; the button reads it to choose between opening the
     * poll and showing the already-submitted dialog.
     */
    boolean isPolled = false;
    MultipollingAnswerBean mMultiPollingBeanAnswer;
    Query dref1, qdatabaseReference;
    ChildEventListener pollListener;
    ValueEventListener responseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_about_polling);
        getSupportActionBar().setTitle("Polling");

        BtnStarPolling = findViewById(R.id.BtnStarPolling);
        TvMsg = findViewById(R.id.TvMsg);
        LldisplayMSG = findViewById(R.id.LldisplayMSG);
        LlActivePolling = findViewById(R.id.LlActivePolling);
        spBusiness = findViewById(R.id.spBusiness);
        spGroupCategory = findViewById(R.id.spGroupCategory);
        isPolled = false;

        // An empty string is used when no email was saved at login.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
        email = prefs.getString("email", "");

        isPolled = false;

        dref1 = FirebaseDatabase.getInstance().getReference().child("isActivePolling2018");
        // Every child event goes to loadData; after a removal the form is hidden again.
        pollListener = dref1.addChildEventListener(new ChildEventListener() {

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                loadData(dataSnapshot);

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                loadData(dataSnapshot);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                loadData(dataSnapshot);
                LldisplayMSG.setVisibility(View.VISIBLE);
                LlActivePolling.setVisibility(View.GONE);

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                loadData(dataSnapshot);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Only Response entries whose email equals the trimmed saved email are delivered to the
        // listener below.
        qdatabaseReference = FirebaseDatabase.getInstance().getReference("Response").
                orderByChild("email").
                equalTo(email.trim());

        responseListener = qdatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    mMultiPollingBeanAnswer = postSnapshot.getValue(MultipollingAnswerBean.class);

                    // The comparison ignores case and stops at the first match. If no entry
                    // matches, isPolled keeps the value it already had.
                    if (mMultiPollingBeanAnswer.getActivePoll().toLowerCase().equals(activePoll.toLowerCase())) {
                        isPolled = true;
                        break;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        BtnStarPolling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Business = spBusiness.getSelectedItem().toString().trim();
                // GroupCategory is fixed to the literal "null", so only the Business spinner can
                // trigger the select-all-fields toast.
                GroupCategory = "null";

                // The first spinner entry is a prompt; if it is still selected, the user has not
                // chosen a group.
                if ((Business.equals("Select your group"))
                        || (GroupCategory.equals("Please select the category most relevant to your role"))) {
                    Toast.makeText(NewAboutPolling.this, "Please Select all fields.", Toast.LENGTH_LONG).show();
                } else {

                    if (isPolled == false) {
                        isPolled = false;

                        // The activity is finished after the launch, so going back from the poll
                        // does not return here.
                        Intent intent = new Intent(NewAboutPolling.this, NewMultiPolling.class);
                        intent.putExtra("activePoll", activePoll);
                        intent.putExtra("Business",Business);
                        intent.putExtra("GroupCategory",GroupCategory);
                        startActivity(intent);
                        finish();
                    } else if (isPolled == true) {

                        // When the user has already polled, the dialog is shown and the flag is
                        // reset; the dialog's Ok then leaves for NewHome.
                        String message = "Thank you, Your poll has been already submitted.";
                        showOkMessage(message);
                        isPolled = false;
                    }

                }
            }
        });
    }



    /**
     * Copies the three string fields of one isActivePolling2018 child into the shared state. An
     * isActive of "1" shows the polling form; any other value hides it and shows
     * noAvailableContent instead.
     */
    private void loadData(DataSnapshot dataSnapshot) {
        isActive = dataSnapshot.child("isActive").getValue(String.class);
        activePoll = dataSnapshot.child("activePoll").getValue(String.class);
        noAvailableContent = dataSnapshot.child("noAvailableContent").getValue(String.class);

        if (isActive.equals("1")) {
            LldisplayMSG.setVisibility(View.GONE);
            LlActivePolling.setVisibility(View.VISIBLE);
        } else {
            LldisplayMSG.setVisibility(View.VISIBLE);
            TvMsg.setText(noAvailableContent);
            LlActivePolling.setVisibility(View.GONE);

        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dref1.removeEventListener(pollListener);
        qdatabaseReference.removeEventListener(responseListener);
    }

    /**
     * Shows a dialog that cannot be cancelled. Its only exit is Ok, which opens NewHome with an
     * empty title and body and popup "0", then finishes this activity.
     */
    public void showOkMessage(String message) {
        if (message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    Intent intent = new Intent(NewAboutPolling.this, NewHome.class);
                    intent.putExtra("title", "");
                    intent.putExtra("body", "");
                    intent.putExtra("popup", "0");

                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();



            // The text size and colour changes run after show(), because the dialog's message view
            // and buttons are in place only by then.
            WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();

            TextView messageText = alert.findViewById(android.R.id.message);
            messageText.setTextSize(18);

            Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextSize(18);

            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextSize(18);
            positiveButton.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));


        }

    }



}
