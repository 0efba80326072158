/*
 * Robolectric tests of how the app signs a user in. The splash screen routes from a thread of its
 * own, so splashRoutes polls for the started activity before checking it. Login is driven by
 * calling its WebView client directly with the URLs a sign-in service would load. Only the
 * response.php redirect is expected to store the lower-cased email in the "login" preferences and
 * write an isLogin record. The last test feeds onReceivedSslError real X.509 certificates and
 * records whether the client proceeds or cancels.
 */
package com.jalsavex.jalsavex;

import android.content.SharedPreferences;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import static com.jalsavex.jalsavex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Starts the splash screen and waits for its routing thread to ask for the next screen. */
    private static void splashRoutes() throws InterruptedException {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Waits up to 60 times 100 ms, six seconds in all; peek leaves the intent queued so that
        // started can still check it.
        for (int i = 0; i < 60 && shadowOf(app()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
        }
        // Runs whatever the routing thread posted to the main looper.
        idle();
    }

    @Test
    public void splashOpensOnboardingForAStoredEmail() throws Exception {
        signedIn("guest@corp.example");
        splashRoutes();
        started(NewOnbording.class);
    }

    @Test
    public void splashOpensLoginWithoutAnEmailOrForDomainUsers() throws Exception {
        splashRoutes();
        started(Login.class);

        // A stored value of "Domain%20Users" is expected to route to Login, the same as having no
        // email at all.
        signedIn("Domain%20Users");
        splashRoutes();
        started(Login.class);
    }

    private static WebViewClient signInPage(Login login) {
        return shadowOf((WebView) login.findViewById(R.id.webview)).getWebViewClient();
    }

    @Test
    public void signInStoresTheLowerCasedEmailAndALoginRecord() {
        Login login = open(Login.class);
        WebView webview = login.findViewById(R.id.webview);
        signInPage(login).shouldOverrideUrlLoading(webview,
                "https://login.example/adfs_sample/response.php?name=Guest&emailaddress=Guest@Corp.Example");
        idle();

        SharedPreferences prefs = app().getSharedPreferences("login", 0);
        assertEquals("guest@corp.example", prefs.getString("email", ""));
        // status 1 marks the stored sign-in.
        assertEquals(1, prefs.getInt("status", 0));
        List<DataSnapshot> logins = read("isLogin");
        assertEquals(1, logins.size());
        assertEquals("guest@corp.example", logins.get(0).child("email").getValue(String.class));
        assertEquals("Android", logins.get(0).child("os").getValue(String.class));
        started(NewOnbording.class);
    }

    @Test
    public void otherPagesOfTheSignInServiceStoreNothing() {
        Login login = open(Login.class);
        signInPage(login).shouldOverrideUrlLoading((WebView) login.findViewById(R.id.webview),
                "https://login.example/adfs/ls/?wa=wsignin1.0&emailaddress=guest@corp.example");
        idle();

        assertEquals("", app().getSharedPreferences("login", 0).getString("email", ""));
        assertEquals(0, read("isLogin").size());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Records what Login's SSL branch decides. */
    private static class Decision extends SslErrorHandler {
        /**
         * Stays "none" if the client calls neither proceed nor cancel.
         */
        String taken = "none";

        @Override
        public void proceed() {
            taken = "proceed";
        }

        @Override
        public void cancel() {
            taken = "cancel";
        }
    }

    private static String sslDecision(Login login, InputStream serverCertificate) throws Exception {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(serverCertificate);
        Decision decision = new Decision();
        signInPage(login).onReceivedSslError((WebView) login.findViewById(R.id.webview), decision,
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate(certificate), "https://login.example/"));
        return decision.taken;
    }

    @Test
    public void sslErrorsProceedOnlyForTheBundledCertificatesKey() throws Exception {
        Login login = open(Login.class);
        assertEquals("proceed", sslDecision(login, login.getResources().openRawResource(R.raw.jalsavex)));
        // The bundled raw certificate is expected to proceed and the test resource
        // other-server.pem to cancel.
        assertEquals("cancel", sslDecision(login, getClass().getResourceAsStream("/other-server.pem")));
    }
}
