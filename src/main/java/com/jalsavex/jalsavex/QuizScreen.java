/*
 * Runs a live quiz screen backed by Firebase Realtime Database. In onCreate, a child listener on
 * MainConference/CompetitionMain/ActiveQuestion passes each added or changed question to
 * loadQuizData, which fills the view and then calls checkIssubmited to look in competitionAnswers
 * for an answer from the stored login email. onStart adds a second answers listener and an
 * ActiveScreens listener that switches between the quiz and a message panel; onStop removes those
 * two, and onDestroy removes the question and submitted listeners. A confirmation dialog leads
 * into Submit, which scores the chosen option and pushes a CompetitionAnswersBean.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavex.jalsavex.beans.CompetitionAnswersBean;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class QuizScreen extends AppCompatActivity {

    ScrollView SvMain;
    LinearLayout LlMsg;
    TextView TvMessage;
    String Message;
    /**
     * This holds the last lower-cased isCompetitionActive value read from ActiveScreens, and the
     * screen listeners compare it with "1".
     */
    String isCompetitionActive = "null";
    String sessionID, sessionTitle;
    Query dref, qdatabaseReference;
    private ProgressDialog progress;
    Spinner SpAbgGroup;
    RadioGroup radioOptions;
    private RadioButton radiooptionButton;
    CompetitionAnswersBean competitionAnswersBean;

    ImageView IvQuestionImg;
    TextView TvQuestionTitle, TvQuestion;
    RadioButton Rbop1, Rbop2, Rbop3, Rbop4, Rbop5;
    Button BtnSubmit;

    /**
     * loadQuizData copies the active question's fields here from the snapshot. Submit and the
     * answer listeners read AQquestionId, AQcorrectAnswer, AQmarksAlloted and AQquestionTime from
     * these fields, so those values always describe whichever question arrived last.
     */
    String AQcorrectAnswer, AQmarksAlloted, AQquestion, AQquestionId, AQquestionImage, AQquestionTime, AQquestionTitle, AQoptions, AQop1, AQop2, AQop3, AQop4, AQop5;
    /**
     * Both answer listeners set this flag when they find a matching answer. The button label and
     * the submit click decide from it.
     */
    Boolean isSubmited = false;


    boolean isImageFitToScreen;
    private ProgressDialog progressBar;
    /**
     * These handles are kept so the lifecycle methods can detach the listeners. questionListener
     * and submitedListener live until onDestroy, while screensListener and answersListener live
     * from onStart to onStop.
     */
    ChildEventListener questionListener, screensListener;
    ValueEventListener answersListener, submitedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Survival of the Fittest");
        setContentView(R.layout.activity_quiz_screen);

        LlMsg = findViewById(R.id.LlMsg);
        SvMain = findViewById(R.id.SvMain);
        TvMessage = findViewById(R.id.TvMessage);

        // Question
        TvQuestionTitle = findViewById(R.id.TvQuestionTitle);
        IvQuestionImg = findViewById(R.id.IvQuestionImg);
        TvQuestion = findViewById(R.id.TvQuestion);

        SpAbgGroup = findViewById(R.id.SpAbgGroup);
        radioOptions = findViewById(R.id.radioOptions);

        Rbop1 = findViewById(R.id.op1);
        Rbop2 = findViewById(R.id.op2);
        Rbop3 = findViewById(R.id.op3);
        Rbop4 = findViewById(R.id.op4);
        Rbop5 = findViewById(R.id.op5);

        BtnSubmit = findViewById(R.id.BtnSubmit);

        ArrayAdapter<CharSequence> AbgGroupAdapter = ArrayAdapter.createFromResource(this, R.array.AbgGroup_arrays, R.layout.spinner_item);
        SpAbgGroup.setAdapter(AbgGroupAdapter);


        // This blocking dialog stays up until the first question is shown. loadQuizData closes it
        // once the image loads or fails, or closes it straight away when there is no image. A
        // cancelled question query also closes it.
        progressBar = ProgressDialog.show(QuizScreen.this, "", "Loading...");

        isSubmited = false;

        // onChildAdded and onChildChanged both hand the snapshot to loadQuizData, so each child
        // under ActiveQuestion that appears or is edited replaces the displayed question. Removals
        // and moves leave the screen as it is.
        questionListener = FirebaseDatabase.getInstance().getReference().child("MainConference").child("CompetitionMain").child("ActiveQuestion").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {


                loadQuizData(dataSnapshot);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                loadQuizData(dataSnapshot);
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressBar.dismiss();
            }
        });


        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The already-answered dialog's Ok sends the user to NewHome and finishes this
                // activity. Otherwise a confirmation dialog leads to Submit.
                if (isSubmited) {
                    showOkMessage("You have already answered.");
                    isSubmited = false;

                } else {
                    showSubmitMessage("Are you sure you want to submit your answer?");
                    isSubmited = false;
                }
            }
        });


        IvQuestionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The image URL is passed under the extra key AQquestionImage so QuizImg can show
                // it. It is null until the first question loads.
                Intent i = new Intent(QuizScreen.this, QuizImg.class);
                i.putExtra("AQquestionImage", AQquestionImage);
                startActivity(i);

            }
        });
    }

    /**
     * Reads every question field as a String, lays out the options, shows or hides the image, and
     * finally re-checks whether this user already answered the new question.
     */
    private void loadQuizData(DataSnapshot dataSnapshot) {
        AQcorrectAnswer = dataSnapshot.child("correctAnswer").getValue(String.class);
        AQmarksAlloted = dataSnapshot.child("marksAlloted").getValue(String.class);
        AQquestion = dataSnapshot.child("question").getValue(String.class);
        AQquestionId = dataSnapshot.child("questionId").getValue(String.class);
        AQquestionImage = dataSnapshot.child("questionImage").getValue(String.class);
        AQquestionTime = dataSnapshot.child("questionTime").getValue(String.class);
        AQquestionTitle = dataSnapshot.child("questionTitle").getValue(String.class);
        AQoptions = dataSnapshot.child("questionOptions").getValue(String.class);

        // Options arrive as one semicolon-separated string. For example, "Red;Green;Blue" gives
        // three entries, so buttons 1 to 3 show those texts and buttons 4 and 5 are hidden.
        // String.split drops trailing empty parts, so "A;B;" yields two options.
        String[] separated = AQoptions.split(";");

        List<String> options = new ArrayList<>();

        options.addAll(Arrays.asList(separated));

        // Each of the five fixed radio buttons is shown only when the list has an entry at its
        // index. Any options past the fifth are not displayed.
        if (options.size() > 0) {
            Rbop1.setText(options.get(0));
            Rbop1.setVisibility(View.VISIBLE);
        } else {
            Rbop1.setVisibility(View.GONE);
        }

        if (1 < options.size()) {
            Rbop2.setText(options.get(1));
            Rbop2.setVisibility(View.VISIBLE);
        } else {
            Rbop2.setVisibility(View.GONE);
        }

        if (2 < options.size()) {
            Rbop3.setText(options.get(2));
            Rbop3.setVisibility(View.VISIBLE);
        } else {
            Rbop3.setVisibility(View.GONE);
        }

        if (3 < options.size()) {
            Rbop4.setText(options.get(3));
            Rbop4.setVisibility(View.VISIBLE);
        } else {
            Rbop4.setVisibility(View.GONE);
        }

        if (4 < options.size()) {
            Rbop5.setText(options.get(4));
            Rbop5.setVisibility(View.VISIBLE);
        } else {
            Rbop5.setVisibility(View.GONE);
        }


        TvQuestionTitle.setText(AQquestionTitle);

        // An empty value and the literal text "null" both mean there is no image. In that case the
        // loading dialog is closed here, because no Picasso callback will close it.
        if (!AQquestionImage.equals("") && !AQquestionImage.equals("null")) {
            IvQuestionImg.setVisibility(View.VISIBLE);
            // Picasso loads the image asynchronously, so the dialog is closed in onSuccess or
            // onError rather than when this call returns.
            Picasso.with(getApplicationContext()).load(AQquestionImage)
                    .into(IvQuestionImg, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (progressBar.isShowing()) {
                                progressBar.dismiss();

                            }
                        }

                        @Override
                        public void onError() {
                            progressBar.dismiss();
                        }
                    });
        } else {
            IvQuestionImg.setVisibility(View.GONE);
            if (progressBar.isShowing()) {
                progressBar.dismiss();

            }
        }
        TvQuestion.setText(AQquestion);

        // This runs after AQquestionId has been set, so the scan compares answers against the new
        // question.
        checkIssubmited();
    }




    /**
     * Ok calls Submit, while Cancel and a tap outside only close the dialog, since it is
     * cancelable. A null msg shows nothing.
     */
    public void showSubmitMessage(final String msg) {
        if (msg != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(QuizScreen.this);
            builder.setMessage(msg);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {




                            Submit();

                        }

                    });

            builder.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {

                            dialog.dismiss();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
            alert.getWindow().getAttributes();
            // The message view and buttons are looked up after show(), because the dialog builds
            // its views only when it is shown. Both buttons then get the larger text size and the
            // accent colour.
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

    /**
     * Records one answer for the active question and returns without writing if no option is
     * checked. The chosen text is compared with AQcorrectAnswer, trimmed and ignoring case: a
     * match scores AQmarksAlloted and anything else scores "0".
     */
    public void Submit() {
        SharedPreferences login_sp = getApplicationContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        String myemail = login_sp.getString("email", "");

        Date date = new Date();
        // This formats the current Kolkata time in the same compact pattern as questionTime, so
        // both strings can be parsed the same way.
        DateFormat df = new SimpleDateFormat("MMddHHmmss");
        df.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        String currentTime = df.format(date);

        // Both strings are parsed with "MMddHHmmss" in the Kolkata zone with no year, so they fall
        // in the same default year and subtract cleanly. For example, AQquestionTime "0315103000"
        // and now "0315102930" give 30 seconds. A deadline that has already passed gives a
        // negative count.
        int t = (int) ((df.parse(AQquestionTime, new ParsePosition(0)).getTime() - df.parse(currentTime, new ParsePosition(0)).getTime()) / 1000);

        String timeLeft = Integer.toString(t);

        String mymail = myemail.trim();

        radiooptionButton = findViewById(radioOptions.getCheckedRadioButtonId());
        // No option selected yet
        if (radiooptionButton == null) {
            return;
        }

        // The stored answer is the button's trimmed text, not its index, so scoring depends on the
        // option text matching correctAnswer.
        String selectedAnswer = radiooptionButton.getText().toString().trim();

        String marksobtained = AQcorrectAnswer.trim().toLowerCase().equals(radiooptionButton.getText().toString().trim().toLowerCase()) ? AQmarksAlloted : "0";


        Date date1 = new Date();
        // This produces a readable submission stamp: day-month-two-digit-year, then 24-hour time,
        // in Kolkata time.
        DateFormat df1 = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
        df1.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        String savedCurrentTime = df1.format(date1).trim();

        String savedQuestionId = AQquestionId.trim();
        String savedTimeLeft = timeLeft.trim();

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("MainConference").child("competitionAnswers");
        databaseReference.keepSynced(true);
        // push() creates a new unique, time-ordered key, so each submission becomes a separate
        // child instead of overwriting an earlier one.
        String id = databaseReference.push().getKey();

        // The arguments go in this order: submit time, answer, email, the group selected in the
        // SpAbgGroup spinner, marks, question id and seconds left.
        CompetitionAnswersBean cAnswerBean = new CompetitionAnswersBean(savedCurrentTime, selectedAnswer, mymail, SpAbgGroup.getSelectedItem().toString(), marksobtained, savedQuestionId, savedTimeLeft);
        databaseReference.child(id).setValue(cAnswerBean);
        Toast.makeText(getApplicationContext(), "Thank you. Your answer has been submitted.", Toast.LENGTH_LONG).show();

        isSubmited = false;

    }

    /**
     * Returns a Date shifted so that, when formatted in the device zone, it reads as GMT
     * wall-clock time. It subtracts the local raw offset, and the DST savings when in daylight
     * time, then adds GMT's offsets, which are zero. For example, in a UTC+5:30 zone without DST,
     * 10:00 local becomes an instant that prints as 04:30.
     */
    public Date timeZoneConversion() {
        Calendar localCal = Calendar.getInstance();
        TimeZone localZone = localCal.getTimeZone();
        TimeZone targetZone = TimeZone.getTimeZone("GMT");
        localCal.setTimeZone(localZone);
        localCal.add(Calendar.MILLISECOND, (localZone.getRawOffset() * -1));

        if (localZone.inDaylightTime(localCal.getTime())) {
            localCal.add(Calendar.MILLISECOND, (localCal.getTimeZone()
                    .getDSTSavings() * -1));
        }

        localCal.add(Calendar.MILLISECOND, targetZone.getRawOffset());

        if (targetZone.inDaylightTime(localCal.getTime())) {
            localCal.add(Calendar.MILLISECOND,
                    targetZone.getDSTSavings());
        }
        return localCal.getTime();
    }


    /**
     * This notice cannot be cancelled. Its only button, Ok, opens NewHome with an empty title and
     * body and popup "0", then finishes this activity, so the user leaves the quiz.
     */
    public void showOkMessage(final String msg) {
        if (msg != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(QuizScreen.this);
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {

                            Intent k = new Intent(QuizScreen.this, NewHome.class);
                            k.putExtra("title", "");
                            k.putExtra("body", "");
                            k.putExtra("popup", "0");
                            startActivity(k);
                            finish();

                            dialog.dismiss();

                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
            alert.getWindow().getAttributes();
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


    /**
     * Replaces any earlier submitted-listener with a fresh one, so this field keeps at most one
     * attached. On every change under competitionAnswers, it scans all answers for one whose email
     * and questionId match the stored login email and AQquestionId, ignoring case. The button text
     * and enabled state follow the result.
     */
    public void checkIssubmited() {
        // The flag is reset before the scan, so an answer to a previous question does not disable
        // the button for the new one.
        isSubmited = false;
        SharedPreferences login_sp = getApplicationContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        final String myemail = login_sp.getString("email", "");
        qdatabaseReference = FirebaseDatabase.getInstance().getReference().child("MainConference").child("competitionAnswers");
        qdatabaseReference.keepSynced(true);
        if (submitedListener != null) {
            qdatabaseReference.removeEventListener(submitedListener);
        }
        submitedListener = qdatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    competitionAnswersBean = postSnapshot.getValue(CompetitionAnswersBean.class);

                    if (competitionAnswersBean.getEmail().toLowerCase().equals(myemail.toLowerCase()) && competitionAnswersBean.getQuestionId().toLowerCase().equals(AQquestionId.toLowerCase())) {
                        isSubmited = true;

                        break;

                    }
                }


                if (isSubmited) {
                    BtnSubmit.setText("You have already submitted your answer.");
                    BtnSubmit.setEnabled(false);
                } else {
                    BtnSubmit.setText("SUBMIT");
                    BtnSubmit.setEnabled(true);
                }

                // Every data change under competitionAnswers, including answers written by other
                // users, unchecks all five options.
                Rbop1.setChecked(false);
                Rbop2.setChecked(false);
                Rbop3.setChecked(false);
                Rbop4.setChecked(false);
                Rbop5.setChecked(false);


            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Adds the second answers listener and the ActiveScreens listener. onStop removes both, so
     * they are live only while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences login_sp = getApplicationContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        final String myemail = login_sp.getString("email", "");
        qdatabaseReference = FirebaseDatabase.getInstance().getReference().child("MainConference").child("competitionAnswers");
        qdatabaseReference.keepSynced(true);
        answersListener = qdatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    competitionAnswersBean = postSnapshot.getValue(CompetitionAnswersBean.class);

                    // AQquestionId is null until the first question arrives, and this listener can
                    // fire before then, so the null check comes first. Unlike checkIssubmited,
                    // this listener does not reset isSubmited before scanning.
                    if (AQquestionId != null && competitionAnswersBean.getEmail().toLowerCase().equals(myemail.toLowerCase()) && competitionAnswersBean.getQuestionId().toLowerCase().equals(AQquestionId.toLowerCase())) {
                        isSubmited = true;

                        break;

                    }
                }


                if (isSubmited) {
                    BtnSubmit.setText("You have already submitted your answer.");
                    BtnSubmit.setEnabled(false);
                } else {
                    BtnSubmit.setText("SUBMIT");
                    BtnSubmit.setEnabled(true);
                }


            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // ActiveScreens decides which panel is visible. An isCompetitionActive of "1" after
        // lower-casing shows the quiz ScrollView and hides the message layout, and any other value
        // does the reverse. TvMessage always gets the node's Message text.
        dref = FirebaseDatabase.getInstance().getReference().child("MainConference").child("ActiveScreens");

        // This spinner dialog is closed by any child callback from ActiveScreens, and the user can
        // also cancel it.
        progress = new ProgressDialog(this);
        progress.setMessage("Fetching Data....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.setProgress(0);
        progress.show();


        screensListener = dref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Message = dataSnapshot.child("Message").getValue(String.class);
                isCompetitionActive = dataSnapshot.child("isCompetitionActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();


                TvMessage.setText(Message);
                if (isCompetitionActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);
                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }
                progress.dismiss();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Message = dataSnapshot.child("Message").getValue(String.class);
                isCompetitionActive = dataSnapshot.child("isCompetitionActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();


                TvMessage.setText(Message);
                if (isCompetitionActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);
                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }
                progress.dismiss();
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {


                Message = dataSnapshot.child("Message").getValue(String.class);
                // A removed screen entry forces the inactive state, so the message panel shows the
                // removed entry's Message.
                isCompetitionActive = "0";
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();


                TvMessage.setText(Message);
                if (isCompetitionActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);
                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }
                progress.dismiss();
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                Message = dataSnapshot.child("Message").getValue(String.class);
                isCompetitionActive = dataSnapshot.child("isCompetitionActive").getValue(String.class).toLowerCase();
                sessionID = dataSnapshot.child("sessionID").getValue(String.class).toLowerCase();
                sessionTitle = dataSnapshot.child("sessionTitle").getValue(String.class).toLowerCase();


                TvMessage.setText(Message);
                if (isCompetitionActive.equals("1")) {
                    LlMsg.setVisibility(View.GONE);
                    SvMain.setVisibility(View.VISIBLE);
                } else {
                    LlMsg.setVisibility(View.VISIBLE);
                    SvMain.setVisibility(View.GONE);
                }
                progress.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        // This detaches the two listeners added in onStart. checkIssubmited also reassigns
        // qdatabaseReference, but both assignments point at the same competitionAnswers path.
        qdatabaseReference.removeEventListener(answersListener);
        dref.removeEventListener(screensListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submitedListener != null) {
            qdatabaseReference.removeEventListener(submitedListener);
        }
        // questionListener was added in onCreate to a reference on this same path, so it is
        // removed through a reference built along that path.
        FirebaseDatabase.getInstance().getReference().child("MainConference").child("CompetitionMain").child("ActiveQuestion").removeEventListener(questionListener);
    }


}
