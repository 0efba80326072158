/*
 * Hosts the app's screens as fragments in content_main, under a toolbar with a navigation drawer.
 * displaySelectedScreen replaces the current fragment for a drawer item and adds the transaction
 * to the back stack under a name. onBackPressed reads that name from the newest entry to decide
 * what Back does. The options menu is chosen from two resources by comparing a stored count with
 * the size field, and the settings action repeats that choice and opens MyNotification. Fragments
 * such as Home call setActionBarTitle to set the toolbar title.
 */
package com.jalsavex.jalsavex;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //getting the navigation view
        NavigationView navigationView = findViewById(R.id.nav_view);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the toolbar's drawer icon to the drawer; syncState sets the icon to
        // match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        //adding a listener to the navigation view
        navigationView.setNavigationItemSelectedListener(this);

        // Shows the first screen; an id that matches no case goes to the default branch, which
        // opens Home.
        displaySelectedScreen(R.id.home);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        FragmentManager fm = getSupportFragmentManager();
        // Reads the name the newest back-stack entry was given in addToBackStack, such as "Home"
        // or "NavArticles". The lookup needs at least one entry on the back stack.
        String topFragmentTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount()-1).getName();

        // An open drawer is closed first. Otherwise a "Home" top entry asks whether to exit, and a
        // name not matched below replaces the content with a new Home. Example: Back from Articles
        // pushes a Home tagged "Home", so a second Back brings up the exit dialog.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else if(topFragmentTag!=null && topFragmentTag.trim().equalsIgnoreCase("Home")) {
            String message="Are you sure you want to exit?";
            showExitMessage(message);
            return;
        }else if (getSupportFragmentManager().getBackStackEntryCount() < 0) {
            getSupportFragmentManager().popBackStack();
        }
        else if(topFragmentTag!=null && topFragmentTag.trim().equalsIgnoreCase("Facts")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new Facts()).addToBackStack("NavFacts").commit();
        }
        else if(topFragmentTag!=null && topFragmentTag.trim().equalsIgnoreCase("faqs")){
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, new Faqs()).addToBackStack("NavFaqs").commit();
        }
        else{
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main,new Home()).addToBackStack("Home").commit();
        }
    }
    /**
     * Compared in onCreateOptionsMenu with the stored "count" value.
     */
    String size = "0";
    public void showExitMessage(String msg) {
        if (msg != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // Not cancelable, so only Yes or No closes the dialog.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(msg);

            alertDialogBuilder.setPositiveButton(" Yes ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // finish closes this activity, and System.exit then ends the whole
                            // process.
                            finish();
                            System.exit(0);
                        }
                    });

            alertDialogBuilder.setNegativeButton(" No ",new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            alertDialog.getWindow().getAttributes();

            // The message view and the buttons exist only after show(), so the styling comes after
            // it.
            TextView message = alertDialog.findViewById(android.R.id.message);
            message.setTextSize(18);
            Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextSize(18);
            negativeButton.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextSize(18);
            positiveButton.setTextColor(getApplication().getResources().getColor(R.color.colorAccent));
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        String storedCount = getApplication().getSharedPreferences("notificationCount", MODE_PRIVATE).getString("count","");
        // With size at "0": if the stored count is missing or differs, "0" is stored and
        // customemenu is used. Once the stored value equals "0", main is used. So the first menu
        // after a fresh install uses customemenu, and later menus use main.
        if (!size.equals(storedCount)) {

            SharedPreferences.Editor countHomeEdit =
                    getSharedPreferences("notificationCount", MODE_PRIVATE).edit();
            countHomeEdit.putString("count", size.trim());
            countHomeEdit.commit();
            countHomeEdit.commit();


            getMenuInflater().inflate(R.menu.customemenu, menu);
        }
        else
            getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {

            // Makes the system rebuild the menu, which calls onCreateOptionsMenu and chooses a
            // resource again.
            invalidateOptionsMenu();
            startActivity(new Intent(MainActivity.this, MyNotification.class));
        }
        return super.onOptionsItemSelected(item);
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }


    /**
     * Each case commits a replace plus a back-stack entry whose name onBackPressed later reads,
     * and then the drawer is closed.
     */
    private void displaySelectedScreen(int itemId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (itemId) {
            case R.id.NavHome:
                ft.replace(R.id.content_main, new Home()).addToBackStack("Home").commit();
                break;
            case R.id.NavCompetition:
                ft.replace(R.id.content_main, new Facts()).addToBackStack("NavFacts").commit();
                break;
            case R.id.NavArticles:
                ft.replace(R.id.content_main, new Articles()).addToBackStack("NavArticles").commit();
                break;
            case R.id.NavFaqs:
                ft.replace(R.id.content_main, new Faqs()).addToBackStack("NavFaqs").commit();
                break;
            case R.id.NavContact:
                ft.replace(R.id.content_main, new Contact()).addToBackStack("NavContact").commit();
                break;
            default:
                ft.replace(R.id.content_main, new Home()).addToBackStack("Home").commit();
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //calling the method displayselectedscreen and passing the id of selected menu
        displaySelectedScreen(item.getItemId());
        return true;
    }
}
