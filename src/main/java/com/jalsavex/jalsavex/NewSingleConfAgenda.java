/*
 * Shows one agenda session and the speakers assigned to it. onCreate reads the session's title,
 * time and description from intent extras and shows them. It then builds a query for
 * ConferenceSpeaker children whose sessionId lies between SessionId and SessionId, which means
 * exactly equal to it, and opens a spinner dialog. onStart attaches a value listener that rebuilds
 * speakerList from each snapshot, closes the dialog, sets the singular or plural label, and binds
 * a fresh CustomAdapter. A tap on a row opens NewSingelSpeaker with that speaker's fields as
 * extras. onStop detaches the listener.
 */
package com.jalsavex.jalsavex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavex.jalsavex.beans.SpeakerListBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class NewSingleConfAgenda extends AppCompatActivity {

    TextView TvSessionTitle;
    TextView TvSessionTime;
    TextView TvSessionDesc;
    TextView TvSpeakerLabel;
    SpeakerListBean sBean;
    String SessionDay;
    String SessionDesc;
    String SessionId;
    String SessionPosition;
    String SessionTime;
    String SessionTitle;
    Query databaseReference;
    ValueEventListener listener;
    List<SpeakerListBean> speakerList;
    ListView listViewSpeakerList;
    private ProgressDialog progress;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // runs first. The bar is then hidden at once, so the screen shows no action bar.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_new_single_conf_agenda);

        //Read the Data From the Intent
        SessionDay = getIntent().getStringExtra("SessionDay");
        SessionDesc = getIntent().getStringExtra("SessionDesc");
        SessionId = getIntent().getStringExtra("SessionId");
        SessionPosition = getIntent().getStringExtra("SessionPosition");
        SessionTime = getIntent().getStringExtra("SessionTime");
        SessionTitle = getIntent().getStringExtra("SessionTitle");

        //Views
        TvSessionTitle = findViewById(R.id.TvSessionTitle);
        TvSessionTime = findViewById(R.id.TvSessionTime);
        TvSessionDesc = findViewById(R.id.TvSessionDesc);
        TvSpeakerLabel = findViewById(R.id.TvSpeakerLabel);

        //Set Values of Session Title
        TvSessionTitle.setText(SessionTitle);
        TvSessionTime.setText(SessionTime);
        TvSessionDesc.setText(SessionDesc);


        //Firebase Reference
        databaseReference = FirebaseDatabase.getInstance().getReference().child("MainConference").child("ConferenceSpeaker").orderByChild("sessionId").startAt(SessionId).endAt(SessionId);

        //Array for Speaker
        speakerList = new ArrayList<>();

        //Listview
        listViewSpeakerList = findViewById(R.id.listViewSpeakerList);

        //Progress Dialog
        progress = new ProgressDialog(this);
        progress.setMessage("Fetching Data....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.setProgress(0);
        // The dialog stays up until the first onDataChange or onCancelled dismisses it. Because it
        // is cancelable, the back key can also close it before data arrives.
        progress.show();


    }

    @Override
    public void onStart() {
        super.onStart();
        //Reading Speaker Data on Session Id
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                //Clearing Old Ones
                speakerList.clear();

                // The list is cleared just before this loop, so each callback rebuilds it from the
                // full snapshot instead of appending duplicates. Children arrive in query order,
                // and only those whose sessionId equals SessionId. For example, SessionId "S1"
                // keeps speakers with sessionId "S1" and skips those with "S2".
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()){

                    //Loop through the Speaker List and Pass each value to the SpeakerListBean
                    sBean = postSnapshot.getValue(SpeakerListBean.class);

                    //Then Add the Values to the List
                    speakerList.add(sBean);
                }
                //Closing Progress Dialog
                progress.dismiss();


                //Label Speaker or SPeakers
                if(speakerList.size()>1){
                    //More Than One
                    TvSpeakerLabel.setText("Speakers");
                }else if(speakerList.size()==1){
                    //Only ONe
                    TvSpeakerLabel.setText("Speaker");
                }else{
                    // Zero matches leave the label blank. Two or more give "Speakers", and exactly
                    // one gives "Speaker".
                    TvSpeakerLabel.setText("");
                }


                //Make Adapter and set it on the list
                NewSingleConfAgenda.CustomAdapter customAdapter = new NewSingleConfAgenda.CustomAdapter(getApplicationContext(),speakerList);
                // A new adapter is made on every callback, but it wraps the same speakerList
                // instance that was just refilled in place.
                listViewSpeakerList.setAdapter(customAdapter);



            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a cancelled read the dialog closes, and the list keeps whatever the last
                // callback left. Before any data arrives, that is an empty list.
                progress.dismiss();
            }
        });




    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with the add in onStart, so no listener keeps updating the list while the
        // screen is stopped. It also keeps a later onStart from adding a second listener.
        databaseReference.removeEventListener(listener);
    }



    //=============ListView Adapter============================
    public class CustomAdapter extends ArrayAdapter<SpeakerListBean> {



        private Context context;
        private List<SpeakerListBean> speakerListBeanList;

        /**
         * The list passed in is the one ArrayAdapter serves through getItem. Because the list is
         * shared, the adapter reflects its contents as they stand, not a copy.
         */
        public CustomAdapter(Context context, List<SpeakerListBean> speakerListObjects) {
            // The layout id given to the superclass is not what draws rows: getView below inflates
            // and binds row_agendaspeakerlist itself.
            super(context, R.layout.row_agendaspeakerlist, speakerListObjects);
            this.context = context;
            this.speakerListBeanList = speakerListObjects;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final SpeakerListBean speakerListBean = getItem(position);
            // The context here is the application context passed when the adapter is built, so the
            // inflater is not themed by the activity.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;

            // A null convertView means the ListView has no recycled row to offer. Only then is a
            // row inflated and its views looked up once into a holder stored in the tag. Recycled
            // rows reuse that holder and skip findViewById.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.row_agendaspeakerlist,null);
                holder = new ViewHolder();

                holder.TvspeakerPrefix = convertView.findViewById(R.id.TvspeakerPrefix);
                holder.TvspeakerName = convertView.findViewById(R.id.TvspeakerName);
                holder.TvspeakerTitle = convertView.findViewById(R.id.TvspeakerTitle);
                holder.TvspeakerDescription = convertView.findViewById(R.id.TvspeakerDescription);
                holder.row = convertView.findViewById(R.id.row);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // On Set holder value here
            holder.TvspeakerPrefix.setText(speakerListBean.getSpeakerPrefix());
            holder.TvspeakerName.setText(speakerListBean.getSpeakerName());
            holder.TvspeakerTitle.setText(speakerListBean.getSpeakerTitle());
            holder.TvspeakerDescription.setText(speakerListBean.getSpeakerDescription());
            holder.TvspeakerTitle.setTag(speakerListBean);



            //HandleClickListener
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The intent is built from the activity, not from the adapter's application
                    // context. The listener is set again on every getView, because a recycled row
                    // must open the speaker now bound to it, not the one it showed before.
                    Intent in = new Intent(NewSingleConfAgenda.this,NewSingelSpeaker.class);
                    // These keys are the ones NewSingelSpeaker reads with getStringExtra, so a
                    // renamed key arrives there as null.
                    in.putExtra("SessionId",speakerListBean.getSessionId());
                    in.putExtra("SpeakerDescription",speakerListBean.getSpeakerDescription());
                    in.putExtra("SpeakerImage",speakerListBean.getSpeakerImage());
                    in.putExtra("SpeakerName",speakerListBean.getSpeakerName());
                    in.putExtra("SpeakerPrefix",speakerListBean.getSpeakerPrefix());
                    in.putExtra("SpeakerTitle",speakerListBean.getSpeakerTitle());
                    startActivity(in);


                }
            });



            return convertView;
        }

        /**
         * Holds the row's four text views and its clickable container, so a recycled row can be
         * rebound without new lookups.
         */
        private class ViewHolder{
            TextView TvspeakerPrefix;
            TextView TvspeakerName;
            TextView TvspeakerTitle;
            TextView TvspeakerDescription;
            LinearLayout row=null;

        }
    }
}
