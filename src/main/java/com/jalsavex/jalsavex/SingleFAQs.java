/*
 * Shows one FAQ by setting the host MainActivity's action bar title to "FAQs" and filling two
 * TextViews from its arguments; the cast requires the host to be MainActivity.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SingleFAQs extends Fragment {
    View v;
    TextView TvFaqsTitle, TvFaqsBody;
    private ProgressDialog progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        ((MainActivity) getActivity()).setActionBarTitle("FAQs");
        v = inflater.inflate(R.layout.fragment_single_faqs, container, false);
        super.onCreate(savedInstanceState);


        // Both strings come from the arguments bundle under the keys FaqTitle and FaqBody. A
        // missing key yields null, which setText shows as empty text.
        Bundle arguments = getArguments();
        String FaqTitle = arguments.getString("FaqTitle");
        String FaqBody = arguments.getString("FaqBody");


        TvFaqsTitle = v.findViewById(R.id.TvFaqsTitle);
        TvFaqsBody = v.findViewById(R.id.TvFaqsBody);


        TvFaqsTitle.setText(FaqTitle);
        TvFaqsBody.setText(FaqBody);


        return v;
    }
}
