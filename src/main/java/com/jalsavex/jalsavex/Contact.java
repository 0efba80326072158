/*
 * Shows the contact layout and, while started, listens to the database's "invited" node, reading
 * the Email child of each entry into IsInvited. onCreateView builds the reference and shows a
 * spinner dialog; onStart attaches the listener that dismisses the dialog on data or on
 * cancellation; onStop removes that listener.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class Contact extends Fragment {

    View convertView;
    String email = "visitor@corp.example";
    String IsInvited = null;

    private Query databaseReference;
    /**
     * Held so that onStop removes the same instance that onStart added.
     */
    ValueEventListener listener;
    private ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("Contact");
        convertView = inflater.inflate(R.layout.fragment_contacts, container, false);
        databaseReference = FirebaseDatabase.getInstance().getReference().child("invited");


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

        // Attach a listener to read the data at the invited reference

        listener = databaseReference.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // Each child overwrites IsInvited, so after the loop it holds the last child's
                // Email; with no children it keeps its earlier value, null at first.
                for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                    IsInvited = singleSnapshot.child("Email").getValue(String.class);


                }

                progress.dismiss();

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
        // Pairs with onStart: without this the listener would keep firing after the fragment
        // stops, and another would be added on restart.
        databaseReference.removeEventListener(listener);
    }



}
