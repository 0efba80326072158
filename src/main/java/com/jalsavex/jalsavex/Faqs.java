/*
 * Lists the entries under the database's "faqs" node in descending faqsDateTime order, each row
 * showing a title, body and date, and opens SingleFAQs with the tapped entry's title and body.
 * onCreateView builds the ordered query, creates FaqsList and shows a spinner dialog. onStart's
 * listener refills the list and sets a new adapter on every change, dismissing the spinner on data
 * or on cancellation; onStop removes that listener. Back-stack entries made from this list are
 * named "faqs".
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
import androidx.fragment.app.FragmentTransaction;

import com.jalsavex.jalsavex.beans.FaqsBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Faqs extends Fragment {
    ListView listViewItems;
    View convertView;
    private Query databaseReference;
    /**
     * Kept so that the listener added in onStart can be removed in onStop.
     */
    ValueEventListener listener;
    private ProgressDialog progress;
    FaqsBean mBean;
    List<FaqsBean> FaqsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("FAQs");
        convertView = inflater.inflate(R.layout.fragment_faqs,container,false);
        listViewItems = convertView.findViewById(R.id.listViewItems);
        databaseReference = FirebaseDatabase.getInstance().getReference().child("faqs").orderByChild("faqsDateTime");
        FaqsList = new ArrayList<>();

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

        // Attach a listener to read the data at the faqs reference
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback delivers the full node, so clearing first keeps rows from being
                // duplicated on every update.
                FaqsList.clear();

                for(DataSnapshot sp:dataSnapshot.getChildren()){
                    // Each child becomes a FaqsBean by matching property names; mBean keeps only
                    // the last one.
                    mBean = sp.getValue(FaqsBean.class);
                    FaqsList.add(mBean);
                }

                // Reverses the ascending query order, so the largest faqsDateTime value becomes
                // the first row.
                Collections.reverse(FaqsList);
                progress.dismiss();

                // A new adapter over the same list replaces the previous one on each change.
                Faqs.CustomAdapter customAdapter = new Faqs.CustomAdapter(getContext(),FaqsList);
                listViewItems.setAdapter(customAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read also dismisses the spinner so it does not stay up.
                progress.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Without this removal the listener would outlive the stop, and each restart would add
        // another.
        databaseReference.removeEventListener(listener);
    }

    public class CustomAdapter extends ArrayAdapter<FaqsBean> {
        private Context context;
        private List<FaqsBean> FaqsList;

        public CustomAdapter(Context context, List<FaqsBean> objects) {
            super(context, R.layout.row_faqs, objects);
            this.context = context;
            this.FaqsList = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FaqsBean faqsBean = getItem(position);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            // Only a fresh row is inflated and has its child views looked up; recycled rows reuse
            // the ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_faqs, null);

                holder = new ViewHolder();
                holder.TvFaqTitle = convertView.findViewById(R.id.TvFaqTitle);
                holder.TvFaqBody = convertView.findViewById(R.id.TvFaqBody);
                holder.TVFaqDateTime = convertView.findViewById(R.id.TVFaqDateTime);
                holder.row= convertView.findViewById(R.id.row);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }



                holder.TvFaqTitle.setText(faqsBean.getFaqTitle());

                holder.TvFaqBody.setText(faqsBean.getFaqBody());

                holder.TVFaqDateTime.setText(faqsBean.getFaqsDateTime());


                holder.TvFaqTitle.setTag(faqsBean);

                // Rebound on every getView call, so a recycled row opens the FAQ it currently
                // shows.
                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bnd= new Bundle();
                        bnd.putString("FaqTitle",faqsBean.getFaqTitle());
                        // Only the title and body are passed; the date shown in the row is not
                        // sent.
                        bnd.putString("FaqBody",faqsBean.getFaqBody());

                        Fragment fragment = new SingleFAQs();
                        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.setCustomAnimations(R.anim.slide_left_in, 0, 0, R.anim.slide_right_out);
                        ft.replace(R.id.content_main, fragment);
                        // The named entry lets popBackStack target this transaction by the name
                        // "faqs".
                        ft.addToBackStack("faqs");
                        // Set before commit, so the arguments exist when the fragment is created.
                        fragment.setArguments(bnd);
                        ft.commit();


                    }
                });



                return convertView;
            }


        private class ViewHolder {
            TextView TvFaqTitle;
            TextView TvFaqBody;
            TextView TVFaqDateTime;
            LinearLayout row=null;


        }
    }
}
