/*
 * Lets a user answer the multiple-choice questions of one poll and submit them together. The poll
 * key arrives as the activePoll extra; questions under polling2018/<activePoll> load by key into a
 * list where each row has a spinner of options. Spinner callbacks record answers in allAnswer
 * (question id to option text) and selectedIndexes (row position to spinner index), which the
 * submit button and row binding both use. Submitting writes one answer record per question under
 * Response only when every row has an answer, then opens NewMultiPollingSuccess and finishes.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsavex.jalsavex.beans.MultiPollingBean;
import com.jalsavex.jalsavex.beans.MultipollingAnswerBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMultiPolling extends AppCompatActivity {
    ListView listViewPolling;
    Button BtnSubmut;
    Query databaseReference;
    ValueEventListener listener;
    List<MultiPollingBean> pollingList;
MultiPollingBean nBean;
    public boolean isDefault = true;

    private ProgressDialog progressBar;
    DatabaseReference mdatabaseReference;
    String activePoll = null;
    String Business,GroupCategory;

    TextView txtQuestidID;
    Spinner spnAnswer;
    /**
     * Question id to chosen option text; an entry is removed when its spinner returns to the
     * prompt.
     */
    Map<String, String > allAnswer = new HashMap<>();
    MultipollingAnswerBean mMultiPollingBeanAnswer;
    List<MultipollingAnswerBean> mMultipollingAnswerBean;
    /**
     * Row position to spinner index, used to restore a spinner's choice when its row is rebound.
     */
    Map<Integer, Integer> selectedIndexes = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_multi_polling);
        getSupportActionBar().setTitle("Polling");

        SharedPreferences sharedPreferences = NewMultiPolling.this.getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
        final String email = sharedPreferences.getString("email", "").trim();


        activePoll = getIntent().getStringExtra("activePoll");
        Business = getIntent().getStringExtra("Business");
        GroupCategory = getIntent().getStringExtra("GroupCategory");




        // activePoll is used directly as a child key; orderByKey delivers the questions sorted by
        // their keys.
        databaseReference= FirebaseDatabase.getInstance().getReference().child("polling2018").child(activePoll).orderByKey();
        pollingList=new ArrayList<>();
        mMultipollingAnswerBean=new ArrayList<>();
        // The loading dialog is dismissed on the first successful data delivery, or when the read
        // is cancelled.
        progressBar = ProgressDialog.show(this, "", "Loading...");



        listViewPolling= findViewById(R.id.listViewPolling);
        BtnSubmut= findViewById(R.id.BtnSubmut);
        mdatabaseReference= FirebaseDatabase.getInstance().getReference().child("Response");
        mdatabaseReference.keepSynced(true);
        BtnSubmut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submits only when the answer count equals the row count: for example 5 questions
                // with 4 answered shows the toast. Answers are keyed by question id, so rows
                // sharing an id count once.
                if (listViewPolling.getCount() ==allAnswer.size()) {
                    for (String questionId : allAnswer.keySet()) {
                        String currentAnswer = allAnswer.get(questionId);

                        // Each answer gets its own timestamp in the device's default date-time
                        // format.
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        String dateText = dateFormat.format(date);

                        mMultiPollingBeanAnswer=new MultipollingAnswerBean(currentAnswer,questionId,email,dateText,GroupCategory,Business,activePoll);
                        // A fresh push key per answer, so each answer is stored as a separate
                        // record.
                        String id= mdatabaseReference.push().getKey();
                        mdatabaseReference.child(id).setValue(mMultiPollingBeanAnswer);
                    }
                    Intent i= new Intent(NewMultiPolling.this,NewMultiPollingSuccess.class);
                    startActivity(i);

                    // finish removes this screen, so going back from the success screen does not
                    // return to the submitted poll.
                    finish();
                }else {
                    Toast.makeText(NewMultiPolling.this, "Please select all options for listed questions.", Toast.LENGTH_LONG).show();
                }
            }
        });
        listViewPolling.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();


        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each delivery is a full snapshot, so the list is rebuilt rather than appended
                // to.
                pollingList.clear();
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {

                    nBean = postSnapshot.getValue(MultiPollingBean.class);
                    pollingList.add(nBean);
                }
                // A new adapter on every change; selectedIndexes survives because it is keyed by
                // position, not by adapter.
                CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),pollingList);
                listViewPolling.setAdapter(customAdapter);
                // Later deliveries arrive after the dialog is gone, so the isShowing check avoids
                // dismissing it again.
                if (progressBar.isShowing())
                    progressBar.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressBar.dismiss();
                Toast.makeText(getApplicationContext(), "Could not load the questions.", Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        databaseReference.removeEventListener(listener);
    }


    public class CustomAdapter extends ArrayAdapter<MultiPollingBean> {

        private Context context;
        private List<MultiPollingBean> multiPollingBeans;


        //here we are getting context and the question list from the activity
        public CustomAdapter(Context context, List<MultiPollingBean> objects) {
            super(context, R.layout.row_polling, objects);
            this.context = context;
            this.multiPollingBeans = objects;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            final MultiPollingBean multiPollingBean = getItem(position);
            //inflating the polling row layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder mViewHolder = null;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.row_polling, null);

                //creating a ViewHolder object
                mViewHolder = new ViewHolder();

                mViewHolder.TvQuestionID = convertView.findViewById(R.id.TvQuestionID);
                mViewHolder.TvQuestionTitle = convertView.findViewById(R.id.TvQuestionTitle);
                mViewHolder.SpOption= convertView.findViewById(R.id.SpOption);
                convertView.setTag(mViewHolder);
            }else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.TvQuestionID.setText(multiPollingBean.getQuestionId());

            String optionString =  multiPollingBean.getOptions();
            // Options are stored as one semicolon-separated string: "Yes;No;Maybe" becomes Select
            // Option, Yes, No, Maybe, with the prompt at index 0.
            String[] optionStringArray = optionString.split(";");
            final ArrayList<String> optionList = new ArrayList();
            optionList.addAll(Arrays.asList(optionStringArray));
            optionList.add(0,"Select Option");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_text, optionList);
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);

            mViewHolder.TvQuestionTitle.setText(multiPollingBean.getQuestionTitle());
            mViewHolder.SpOption.setAdapter(dataAdapter);

            mViewHolder.TvQuestionTitle.setTag(multiPollingBean);
            // A new listener on each bind, so it always captures this row's position and option
            // list.
            mViewHolder.SpOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {

                    String mOption = optionList.get(index);
                    // The index is stored even for the prompt, so a row reset to the prompt is
                    // also restored as the prompt.
                    selectedIndexes.put(position,index);
                    // Title and id are read from the adapter's list by position, the same item
                    // shown in this row.
                    String mTitle = multiPollingBeans.get(position).getQuestionTitle();
                    String mTitleID = multiPollingBeans.get(position).getQuestionId();
                    isDefault = true;
                    // Picking the prompt again removes an earlier answer from allAnswer, so the
                    // question no longer counts as answered.
                    if (!mOption.equalsIgnoreCase("Select Option")) {
                        isDefault = false;
                        allAnswer.put(mTitleID, mOption);

                    } else {
                        allAnswer.remove(mTitleID);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Restores the earlier choice; without it a recycled spinner would show the prompt
            // while allAnswer still held its answer.
            if (selectedIndexes.containsKey(position)) {
                //get index  from hashmap
                mViewHolder.SpOption.setSelection((selectedIndexes.get(position)));
            }
            return convertView;
        }

        private class ViewHolder {
            TextView TvQuestionID ,TvQuestionTitle;
           Spinner SpOption;
        }
    }
}
