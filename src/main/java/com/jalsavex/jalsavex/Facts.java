/*
 * Lists the entries under the database's "updates" node in descending updateDateTime order, each
 * body shown as single-line plain text, and opens SingleUpdate with the tapped row's title and raw
 * body. onCreateView builds the ordered query, creates updatesList and shows a spinner dialog.
 * onStart registers a listener that refills the list and sets a fresh adapter on every change, and
 * onStop removes that listener. onStart depends on the query created in onCreateView.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalsavex.jalsavex.beans.MainBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Facts extends Fragment {
    ListView listViewItems;
    View v;
    private Query databaseReference;
    /**
     * Stored so that onStop can detach the instance registered in onStart.
     */
    ValueEventListener listener;
    private ProgressDialog progress;
    MainBean mBean;
    List<MainBean> updatesList;
    TextView TVMsg;
    int count=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("Competition");
        v = inflater.inflate(R.layout.fragment_facts,container,false);
        listViewItems = v.findViewById(R.id.listViewItems);
        databaseReference = FirebaseDatabase.getInstance().getReference().child("updates").orderByChild("updateDateTime");
        updatesList = new ArrayList<>();

        progress = new ProgressDialog(getActivity());
        progress.setMessage("Fetching Data....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.setProgress(0);

        progress.show();
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Attach a listener to read the data at the updates reference
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared because each callback carries the whole node; otherwise every update
                // would duplicate the list.
                updatesList.clear();

                for(DataSnapshot sp:dataSnapshot.getChildren()){
                    // Firebase fills a new MainBean from the child's fields by property name;
                    // mBean is left pointing at the last one.
                    mBean = sp.getValue(MainBean.class);
                    updatesList.add(mBean);
                }

                // Reverses the ascending query order: values 10, 20, 30 display as 30, 20, 10.
                Collections.reverse(updatesList);
                // Dismissed on data, or by onCancelled when the read is cancelled.
                progress.dismiss();

                // Each update swaps in a new adapter that wraps the same list.
                Facts.CustomAdapter customAdapter = new Facts.CustomAdapter(getContext(),updatesList);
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
        databaseReference.removeEventListener(listener);
    }

    public class CustomAdapter extends ArrayAdapter<MainBean> {
        private Context context;
        private List<MainBean> updatesList;

        public CustomAdapter(Context context, List<MainBean> objects) {
            super(context, R.layout.row_newsupdates, objects);
            this.context = context;
            this.updatesList = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MainBean mainBean = getItem(position);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            // A fresh row is inflated and has its child views looked up once; recycled rows take
            // their cached ViewHolder from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_newsupdates, null);
                holder = new ViewHolder();
                holder.TvUpdateTitle = convertView.findViewById(R.id.TvUpdateTitle);
                holder.TvupdateDisplayDate = convertView.findViewById(R.id.TvupdateDisplayDate);
                holder.TVUpdateBody = convertView.findViewById(R.id.TVUpdateBody);
                holder.row= convertView.findViewById(R.id.row);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }


            holder.TvUpdateTitle.setText(mainBean.getUpdateTitle());

            holder.TvupdateDisplayDate.setText(mainBean.getUpdateDisplayDate());

            // The row shows a flattened plain-text form of the body, while the tap handler below
            // passes the original HTML.
            holder.TVUpdateBody.setText(stripHtml(mainBean.getUpdateBody()));

            holder.TvUpdateTitle.setTag(mainBean);

                // Set again on every bind, so a recycled row opens the update it now displays.
                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Bundle bnd= new Bundle();
                        bnd.putString("TvUpdateTitle",mainBean.getUpdateTitle());
                        // The body is passed as the stored HTML, not as the stripped text shown in
                        // the row.
                        bnd.putString("WvUpdateBody",mainBean.getUpdateBody());

                        Fragment fragment = new SingleUpdate();
                        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        // slide_left_in plays when the detail enters, and slide_right_out when
                        // Back pops it.
                        ft.setCustomAnimations(R.anim.slide_left_in, 0, 0, R.anim.slide_right_out);
                        ft.replace(R.id.content_main, fragment);
                        // The back-stack entry lets Back return to this list.
                        ft.addToBackStack(null);
                        fragment.setArguments(bnd);
                        ft.commit();


                    }
                });




            return convertView;
        }
        // Renders the HTML to plain text and flattens line breaks into spaces
        public String stripHtml(String html) {
            // For example "<b>Rain</b><br>today" renders as "Rain\ntoday", which then becomes
            // "Rain today"; trailing line breaks turn into trailing spaces.
            return Html.fromHtml(html).toString().replace('\n',' ');
        }

        private class ViewHolder {
            TextView TvUpdateTitle;
            TextView TvupdateDisplayDate;
            TextView TVUpdateBody;
            LinearLayout row=null;

        }
    }


}
