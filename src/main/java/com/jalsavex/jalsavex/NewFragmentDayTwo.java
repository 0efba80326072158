/*
 * Shows the day-two sessions of the conference agenda as a tappable list, read from the realtime
 * database under MainConference/ConferenceAgenda and sorted by sessionPosition. onCreateView
 * inflates the layout, builds the query and shows a spinner. onStart attaches a value listener
 * that refilters the whole agenda on each change and installs a fresh adapter, and onStop detaches
 * it. Each row shows time and title, shows an icon only for active sessions, and a tap on an
 * active row opens NewSingleConfAgenda with the session's fields as extras.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalsavex.jalsavex.beans.AgendaDayBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class NewFragmentDayTwo extends Fragment {
    View convertView;
    ListView listViewItems;
    /**
     * A Query rather than a plain reference, so children arrive sorted by sessionPosition and the
     * filtered list keeps that order.
     */
    private Query databaseReference;
    ValueEventListener listener;
    /**
     * Filled in onDataChange; the adapter receives this same list object.
     */
    List<AgendaDayBean> agendaDayBeanList;
    private ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_new_day_two, container, false);
        listViewItems = convertView.findViewById(R.id.listViewAgenda);
        databaseReference= FirebaseDatabase.getInstance().getReference().child("MainConference").child("ConferenceAgenda").orderByChild("sessionPosition");
        agendaDayBeanList=new ArrayList<>();

        // The spinner is shown on every view creation and is dismissed when data arrives in
        // onDataChange, or in onCancelled if the read is cancelled.
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Fetching Data....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.setProgress(0);
        progress.show();
        return convertView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The listener is added on every onStart and removed in onStop.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each delivery carries the full snapshot, so without clearing, every update would
                // append the sessions a second time.
                agendaDayBeanList.clear();

                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    // keep only the sessions of day two
                    mBean = postSnapshot.getValue(AgendaDayBean.class);
                    // Session day is compared as a string: a child with sessionDay "2" is kept,
                    // while "1" or "3" is skipped.
                    if(mBean.getSessionDay().equals("2")) {
                        agendaDayBeanList.add(mBean);
                    }
                }
                progress.dismiss();

                // A new adapter is built on every delivery instead of notifying the old one, so
                // the list always reflects the latest snapshot.
                CustomAdapter customAdapter=new CustomAdapter(getContext(),agendaDayBeanList);
                listViewItems.setAdapter(customAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progress.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the listener saved in onStart so stopped fragments get no callbacks; the next
        // onStart attaches a fresh one, so the two calls must stay paired.
        databaseReference.removeEventListener(listener);
    }
    /**
     * Holds the most recently parsed session; it is overwritten for each child in onDataChange.
     */
    AgendaDayBean mBean;

    public class CustomAdapter extends ArrayAdapter<AgendaDayBean> {

        private Context context;
        private List<AgendaDayBean> agendaDayBeanList;


        //here we are getting context and the agenda list from the fragment
        public CustomAdapter(Context context, List<AgendaDayBean> objects) {
            super(context, R.layout.row_agendaday, objects);
            this.context = context;
            this.agendaDayBeanList = objects;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // getItem reads from the list passed to the super constructor, the same list the
            // fragment fills.
            final AgendaDayBean agendaDayBean = getItem(position);
            //inflating the agenda row layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CustomAdapter.ViewHolder mViewHolder = null;
            // findViewById runs only when a row is first inflated; recycled rows take their views
            // from the ViewHolder stored in the tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.row_agendaday, null);

                //creating a ViewHolder object
                mViewHolder = new CustomAdapter.ViewHolder();
                mViewHolder.TvsessionTime = convertView.findViewById(R.id.TvsessionTime);
                mViewHolder.TvsessionTitle = convertView.findViewById(R.id.TvsessionTitle);
                mViewHolder.TvIcon = convertView.findViewById(R.id.TvIcon);
                mViewHolder.row = convertView.findViewById(R.id.row);
                convertView.setTag(mViewHolder);
            }else {
                mViewHolder = (CustomAdapter.ViewHolder) convertView.getTag();
            }

            mViewHolder.TvsessionTime.setText(agendaDayBean.getSessionTime());
            mViewHolder.TvsessionTitle.setText(agendaDayBean.getSessionTitle());

            // A sessionActive of "0" hides the icon; any other value shows it, and the same test
            // gates the click below.
            if (agendaDayBean.getSessionActive().equals("0")){
                mViewHolder.TvIcon.setVisibility(View.GONE);
            }else {
                mViewHolder.TvIcon.setVisibility(View.VISIBLE);
            }
            mViewHolder. TvsessionTitle.setTag(agendaDayBean);

            // The click listener is set on every bind, so a recycled row opens the session it now
            // shows rather than the one it showed before.
            mViewHolder. row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inactive sessions ignore taps, matching the hidden icon.
                    if (!agendaDayBean.getSessionActive().equals("0")){
                        Intent singleConfAgenda = new Intent(getActivity(), NewSingleConfAgenda.class);
                        singleConfAgenda.putExtra("SessionDay", agendaDayBean.getSessionDay());
                        singleConfAgenda.putExtra("SessionDesc", agendaDayBean.getSessionDesc());
                        singleConfAgenda.putExtra("SessionId", agendaDayBean.getSessionId());
                        singleConfAgenda.putExtra("SessionPosition", agendaDayBean.getSessionPosition());
                        singleConfAgenda.putExtra("SessionTime", agendaDayBean.getSessionTime());
                        singleConfAgenda.putExtra("SessionTitle", agendaDayBean.getSessionTitle());
                        getActivity().startActivity(singleConfAgenda);
                    }

                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView TvsessionTime ,TvsessionTitle,TvIcon;
            LinearLayout row = null;

        }
    }
}
