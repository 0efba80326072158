package com.jalsavex.jalsavex;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalsavex.jalsavex.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: does the Android host's part and no more. It launches the manifest's launcher
 * activity as Android does, lets its routing run, then starts each activity the app asks to start,
 * printing each screen's class name and visible texts. With -Demail=... it plays the sign-in
 * service when Login opens; with -Dfirebase.database.file=... the database starts from that file.
 * Not run by the plain test command: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String email = System.getProperty("email");
        Intent next = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        for (int screens = 0; next != null && screens < 20; screens++) {
            Activity screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            // SplashScreen routes from a thread of its own after three seconds.
            for (int waited = 0; screen instanceof SplashScreen && waited < 60 && shadowOf(app()).peekNextStartedActivity() == null; waited++) {
                Thread.sleep(100);
            }
            idle();
            System.out.println("== " + screen.getClass().getSimpleName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            if (screen instanceof Login && email != null) {
                // The sign-in service's part: the redirect its page gives after a sign-in.
                WebView page = screen.findViewById(R.id.webview);
                shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                        "https://login.example/adfs_sample/response.php?emailaddress=" + email);
                idle();
            }
            next = shadowOf(app()).getNextStartedActivity();
        }
    }
}
