/*
 * Lists the conference agenda sessions whose sessionDay is "1" and keeps the list current while
 * the fragment is started. onCreateView inflates the layout, builds a query on
 * MainConference/ConferenceAgenda ordered by sessionPosition, creates the shared list and shows a
 * spinner. onStart attaches a value listener that refills the list and sets a new CustomAdapter on
 * each change, and onStop detaches it. Rows show the time and title, plus an icon and a working
 * tap only when sessionActive is not "0"; a tap opens NewSingleConfAgenda with that session's
 * fields.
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class NewFragmentDayOne extends Fragment {

    View convertView;
    private Query databaseReference;
    ValueEventListener listener;
    /**
     * Reused across updates: each onDataChange clears and refills it, and every new adapter
     * receives it as its backing list.
     */
    List<AgendaDayBean> agendaDayBeanList;
    AgendaDayBean mBean;
    private ProgressDialog progress;
    ListView listViewItems;

    public NewFragmentDayOne() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_new_day_one, container, false);

        listViewItems = convertView.findViewById(R.id.listViewAgenda);

        // The day filter runs on the device, so the whole agenda is downloaded in sessionPosition
        // order and only day "1" sessions are kept; for example, children at positions 1, 2 and 3
        // with days "1", "2" and "1" give a list of the first and the third, in that order.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("MainConference").child("ConferenceAgenda").orderByChild("sessionPosition");

        agendaDayBeanList = new ArrayList<>();

        //Show Progress Dialog
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Fetching Data....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.setProgress(0);
        // The spinner is shown when the view is created and closed after the first data
        // arrives, or by onCancelled.
        progress.show();

        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is added on every onStart and removed in onStop.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NotNull DataSnapshot dataSnapshot) {

                // Each callback carries the complete agenda, so the old entries are dropped first;
                // without this every update would append duplicates.
                agendaDayBeanList.clear();
                for (DataSnapshot dss : dataSnapshot.getChildren()){

                    mBean = dss.getValue(AgendaDayBean.class);

                    if(mBean.getSessionDay().equals("1")){
                        agendaDayBeanList.add(mBean);
                    }

                }

                //Hide Progress Dialog
                progress.dismiss();

                //Set Adapter
                CustomAdapter customAdapter=new CustomAdapter(getContext(),agendaDayBeanList);
                // A new adapter is built on every update and bound to the list, instead of the old
                // adapter being told that its data changed.
                listViewItems.setAdapter(customAdapter);

            }

            @Override
            public void onCancelled(@NotNull DatabaseError databaseError) {
                progress.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the attach in onStart; the query itself is built once per view in
        // onCreateView.
        databaseReference.removeEventListener(listener);
    }

    // Custom Array Adapter//
    public class CustomAdapter extends ArrayAdapter<AgendaDayBean> {
        /**
         * The same list instance the fragment fills, also passed to the ArrayAdapter constructor,
         * which is where getItem reads from.
         */
        private List<AgendaDayBean> agendaDayBeanList;

        private Context context;

        public CustomAdapter(@NotNull Context context, @NotNull List<AgendaDayBean> objects) {
            super(context, R.layout.row_agendaday, objects);
            this.context = context;
            this.agendaDayBeanList = objects;
        }

        @NotNull
        @Override
        public View getView(int position, View convertView, @NotNull ViewGroup parent) {
            // getItem returns the bean at this position in the list given to the constructor.
            final AgendaDayBean agendaDayBean = getItem(position);
            ViewHolder viewHolder = null;
            View view = convertView;
            // check for convert view  if null then  inflate row layout and  initialize row layout views
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.row_agendaday, null);

                viewHolder = new ViewHolder();

                viewHolder.TvsessionTime = view.findViewById(R.id.TvsessionTime);
                viewHolder.TvsessionTitle = view.findViewById(R.id.TvsessionTitle);
                viewHolder.TvIcon = view.findViewById(R.id.TvIcon);
                viewHolder.row = view.findViewById(R.id.row);
                view.setTag(viewHolder);

            } else {
                // A recycled row keeps the ViewHolder set in the inflate branch, so the
                // findViewById lookups run once per row view, not once per bind.
                viewHolder = (ViewHolder) view.getTag();
            }

            //populate view with AgendaDayBean row attributes
            viewHolder.TvsessionTime.setText(agendaDayBean.getSessionTime());
            viewHolder.TvsessionTitle.setText(agendaDayBean.getSessionTitle());

            // Both branches set the icon's visibility because a recycled row may still show the
            // previous item's state; only "0" hides it.
            if(agendaDayBean.getSessionActive().equals("0")){
                viewHolder.TvIcon.setVisibility(View.GONE);
            }else{
                viewHolder.TvIcon.setVisibility(View.VISIBLE);
            }



            // tag the title with its row's bean
            viewHolder.TvsessionTitle.setTag(agendaDayBean);
            // A new listener is set on every bind, replacing the one from the row's previous item,
            // so a tap always uses the bean now shown in the row.
            viewHolder.row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Open Next screen for particular title, only for active sessions
                    if(!agendaDayBean.getSessionActive().equals("0")){
                        Intent singleConfAgenda = new Intent(getActivity(), NewSingleConfAgenda.class);

                        singleConfAgenda.putExtra("SessionDay", agendaDayBean.getSessionDay());
                        singleConfAgenda.putExtra("SessionDesc", agendaDayBean.getSessionDesc());
                        singleConfAgenda.putExtra("SessionId", agendaDayBean.getSessionId());
                        singleConfAgenda.putExtra("SessionPosition", agendaDayBean.getSessionPosition());
                        singleConfAgenda.putExtra("SessionTime", agendaDayBean.getSessionTime());
                        singleConfAgenda.putExtra("SessionTitle", agendaDayBean.getSessionTitle());

                        // The six session fields travel as extras under these exact keys, such as
                        // "SessionId", which the opened screen has to read by the same names.
                        getActivity().startActivity(singleConfAgenda);
                    }

                }
            });

            return view;
        }

        /**
         * Holds one row's views; it is stored as the row's tag so that recycled rows skip the
         * lookups.
         */
        private class ViewHolder {
            TextView TvsessionTime;
            TextView TvsessionTitle;
            TextView TvIcon;
            LinearLayout row = null;
        }
    }
}
