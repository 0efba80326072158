/*
 * Signs the user in through a web page in a WebView and records the login. The WebViewClient loads
 * each redirect itself and watches for the response page, whose query string carries the e-mail
 * address. Once the address is found, it is saved in the "login" preferences. A LoginBean with the
 * time and platform is then pushed under isLogin in the Firebase Realtime Database, and
 * NewOnbording replaces this activity. TLS errors are decided by comparing the server
 * certificate's public key with a certificate bundled as a raw resource; getX509Certificate
 * converts the WebView's certificate for that comparison.
 */
package com.jalsavex.jalsavex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsavex.jalsavex.beans.LoginBean;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Login extends AppCompatActivity {
    private WebView webview;
    private ProgressDialog progressBar;
    private static final String TAG = "Main";
    /**
     * Starts empty and keeps the last address found; the empty check below decides whether sign-in
     * has completed.
     */
    String emailFinal="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Remove scrollbar
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Shown until the first onPageFinished dismisses it.
        progressBar=ProgressDialog.show(this, "", "Loading...");
        webview.setWebViewClient(new WebViewClient() {
            // Loading the URL in this same view and returning true keeps every redirect inside the
            // WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // the sign-in response URL carries the user's e-mail as a query parameter
                if(url.indexOf("adfs_sample/response.php")>-1) {
                    // Example: for a URL ending "response.php?x=1&emailaddress=X", splitting on
                    // '?' gives the query "x=1&emailaddress=X". Splitting that on '&' gives two
                    // pairs, and the pair starting with "emailaddress" yields "X".
                    String[] keyValueParams=url.split("\\?");
                    String[] values=keyValueParams[1].split("&");
                    for(int i=0;i<values.length;i++) {
                        if(values[i].startsWith("emailaddress")) {
                            String[] emailArry=values[i].split("=");
                            emailFinal=emailArry[1];
                        }
                    }

                    if (!emailFinal.equals("")) {
                        // commit writes synchronously, so the status and the lowercased e-mail are
                        // stored before the next screen starts.
                        SharedPreferences.Editor editor=getSharedPreferences("login",MODE_PRIVATE).edit();
                        editor.putInt("status",1);
                        editor.putString("email",emailFinal.toLowerCase());
                        editor.commit();

                        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("isLogin");
                        // Keeps the isLogin node cached and synced on the device.
                        databaseReference.keepSynced(true);

                        String emailnew = emailFinal.toLowerCase();
                        // Formats the local time as day, short month name, two-digit year and
                        // 24-hour time.
                        String loginTime = new SimpleDateFormat("dd' 'MMM' 'yy HH:mm").format(new Date());
                        String strOs = "Android";

                        // push generates a new unique child key, so each login adds a record
                        // instead of replacing one.
                        String id = databaseReference.push().getKey();

                        LoginBean mBean = new LoginBean(loginTime,emailnew,strOs);
                        databaseReference.child(id).setValue(mBean);

                        Intent i=new Intent(getApplicationContext(),NewOnbording.class);
                        startActivity(i);
                        // finish removes the sign-in screen so Back does not return to it.
                        finish();
                    }
                }
                return true;
            };
            // The decision runs in this order. If either certificate is null, default handling
            // applies. If the two public keys' string forms match ignoring case, the connection
            // proceeds; otherwise it is cancelled. An error during the comparison falls back to
            // default handling, while an exception while reading the bundled certificate is only
            // printed.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    // Create a CertificateFactory
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    // Read from raw folder
                    InputStream certificateStream = getResources().openRawResource(R.raw.jalsavex);
                    Certificate bundledCertificate = cf.generateCertificate(certificateStream);
                    certificateStream.close();
                    // Get Server Certificate
                final SslCertificate sslCert = error.getCertificate();
                java.security.cert.Certificate x509Certificate = getX509Certificate(sslCert);
                if (x509Certificate == null || bundledCertificate == null) {
                    super.onReceivedSslError(view, handler, error);
                } else {
                    try {
                        // Compare the public key of the server certificate with the bundled certificate's public key
                        String serverKey = x509Certificate.getPublicKey().toString();
                        String bundledKey = bundledCertificate.getPublicKey().toString();

                        // If the public keys are the same go ahead with the connection otherwise cancel the connection
                        if (serverKey.equalsIgnoreCase(bundledKey)) {
                            handler.proceed();
                        } else {
                            handler.cancel();
                        }
                    } catch (Exception ex) {
                        super.onReceivedSslError(view, handler, error);
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " +url);
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

        });


        // Opens the sign-in page; every redirect after this passes through
        // shouldOverrideUrlLoading.
        webview.loadUrl("https://login.example/adfs/ls/?wa=wsignin1.0&wct=2016-05-24T09:55:03Z&wtrealm=urn:federation:php.portal-demo&wctx=index.php");

    }
    //Get X509Certificate from SSlCertificate
    private java.security.cert.Certificate getX509Certificate(SslCertificate sslCert) {
        // Rebuilds an X.509 certificate from the bytes SslCertificate.saveState stores under
        // "x509-certificate". Returns null when those bytes are missing or cannot be parsed.
        Bundle bundle = SslCertificate.saveState(sslCert);
        byte[] bytes = bundle.getByteArray("x509-certificate");

        if (bytes == null) {
            return null;
        } else {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                InputStream inStream = new ByteArrayInputStream(bytes);
                return certFactory.generateCertificate(inStream);
            } catch (CertificateException e1) {
                return null;
            }
        }
    }
}
