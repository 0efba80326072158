/*
 * Lists every conference speaker, sorted by speakerName, and opens NewSingelSpeaker for the tapped
 * row. onCreate hides the action bar, builds the ordered query on the ConferenceSpeaker node, and
 * opens a spinner dialog. onStart attaches a value listener. Each callback rebuilds speakerList
 * from the snapshot, closes the dialog, and binds a fresh CustomAdapter to the ListView. onStop
 * detaches the listener, so updates only arrive while the screen is started.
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

public class NewSpeakerList extends AppCompatActivity {

    SpeakerListBean sBean;
    Query databaseReference;
    ValueEventListener listener;
    List<SpeakerListBean> speakerList;
    ListView listViewSpeakerList;
    private ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView; the bar is then hidden so the
        // screen shows none.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_new_speaker_list);

        //Firebase Reference
        databaseReference = FirebaseDatabase.getInstance().getReference().child("MainConference").child("ConferenceSpeaker").orderByChild("speakerName");

        //Array for Speaker
        speakerList = new ArrayList<>();

        //Listview
        listViewSpeakerList = findViewById(R.id.listViewSpeakerList);

        //Progress Dialog
        progress =new ProgressDialog(this);
        progress.setMessage("Fetching Data....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.setProgress(0);
        // The dialog stays up until the first onDataChange or onCancelled closes it, or until the
        // user cancels it with the back key.
        progress.show();


    }

    @Override
    public void onStart() {
        super.onStart();
        //Reading Speaker Data
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                //Clearing Old Ones
                speakerList.clear();

                // Children arrive ordered by speakerName, so the list follows that order. Children
                // with no speakerName value come before all named ones in Firebase ordering. The
                // clear above keeps a second callback from stacking a full copy on top of the
                // first.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()){

                    //Loop through the Speaker List and Pass each value to the SpeakerListBean
                    sBean = postSnapshot.getValue(SpeakerListBean.class);

                    //Then Add the Values to the List
                    speakerList.add(sBean);
                }
                //Closing Progress Dialog
                progress.dismiss();

                //Make Adapter and set it on the list
                CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(),speakerList);
                // Each callback binds a new adapter around the same, refilled speakerList.
                listViewSpeakerList.setAdapter(customAdapter);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // If the read is cancelled, the dialog still closes and the list stays as the last
                // callback left it.
                progress.dismiss();
            }
        });




    }

    @Override
    public void onStop() {
        super.onStop();
        // This removes the listener added in onStart, which keeps listeners from piling up over
        // repeated start/stop cycles.
        databaseReference.removeEventListener(listener);
    }



    //=============ListView Adapter============================
    public class CustomAdapter extends ArrayAdapter<SpeakerListBean> {



        private Context context;
        private List<SpeakerListBean> speakerListBeanList;

        public CustomAdapter(Context context, List<SpeakerListBean> speakerListObjects) {
            // This uses row_speakerlist, not the agenda screen's row layout, even though the
            // holder fields share the same ids.
            super(context, R.layout.row_speakerlist, speakerListObjects);
            this.context = context;
            this.speakerListBeanList = speakerListObjects;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final SpeakerListBean speakerListBean = getItem(position);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;

            // Rows are inflated only when no recycled view is offered. The holder kept in the tag
            // saves the view lookups on each reuse.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.row_speakerlist,null);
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
            // The name view repeats the prefix ahead of the name, with one space between them:
            // "Dr" and "Rao" show "Dr Rao". A null prefix shows as the text "null" because of
            // string concatenation.
            holder.TvspeakerName.setText(speakerListBean.getSpeakerPrefix()+ " "+ speakerListBean.getSpeakerName());
            holder.TvspeakerTitle.setText(speakerListBean.getSpeakerTitle());
            holder.TvspeakerDescription.setText(speakerListBean.getSpeakerDescription());
            holder.TvspeakerTitle.setTag(speakerListBean);



            //HandleClickListener
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The intent is rebuilt on each getView from this row's bean, so a recycled
                    // row opens the speaker it now shows. The extra keys match the ones
                    // NewSingelSpeaker reads.
                    Intent in = new Intent(NewSpeakerList.this,NewSingelSpeaker.class);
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
         * Caches the row's text views and clickable container so rebinding a recycled row needs no
         * findViewById.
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
