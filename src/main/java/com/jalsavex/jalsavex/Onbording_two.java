/*
 * Shows the second onboarding page, which is a fixed multi-paragraph letter with two arrow buttons
 * leading to the neighbouring pages. Each button replaces the fragment in the activity's
 * R.id.content_main container with a newly created page: Polling going back and Onbording_three
 * going forward. No state from this page is carried over. Neither transaction is added to the back
 * stack, so the system Back button does not step between these pages.
 */
package com.jalsavex.jalsavex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class Onbording_two extends Fragment {
    View convertView;
    ImageView previous,next;
    TextView tvMsg1,tvMsg2,tvMsg3,mJustify;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        convertView= inflater.inflate(R.layout.fragment_onbording_two, container, false);
        // These IDs must exist in fragment_onbording_two, because findViewById returns null
        // otherwise and the setOnClickListener or setText calls below would throw.
        previous = convertView.findViewById(R.id.IvPrevious);
        next = convertView.findViewById(R.id.IvNext);
        tvMsg1 = convertView.findViewById(R.id.tvMsg1);
        tvMsg2= convertView.findViewById(R.id.tvMsg2);
        tvMsg3= convertView.findViewById(R.id.tvMsg3);
        mJustify= convertView.findViewById(R.id.text);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Polling instance is built rather than reused, so its onStart runs again
                // and repeats the invited-list check before the first page reveals its content.
                Polling polling=new Polling();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_main, polling);
                transaction.detach(polling);
                transaction.attach(polling);
                transaction.commit();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Onbording_three onbording_three=new Onbording_three();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment currently sits in content_main, this one
                // included, so this page's views are torn down once the transaction runs.
                transaction.replace(R.id.content_main, onbording_three);
                transaction.commit();
            }
        });

        // The closing lines of this hard-coded letter are repeated in tvMsg3 below, so changing
        // the sign-off means editing both strings.
        mJustify.setText("Dear Colleagues, \r\n" +
                "\n" +
                "Congratulations on being nominated for the forthcoming 9th Group Annual Legal Meet!\n \n" +
                "It has been our constant endeavor to stay ahead of the curve by proactively keeping ourselves abreast of the latest technologies and trends that are disruptive and have a bearing on our Business, in particular our function. With that in mind, Chris and his team have centered the theme of the 9th Group ALM around technology developments in Legal space viz. ‘Rise of Law Machines’. I am sure you would have received mailers from them in this regard. \n" +
                " \n" +
                "These emerging spaces are not only thought provoking and exciting but have far reaching implications for business and for us as individuals. Still, we are at a nascent stage in terms of fully understanding these techs and in all probability will take a while in getting control over it. Through the forthcoming 9th Group ALM, we aim to take a big leap into future by understanding what these technologies holds for us in future and how it could be leveraged in the legal profession for inspiring our business and seizing opportunities. \n" +
                " \n" +
                "I would like each one of you to participate and learn as much as you can so that we continue to be relevant for the existing and future business. \n" +
                " \n" +
                "I am looking forward for your whole-hearted participation in the forthcoming 9th Group ALM.\n" +
                "\n"+
                "Regards\n"+
                "Alex Morgan\n");

        tvMsg3.setText("Regards \r\n" +
                "Alex Morgan");

        // The root was inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        return convertView;

    }
}
