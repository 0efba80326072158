/*
 * Shows the notifications stored under the notification node of Firebase Realtime Database as a
 * list, newest first. onCreate builds a query ordered by notificationDateTime and finds the
 * ListView, and onStart attaches a value listener to that query. Each time the data arrives or
 * changes, the listener refills the shared notoficationList, reverses it and installs a fresh
 * CustomAdapter. The adapter inflates one row_notification view per bean and reuses recycled rows
 * through a ViewHolder kept in the row's tag.
 */
package com.jalsavex.jalsavex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavex.jalsavex.beans.NotificationBean;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyNotification extends AppCompatActivity {

    ListView listViewNotification;
    /**
     * Refilled in place by the value listener and handed to each new CustomAdapter, so the adapter
     * always reads the latest snapshot.
     */
    List<NotificationBean> notoficationList;

    NotificationBean nBean;
    Query databaseReference;
    ValueEventListener listener;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mynotification);
        // Firebase delivers the children in ascending notificationDateTime order, which the
        // listener later reverses.
        databaseReference = FirebaseDatabase.getInstance().getReference().child("notification").orderByChild("notificationDateTime");

        notoficationList = new ArrayList<>();

        listViewNotification = findViewById(R.id.listViewNotification);
    }
    /**
     * The listener is attached here rather than in onCreate and removed again in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();


        // Attach a listener to read the data at our notifications reference
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each callback carries the whole node, not just what changed, so the list is
                // emptied first to keep entries from repeating.
                notoficationList.clear();

                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    nBean = postSnapshot.getValue(NotificationBean.class);
                    notoficationList.add(nBean);
                }
                // Turns ascending order into newest first: children that arrive as A, B, C (oldest
                // to newest) are shown as C, B, A.
                Collections.reverse(notoficationList);

                // A new adapter is built on every change instead of notifying an existing one.
                MyNotification.CustomAdapter customAdapter = new MyNotification.CustomAdapter(getApplicationContext(),notoficationList);
                listViewNotification.setAdapter(customAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        databaseReference.removeEventListener(listener);
    }


    public class CustomAdapter extends ArrayAdapter<NotificationBean> {
        private Context context;
        private List<NotificationBean> notoficationList;

        public CustomAdapter(Context context, List<NotificationBean> notoficationList) {
            super(context, R.layout.row_notification, notoficationList);
            this.context = context;
            this.notoficationList = notoficationList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh = null;

            NotificationBean item = getItem(position);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

            // A null convertView means no recycled row is available, so a row is inflated and its
            // three TextViews are looked up once and cached in its tag.
            if (convertView == null) {

                vh = new ViewHolder();

                convertView = layoutInflater.inflate(R.layout.row_notification, null);
                vh.TvNotificationTitle = convertView.findViewById(R.id.TvNotificationTitle);
                vh.TvNotificationBody = convertView.findViewById(R.id.TvNotificationBody);
                vh.TvnotificationDisplayDate= convertView.findViewById(R.id.TvnotificationDisplayDate);

                convertView.setTag(vh);
            } else {

                // A recycled row brings its cached holder, so findViewById is skipped on
                // scrolling.
                vh = (ViewHolder) convertView.getTag();

            }

            vh.TvNotificationTitle.setText(item.getNotificationTitle());
            vh.TvNotificationBody.setText(item.getNotificationBody());
            vh.TvnotificationDisplayDate.setText(item.getNotificationDisplayDate());
            vh.TvNotificationTitle.setTag(item);

            return convertView;
        }

        private class ViewHolder {
            TextView TvNotificationTitle,TvNotificationBody,TvnotificationDisplayDate;
        }


    }



}
