/*
 * Lets a conference attendee send a question for the current session to Firebase Realtime
 * Database. onStart shows a progress dialog and listens to MainConference/ActiveScreens. Each
 * child event copies the session fields into shared state and shows either the question form or a
 * message, depending on isAskQuestionActive. The submit button only checks that the text is not
 * blank and opens a confirmation dialog. The write happens in that dialog's Ok handler, which
 * stores a QuestionBean with a timestamp, the saved email and the sessionID last received from
 * ActiveScreens under a new push key in MainConference/QuestionsAsked.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavex.jalsavex.beans.QuestionBean;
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

public class NewAskQuestion extends AppCompatActivity {
    Button BtnSubmit;
    EditText Etquestion;
    TextView TvMessage, TvsessionTitle;
    ScrollView SvMain;
    LinearLayout LlMsg;
    /**
     * These flags start as the literal text "null" and are replaced by lower-cased values from
     * ActiveScreens once the listener fires.
     */
    String isAskQuestionActive = "null", isFeedbackActive = "null", isPollingActive = "null", sessionTitle, Message,
            sessionID;

    Query dref;
    ChildEventListener listener;
    private ProgressDialog progress;
    /**
     * Holds the trimmed text read in the Ok handler just before the write.
     */
    String question;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which is why this call comes
        // first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_new_ask_question);

        LlMsg = findViewById(R.id.LlMsg);
        SvMain = findViewById(R.id.SvMain);
        TvMessage = findViewById(R.id.TvMessage);
        TvsessionTitle = findViewById(R.id.TvsessionTitle);
        Etquestion = findViewById(R.id.Etquestion);
        BtnSubmit = findViewById(R.id.BtnSubmit);

        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Trimming first means input made only of spaces counts as empty and is rejected.
                if (Etquestion.getText().toString().trim().equals("")) {
                    Toast.makeText(NewAskQuestion.this, "Please enter all fields.", Toast.LENGTH_LONG).show();
                } else {

                    // The thank-you text is shown before anything is stored; the question is
                    // written only when the user presses Ok.
                    String message = "Thank you. Your Question has been submitted.";
                    showOkMessage(message);

                }
            }
        });

    }


    /**
     * The dialog cannot be cancelled, so once it is open the only way out is Ok, which performs
     * the write, clears the input and dismisses the dialog.
     */
    public void showOkMessage(String message) {
        if (message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    Date currentTime = new Date();
                    // Builds a day-month-two-digit-year, 24-hour timestamp in the Asia/Kolkata
                    // zone, so the stored time does not depend on the device's time zone.
                    DateFormat formatter = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    String dateTime = formatter.format(currentTime);

                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
                    // The value read from the login preferences is the saved email, even though it
                    // is passed to QuestionBean as name.
                    String name = prefs.getString("email", "");
                    question = Etquestion.getText().toString().trim();

                    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("MainConference").child("QuestionsAsked");
                    // keepSynced keeps the local cache of QuestionsAsked up to date with the
                    // server.
                    databaseReference.keepSynced(true);
                    // push() creates a unique, time-ordered key on the device, so questions never
                    // overwrite each other and no server round trip is needed to get the key.
                    String key = databaseReference.push().getKey();

                    // sessionID comes from the ActiveScreens listener; if no child event has
                    // arrived yet, the field is still null.
                    QuestionBean mQuestionBean = new QuestionBean(dateTime, name, question, sessionID);
                    databaseReference.child(key).setValue(mQuestionBean);

                    // Clearing the field afterwards means a second Ok on the same text would fail
                    // the blank check.
                    Etquestion.setText(null);
                    dialog.dismiss();


                }
            });

            // The text size and colour are changed after show(), because the dialog's message view
            // and buttons exist only once it is shown.
            AlertDialog alert = builder.create();
            alert.show();


            WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();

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


        // The reference and the progress dialog are created again on every onStart, and each call
        // adds a child listener that onStop removes.
        dref = FirebaseDatabase.getInstance().getReference().child("MainConference").child("ActiveScreens");
        progress = new ProgressDialog(this);
        progress.setMessage("Fetching Data....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        // The progress dialog can be cancelled, so the user can close it with back even when no
        // child event ever arrives.
        progress.setCancelable(true);
        progress.setProgress(0);
        progress.show();

        listener = dref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Message keeps its case, while the flags, sessionID and sessionTitle are
                // lower-cased. The title is therefore shown in lower case, and the lower-cased
                // sessionID is what gets stored with each question.
                Message = dataSnapshot.child("Message").getValue(String.class);
                isAskQuestionActive = dataSnapshot.child("isAskQuestionActive").getValue(String.class).toLowerCase();
                isFeedbackActive = dataSnapshot.child("isFeedbackActive").getValue(String.class).toLowerCase();
                isPollingActive = dataSnapshot.child("isPollingActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();

                TvMessage.setText(Message);
                TvsessionTitle.setText(sessionTitle);

                // Only the exact value "1" shows the question form (SvMain); any other value shows
                // the message panel (LlMsg).
                if (isAskQuestionActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);
                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }

                // The spinner closes on the first child delivered, and the later handlers close it
                // again without harm.
                progress.dismiss();
            }

            // A changed child goes through the same steps as an added one, so the form opens or
            // closes live as isAskQuestionActive changes.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                Message = dataSnapshot.child("Message").getValue(String.class);
                isAskQuestionActive = dataSnapshot.child("isAskQuestionActive").getValue(String.class).toLowerCase();
                isFeedbackActive = dataSnapshot.child("isFeedbackActive").getValue(String.class).toLowerCase();
                isPollingActive = dataSnapshot.child("isPollingActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();


                TvMessage.setText(Message);
                TvsessionTitle.setText(sessionTitle);

                if (isAskQuestionActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);
                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }
                progress.dismiss();

            }

            // A removed child is handled like an update, so the screen keeps the removed child's
            // last values rather than being reset.
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Message = dataSnapshot.child("Message").getValue(String.class);
                isAskQuestionActive = dataSnapshot.child("isAskQuestionActive").getValue(String.class).toLowerCase();
                isFeedbackActive = dataSnapshot.child("isFeedbackActive").getValue(String.class).toLowerCase();
                isPollingActive = dataSnapshot.child("isPollingActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();


                TvMessage.setText(Message);
                TvsessionTitle.setText(sessionTitle);

                if (isAskQuestionActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);
                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }

                progress.dismiss();

            }

            // A move only reorders children, but the handler still reloads all fields from the
            // moved child.
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                Message = dataSnapshot.child("Message").getValue(String.class);
                isAskQuestionActive = dataSnapshot.child("isAskQuestionActive").getValue(String.class).toLowerCase();
                isFeedbackActive = dataSnapshot.child("isFeedbackActive").getValue(String.class).toLowerCase();
                isPollingActive = dataSnapshot.child("isPollingActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();


                TvMessage.setText(Message);
                TvsessionTitle.setText(sessionTitle);

                if (isAskQuestionActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);
                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }

                progress.dismiss();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        dref.removeEventListener(listener);
    }


}
