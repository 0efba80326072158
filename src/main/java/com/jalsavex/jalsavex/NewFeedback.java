/*
 * Collects one set of answers to four feedback questions from the signed-in user and stores them
 * in the Firebase Realtime Database under "Feedback". While the screen is started, a child
 * listener on MainConference/ActiveScreens chooses between the question panel and a message panel.
 * A value listener on Feedback entries matching the stored login email disables submission once
 * that user has an entry. Pressing Submit checks the fields and opens a confirmation dialog, and
 * only its Ok button writes the entry, opens NewHome and finishes this screen; onStart attaches
 * both listeners and onStop detaches them.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavex.jalsavex.beans.FeedbackBean;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NewFeedback extends AppCompatActivity {

    ScrollView SvMain;
    LinearLayout LlMsg, LlQuestions;
    TextView TvMessage;
    EditText EtQ1, EtQ2, EtQ3, EtQ4;
    Button BtnSubmit;
    String Message;
    FeedbackBean feedbackBean;
    /**
     * Holds the lowercased isFeedbackActive value of the latest ActiveScreens event; the panels
     * are switched only inside the listener callbacks, where "1" means the questions are shown.
     */
    String isFeedbackActive = "null";

    String sessionID;
    String sessionTitle;
    String q1, q2, q3, q4;
    private ProgressDialog progress;
    /**
     * Set true by the Feedback listener when an entry with the user's email exists; it is reset to
     * false before each scan, so a deleted entry turns submission back on.
     */
    boolean isPolled = false;
    Query dref;
    ChildEventListener listener;
    ValueEventListener feedbackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView installs the layout, so this
        // call comes first; the action bar is then hidden right away.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_new_feedback);

        LlMsg = findViewById(R.id.LlMsg);
        LlQuestions = findViewById(R.id.LlQuestions);
        SvMain = findViewById(R.id.SvMain);
        TvMessage = findViewById(R.id.TvMessage);
        EtQ1 = findViewById(R.id.EtQ1);
        EtQ2 = findViewById(R.id.EtQ2);
        EtQ3 = findViewById(R.id.EtQ3);
        EtQ4 = findViewById(R.id.EtQ4);
        BtnSubmit = findViewById(R.id.BtnSubmit);
        isPolled = false;

        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each answer is trimmed first, so a field holding only spaces counts as empty;
                // nothing is written here, because the entry is saved only from the dialog's Ok
                // button.
                if (EtQ1.getText().toString().trim().equals("") || EtQ2.getText().toString().trim().equals("") || EtQ3.getText().toString().trim().equals("") || EtQ4.getText().toString().trim().equals("")) {
                    Toast.makeText(NewFeedback.this, "Please enter all fields.", Toast.LENGTH_LONG).show();
                } else {
                    showOkMessage("Thank you. Your Feedback has been submitted.");
                }

            }
        });

    }

    /**
     * Shows a non-cancellable dialog whose Ok button does the actual save and navigation; a null
     * message shows nothing and saves nothing.
     */
    public void showOkMessage(String message) {
        if (message != null) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(message);
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The answers are read again at the moment Ok is pressed, after the
                            // Submit handler has checked that none is empty.
                            q1 = EtQ1.getText().toString().trim();
                            q2 = EtQ2.getText().toString().trim();
                            q3 = EtQ3.getText().toString().trim();
                            q4 = EtQ4.getText().toString().trim();

                            Date date = new Date();
                            // The timestamp is fixed to India Standard Time whatever the device
                            // zone, with a two-digit year and a 24-hour clock; for example 18:30
                            // UTC is stored as 00:00:00 of the next day.
                            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
                            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

                            String dateTime = dateFormat.format(date);
                            SharedPreferences prefs = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
                            // The email saved at login links the entry to the user, and "" is used
                            // when none is stored; the Feedback listener in onStart looks entries
                            // up by this same value.
                            String email = prefs.getString("email", "");

                            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("Feedback");
                            databaseReference.keepSynced(true);

                            // push() makes a unique, time-ordered child key on the device, so each
                            // submission becomes a separate entry instead of overwriting an
                            // earlier one.
                            String key = databaseReference.push().getKey();

                            FeedbackBean feedbackBean = new FeedbackBean(q1, q2, q3, q4, dateTime, email);
                            // The write is not awaited: navigation below runs at once while the
                            // database client sends the queued write in the background.
                            databaseReference.child(key).setValue(feedbackBean);

                            // After saving, the user goes to NewHome with an empty body and popup
                            // "0", and finish() takes this screen off the back stack.
                            Intent main = new Intent(NewFeedback.this, NewHome.class);
                            main.putExtra("body", "");
                            main.putExtra("popup", "0");
                            startActivity(main);
                            finish();

                            dialog.dismiss();
                        }
                    });

            final AlertDialog alert = builder1.create();
            alert.show();

            alert.getWindow().getAttributes();
            // The message view and buttons exist only once show() has built the dialog, so this
            // styling has to follow alert.show(); it sets 18sp text and gives the Ok button the
            // accent color.
            TextView messageText = alert.findViewById(android.R.id.message);
            messageText.setTextSize(18);
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextSize(18);
            negativeButton.setTextColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextSize(18);
            positiveButton.setTextColor(getApplicationContext().getResources().getColor(R.color.colorAccent));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each direct child of ActiveScreens is read as a node carrying Message, isFeedbackActive,
        // sessionID and sessionTitle as strings.
        dref = FirebaseDatabase.getInstance().getReference().child("MainConference").child("ActiveScreens");

        //Show Progress Dialog
        progress = new ProgressDialog(this);
        progress.setMessage("Fetching Data....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        // The spinner can be cancelled by the user; it is otherwise dismissed by a child event or
        // by onCancelled.
        progress.setCancelable(true);
        progress.setProgress(0);
        progress.show();

        // Every callback overwrites the same fields, so with several children under ActiveScreens
        // the child delivered last decides what is shown; on attach the client calls onChildAdded
        // once for each existing child, which also closes the spinner.
        listener = dref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Message = dataSnapshot.child("Message").getValue(String.class);
                isFeedbackActive = dataSnapshot.child("isFeedbackActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();

                TvMessage.setText(Message);

                // Only "1" shows the questions (SvMain) and hides the message panel; any other
                // value shows the message text instead.
                if (isFeedbackActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);

                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }

                //Hide Progress Dialog
                progress.dismiss();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                Message = dataSnapshot.child("Message").getValue(String.class);
                isFeedbackActive = dataSnapshot.child("isFeedbackActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();

                TvMessage.setText(Message);

                if (isFeedbackActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);

                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }

                //Hide Progress Dialog
                progress.dismiss();
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // A removed child still returns its old data; with the node gone, feedback is no
                // longer active.
                Message = dataSnapshot.child("Message").getValue(String.class);
                isFeedbackActive = "0";
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();

                TvMessage.setText(Message);

                // Because isFeedbackActive was just set to "0", this check ends with the message
                // panel visible and the questions hidden.
                if (isFeedbackActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);

                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }

                //Hide Progress Dialog
                progress.dismiss();
            }

            // A moved child is handled like an added or changed one: its values replace the fields
            // and the panels are chosen again.
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                Message = dataSnapshot.child("Message").getValue(String.class);
                isFeedbackActive = dataSnapshot.child("isFeedbackActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();

                TvMessage.setText(Message);

                if (isFeedbackActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);

                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }

                //Hide Progress Dialog
                progress.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progress.dismiss();
            }
        });

        SharedPreferences pref = getApplicationContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // The email is read once per onStart and used both for the query and for the
        // case-insensitive check inside the callback.
        final String email = pref.getString("email", "");
        isPolled = false;
        // This listener stays attached while the screen is started, so the button state changes as
        // soon as a matching Feedback entry appears, including one just pushed.
        feedbackListener = FirebaseDatabase.getInstance().getReference("Feedback").orderByChild("email").equalTo(email.trim()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                isPolled = false;
                // With no matching entries the loop does nothing and isPolled stays false; one
                // match is enough, so the loop stops at the first.
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    feedbackBean = d.getValue(FeedbackBean.class);

                    if (feedbackBean.getEmail().toLowerCase().equals(email.toLowerCase())) {
                        isPolled = true;
                        break;
                    }
                }

                // An existing entry changes the button label, disables the button and hides the
                // questions; otherwise the form is restored, which also covers an entry that has
                // been deleted.
                if (isPolled) {
                    BtnSubmit.setText("You have already submitted your Feedback.");
                    BtnSubmit.setEnabled(false);
                    LlQuestions.setVisibility(View.GONE);
                } else {
                    BtnSubmit.setText("SUBMIT");
                    BtnSubmit.setEnabled(true);
                    LlQuestions.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }

        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the ActiveScreens listener attached in onStart, so the next onStart does not
        // add a second one to the same query.
        dref.removeEventListener(listener);
        FirebaseDatabase.getInstance().getReference("Feedback").removeEventListener(feedbackListener);
    }

    /**
     * Shows a non-cancellable dialog whose Ok button only returns to NewHome, passing an empty
     * title and body and popup "0", without saving anything; a null message shows nothing.
     */
    public void showOkMessage1(final String message) {


        if (message != null) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage(message);
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent main = new Intent(NewFeedback.this, NewHome.class);
                            main.putExtra("title", "");
                            main.putExtra("body", "");
                            main.putExtra("popup", "0");
                            startActivity(main);
                            finish();
                            dialog.dismiss();
                        }
                    });

            final AlertDialog alert = builder1.create();
            alert.show();

            alert.getWindow().getAttributes();
            // Styling follows show() for the same reason as in showOkMessage: 18sp text and an Ok
            // button in the accent color.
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
