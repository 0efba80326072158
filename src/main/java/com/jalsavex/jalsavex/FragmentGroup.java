/*
 * Shows the group standings read from the competitionGroupWinners child of the database's
 * Competition2 node, one row per entry with group name, points and position. onCreateView builds
 * the reference, creates groupList and shows a spinner dialog. onStart attaches a listener that
 * refills the list and sets a new adapter on every change, and onStop removes it. Rows keep the
 * snapshot's child order with no reversal, they have no tap handling, and the action-bar title is
 * left unchanged.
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

import com.jalsavex.jalsavex.beans.GroupBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentGroup extends Fragment {
    ListView listViewItems;
    View convertView;
    private Query databaseReference;
    /**
     * Stored so that onStop detaches the same instance that onStart registered.
     */
    ValueEventListener listener;
    private ProgressDialog progress;
    GroupBean mBean;
    List<GroupBean> groupList;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it must
     * stay without parameters.
     */
    public FragmentGroup() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_group,container,false);
        listViewItems = convertView.findViewById(R.id.listViewItems);
        // No ordering is applied, so the children arrive in the database's default key order.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("Competition2").child("competitionGroupWinners");
        groupList = new ArrayList<>();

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

        // Attach a listener to read the data at the group winners reference
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback carries every child, so the list is emptied first to avoid
                // duplicate rows.
                groupList.clear();

                for(DataSnapshot sp:dataSnapshot.getChildren()){
                    // Firebase builds each GroupBean by matching the child's fields to property
                    // names; mBean ends as the last one.
                    mBean = sp.getValue(GroupBean.class);
                    groupList.add(mBean);
                }

                // Runs on every update; onCancelled dismisses the dialog if the read is cancelled.
                progress.dismiss();

                // A new adapter wrapping the same list replaces the previous one on every update.
                CustomAdapter customAdapter = new CustomAdapter(getContext(),groupList);
                listViewItems.setAdapter(customAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Dismissing here too keeps the spinner from staying up when the read is
                // cancelled.
                progress.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so a stopped fragment receives no updates and a restart does not add
        // a second listener.
        databaseReference.removeEventListener(listener);
    }

    public class CustomAdapter extends ArrayAdapter<GroupBean> {
        private Context context;
        private List<GroupBean> groupList;

        public CustomAdapter(Context context, List<GroupBean> objects) {
            super(context, R.layout.row_group, objects);
            this.context = context;
            this.groupList = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GroupBean groupBean = getItem(position);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            // A fresh row is inflated and has its views looked up once; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_group, null);
                holder = new ViewHolder();
                holder.TvgroupName = convertView.findViewById(R.id.TvgroupName);
                holder.TvpointsScored = convertView.findViewById(R.id.TvpointsScored);
                holder.Tvposition = convertView.findViewById(R.id.Tvposition);
                holder.row= convertView.findViewById(R.id.row);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.TvgroupName.setText(groupBean.getGroupName());

            holder.TvpointsScored.setText(groupBean.getPointsScored());

            holder.Tvposition.setText(groupBean.getPosition());

            holder.Tvposition.setTag(groupBean);

            // No click listener is set on these rows, so tapping a standing opens nothing.
            return convertView;
        }


        private class ViewHolder {
            TextView TvgroupName;
            TextView TvpointsScored;
            TextView Tvposition;
            LinearLayout row=null;

        }
    }
}
