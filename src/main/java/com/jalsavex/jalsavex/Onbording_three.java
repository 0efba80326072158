/*
 * Last onboarding page: the back arrow puts Onbording_two back into content_main, and next leaves
 * onboarding for MainActivity.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.database.Query;

public class Onbording_three  extends Fragment {

    View convertView;
    ImageView previous;
    TextView next;
    private ProgressDialog progress;
    private Query databaseReference;
    String email = "";
    String IsInvited=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        convertView = inflater.inflate(R.layout.fragment_onbording_three, container, false);
        previous = convertView.findViewById(R.id.IvPrevious);
        next = convertView.findViewById(R.id.TvNext);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Onbording_two replaces this page rather than popping a back stack entry,
                // because the pages are swapped with replace and none is kept on the back stack.
                Onbording_two onbordingTwo = new Onbording_two();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_main, onbordingTwo);
                transaction.commit();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity is finished after MainActivity starts, so back from the main
                // screen does not reopen onboarding.
                Intent in = new Intent(getActivity(), MainActivity.class);
                startActivity(in);
                getActivity().finish();

            }
        });
        return convertView;
    }
}
