/*
 * Sets up the agenda screen as three tabs over one ViewPager, with pages NewFragmentDayOne to
 * NewFragmentDayThree titled Day 1 to Day 3.
 */
package com.jalsavex.jalsavex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Conference agenda: one tab for each of the three days.
 */
public class Newagenda extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newagenda);
        getSupportActionBar().setTitle("Agenda");

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);

        // TabsAdapter pairs fragments and titles by index, so a new day needs an entry in both
        // arrays.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(),
                new Fragment[]{new NewFragmentDayOne(), new NewFragmentDayTwo(), new NewFragmentDayThree()},
                new String[]{"Day 1", "Day 2", "Day 3"}));
        // Tab labels come from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
