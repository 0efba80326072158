/*
 * Shows the individual winners of a competition as a list read from the Firebase Realtime
 * Database. onCreateView builds the query on Competition2/competitionIndividualWinners and opens a
 * spinner dialog. onStart attaches a value listener to that query and onStop removes it, so
 * updates arrive only while the fragment is started. Each update rebuilds individualList from the
 * snapshot's children, dismisses the spinner and sets a new CustomAdapter. That adapter's getView
 * fills one row_individual row per IndividualBean through a cached ViewHolder.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalsavex.jalsavex.beans.IndividualBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentIndividual extends Fragment {
    View convertView;
    private ProgressDialog progress;
    /**
     * Set in onCreateView and used by onStart and onStop, so onCreateView must run before either
     * of them.
     */
    private Query databaseReference;
    /**
     * Kept so onStop can detach the same listener that onStart attached.
     */
    ValueEventListener listener;
    ListView listViewItems;
    List<IndividualBean> individualList;
    /**
     * Overwritten for every child in onDataChange, so after a pass it holds the last entry read.
     */
    IndividualBean mBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView=inflater.inflate(R.layout.fragment_individual,container,false);
        listViewItems= convertView.findViewById(R.id.listViewItems);

        databaseReference = FirebaseDatabase.getInstance().getReference().child("Competition2").child("competitionIndividualWinners");

        individualList = new ArrayList<>();

        // The spinner stays up until the first onDataChange or onCancelled dismisses it. Because
        // it is cancelable, the user can also close it earlier.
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


        //attaching value event listener
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            // Runs once with the current data and again after each change below the node. Clearing
            // the list first makes it mirror the latest snapshot instead of growing with each
            // call. An empty node gives an empty list and an empty adapter.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //clearing the previous list
                individualList.clear();

                //iterating through all the nodes
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    //getting the winner entry
                    mBean = postSnapshot.getValue(IndividualBean.class);

                    //adding the entry to the list
                    individualList.add(mBean);
                }

                // Dismissed on every update, not only the first; dismissing an already closed
                // dialog has no visible effect.
                progress.dismiss();

                //creating adapter
                CustomAdapter customAdapter = new CustomAdapter(getContext(), individualList);
                //attaching adapter to the listview
                listViewItems.setAdapter(customAdapter);
            }

            // If the read is refused or fails, only the spinner is closed and the list keeps its
            // last contents.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                progress.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching here pairs with the attach in onStart, so a restarted fragment has exactly one
        // listener again.
        databaseReference.removeEventListener(listener);
    }

    /**
     * Binds IndividualBean entries to row_individual views for listViewItems.
     */
    public class CustomAdapter extends ArrayAdapter<IndividualBean>
    {
        private Context context;
        private List<IndividualBean> individualList;

        public CustomAdapter(Context context,  List<IndividualBean> individualList)
        {
            super(context , R.layout.row_individual,individualList);
            this.context = context;
            this.individualList = individualList;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // getItem reads from the list passed to the constructor.
            final IndividualBean individualBean = getItem(position);

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder holder = null;

            // A null convertView means there is no row to recycle. In that case a row is inflated,
            // its TextViews are looked up once, and they are stored as the view's tag. A recycled
            // row reuses the stored holder and skips the lookups.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.row_individual, null);

                holder = new ViewHolder();

                holder.TvemailId = convertView

                        .findViewById(R.id.TvemailId);
                holder.TvgroupName = convertView.findViewById(R.id.TvgroupName);
                holder.TvpointsScored = convertView.findViewById(R.id.TvpointsScored);
                holder.Tvposition = convertView.findViewById(R.id.Tvposition);
                holder.row= convertView.findViewById(R.id.row);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.TvemailId.setText(individualBean.getEmailId());
            holder.TvgroupName.setText(individualBean.getGroupName());
            holder.TvpointsScored.setText(individualBean.getPointsScored());
            holder.Tvposition.setText(individualBean.getPosition());
            // Attaches the whole bean to the position view, so code holding that view can get the
            // full entry.
            holder.Tvposition.setTag(individualBean);

            return convertView;
        }

        private class ViewHolder {
            TextView TvemailId;
            TextView TvgroupName;
            TextView TvpointsScored;
            TextView Tvposition;
            LinearLayout row = null;
        }

    }

}
