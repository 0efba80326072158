/*
 * Shows a splash layout without an action bar for three seconds, then routes from the e-mail saved
 * in the "login" shared preferences. A background thread does the wait so the UI thread is not
 * blocked. Its finally block runs the routing even if the sleep is interrupted. A stored value
 * equal to the literal Domain%20Users, or no value at all, leads to Login, and any other value
 * leads to NewOnbording.
 */
package com.jalsavex.jalsavex;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    Button Login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView installs the window decor; the framework
        // throws if it is called afterwards.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash_screen);

        new Thread(){
            @Override
            public void run()
            {
                try
                {
                    sleep(3000);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Route to login or onboarding depending on the stored e-mail
                    String emailid = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE).getString("email", "").trim();

                    // getString returns the "" default when the key is missing, and trim turns an
                    // all-blank value into "". Both cases take the Login branch below.
                    if(emailid!=null && !emailid.isEmpty())
                    {
                        if(emailid.equals("Domain%20Users")) {

                            Intent i = new Intent(SplashScreen.this, Login.class);
                            startActivity(i);
                            finish();
                        }else{
                            Intent i = new Intent(SplashScreen.this, NewOnbording.class);
                            startActivity(i);
                            finish();
                        }
                    }
                    else
                    {
                        Intent i = new Intent(SplashScreen.this, Login.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        }.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means this screen never stays on the back stack, so back from the
        // next screen does not return here.
        finish();
    }

}
