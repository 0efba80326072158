/*
 * Shows the entries under the database's "article" node as a list in descending articleDateTime
 * order, and opens a SingleArticle screen when a row is tapped. onCreateView inflates the layout,
 * builds the ordered query, creates the shared list and shows a spinner dialog. onStart attaches a
 * value listener that refills ArticleList and sets a fresh CustomAdapter on every change, and
 * onStop detaches that same listener. onStart uses the query and dialog made in onCreateView, so
 * it depends on that method having run first.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalsavex.jalsavex.beans.ArticlesBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Articles extends Fragment {
    ListView listViewItems;
    View convertView;
    private Query databaseReference;
    /**
     * Kept so onStop can remove the exact listener instance that onStart registered.
     */
    ValueEventListener listener;
    private ProgressDialog progress;
    ArticlesBean mBean;
    /**
     * Shared list that each data callback refills in place; the adapter reads its rows from this
     * same list.
     */
    List<ArticlesBean> ArticleList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("Articles");
        convertView = inflater.inflate(R.layout.fragment_articles,container,false);
        listViewItems = convertView.findViewById(R.id.listViewItems);
        // orderByChild yields children in ascending articleDateTime order; onDataChange reverses
        // them so the largest value comes first.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("article").orderByChild("articleDateTime");
        ArticleList = new ArrayList<>();

        // The dialog is shown when the view is created and is dismissed once the first data
        // arrives or the read is cancelled.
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

        // Attach a listener to read the data at the articles reference
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback delivers the whole node, so the list is emptied first; without
                // this every update would append a second copy of all earlier rows.
                ArticleList.clear();

                for(DataSnapshot sp:dataSnapshot.getChildren()){
                    // Firebase fills a new ArticlesBean from the child's fields by property name;
                    // mBean is left holding only the last child parsed.
                    mBean = sp.getValue(ArticlesBean.class);
                    ArticleList.add(mBean);
                }

                // Turns ascending order into descending: values 1, 2, 3 become rows 3, 2, 1.
                Collections.reverse(ArticleList);
                progress.dismiss();

                // Every update builds a new adapter over the same list and replaces the previous
                // one on the ListView.
                CustomAdapter customAdapter = new CustomAdapter(getContext(),ArticleList);
                listViewItems.setAdapter(customAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read also dismisses the spinner, so it does not stay on screen.
                progress.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so a stopped fragment gets no callbacks and a restart does not stack
        // a second listener.
        databaseReference.removeEventListener(listener);
    }

    public class CustomAdapter extends ArrayAdapter<ArticlesBean> {
        private Context context;
        private List<ArticlesBean> ArticlesList;

        public CustomAdapter(Context context, List<ArticlesBean> objects) {
            super(context, R.layout.row_articles, objects);
            this.context = context;
            this.ArticlesList = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ArticlesBean articlesBean = getItem(position);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            // Only a fresh row is inflated and has its child views looked up; a recycled row
            // reuses the ViewHolder cached in its tag, skipping findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_articles, null);

                holder = new ViewHolder();
                holder.WvArticleImg = convertView.findViewById(R.id.WvArticleImg);
                holder.TvArticleTitle = convertView.findViewById(R.id.TvArticleTitle);
                holder.TvArticleBody = convertView.findViewById(R.id.TvArticleBody);
                holder.TVArticleSource = convertView.findViewById(R.id.TVArticleSource);
                holder.row= convertView.findViewById(R.id.row);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }


                // Each bind enables JavaScript on the row's WebView and loads the article's image
                // URL, including when a recycled row is rebound.
                holder.WvArticleImg.getSettings().setJavaScriptEnabled(true);
                holder.WvArticleImg.loadUrl(articlesBean.getArticleImage());

                holder.TvArticleTitle.setText(articlesBean.getArticleTitle());

                holder.TvArticleBody.setText(articlesBean.getArticleBody());

                holder.TVArticleSource.setText(articlesBean.getArticleSource());

                holder.TvArticleTitle.setTag(articlesBean);

                // A new click listener is set on every bind, so a recycled row always opens the
                // article it currently shows.
                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bnd= new Bundle();
                        // The detail screen receives only the article's URL, under the key
                        // articleURl.
                        bnd.putString("articleURl",articlesBean.getArticleURl());

                        Fragment fragment = new SingleArticle();
                        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        // slide_left_in plays when the detail enters, and slide_right_out when
                        // Back pops it; the other two slots have no animation.
                        ft.setCustomAnimations(R.anim.slide_left_in, 0, 0, R.anim.slide_right_out);
                        ft.replace(R.id.content_main, fragment);
                        // The back-stack entry lets Back return to this list.
                        ft.addToBackStack(null);
                        // Arguments are attached before commit, so they are in place when the
                        // fragment is created.
                        fragment.setArguments(bnd);
                        ft.commit();




                    }
                });



                return convertView;
            }


        private class ViewHolder {
            WebView WvArticleImg;
            TextView TvArticleTitle;
            TextView TvArticleBody;
            TextView TVArticleSource;
            LinearLayout row=null;

        }
    }
}
