/*
 * Sets up a two-tab screen over one ViewPager: the first page is FragmentIndividual titled
 * Individual, the second FragmentGroup titled Group.
 */
package com.jalsavex.jalsavex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Leaderboard of the competition: the individual and the group winners, one tab each.
 */
public class Leaderboard extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        getSupportActionBar().setTitle("Leaderboard");

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        // TabsAdapter pairs the two arrays by index, so both must list their pages in the same
        // order and length.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(),
                new Fragment[]{new FragmentIndividual(), new FragmentGroup()},
                new String[]{"Individual", "Group"}));
        // The tabs take their labels from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
