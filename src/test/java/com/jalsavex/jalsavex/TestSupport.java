/*
 * Static helpers shared by the tests. They cover four areas: writing and reading the database,
 * opening screens and fragments, acting on views and dialogs as a person would, and serving or
 * failing images for Picasso. Database reads attach a listener and then idle the main looper, so
 * the snapshot is filled before the list is returned. Screen helpers also idle after each step, so
 * posted work has run before a test asserts. started consumes the queue of activities the app
 * asked to start, one per call, which follow builds on. eventually alternates real sleeps with
 * advancing the looper clock, so background loads can finish and post their results.
 */
package com.jalsavex.jalsavex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: data in, screens up, and what a person would see. */
final class TestSupport {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /**
     * Reads alternating key and value arguments, so map("Email", "x") yields {Email=x}. An odd
     * count fails with an index error, and a non-string key fails the cast. LinkedHashMap keeps
     * the argument order.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The children of a database node as the app's own listeners see them. */
    static List<DataSnapshot> read(String path) {
        // The listener stays attached, so the same list is refilled on every later change to the
        // node. clear stops it from collecting duplicates, and an empty or missing node gives an
        // empty list.
        final List<DataSnapshot> children = new ArrayList<>();
        db(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                children.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    children.add(child);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idling delivers the listener's first callback before the list is returned.
        idle();
        return children;
    }

    static void signedIn(String email) {
        // Mode 0 is the private mode; commit writes synchronously, so a screen opened next already
        // sees the email.
        app().getSharedPreferences("login", 0).edit().putString("email", email).commit();
    }

    static void idle() {
        // Runs every task queued on the main looper that is due now, without moving its clock.
        shadowOf(getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    /** The next activity the app asked to start, which must be of the given class. */
    static Intent started(Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // requested activity.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity that the app asked to start next, with the app's intent. */
    static <T extends Activity> T follow(Class<T> expected) {
        return open(expected, started(expected));
    }

    static Fragment shown(FragmentActivity activity) {
        // Returns whatever fragment currently fills the content_main container, or null if there
        // is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    static void show(FragmentActivity activity, Fragment fragment) {
        // commitNow runs the replacement at once, so the fragment's view exists when show returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commitNow();
        idle();
    }

    static void click(View root, int id) {
        // A missing id gives a null view here and fails the test with an exception.
        root.findViewById(id).performClick();
        idle();
    }

    /** The row view the list's own adapter makes for a position. */
    static View row(ListView list, int position) {
        // Passing no recycled view makes the adapter build a fresh row, whether or not the list
        // has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows, from the given view of each row. */
    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // Goes by the adapter's count, not the list's laid-out children, so rows off screen are
        // included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** The texts a person sees in a view tree. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons are TextViews, so their labels count too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first in child order, so texts appear in layout order.
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // android.R.id.message is the view that holds an AlertDialog's message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void clickDialogOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Serves one PNG image on the loopback address; returns its URL. */
    static String servePng() throws Exception {
        // An 8 by 8 RGB image encoded as PNG, kept as bytes for the handler.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] bytes = png.toByteArray();
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" answers every path with the same bytes, so the "/image.png" name is only
        // part of the URL.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
    }

    /** Lets the main looper's clock run until Picasso has put an image into the view. */
    static boolean imageArrives(ImageView view) throws InterruptedException {
        return eventually(() -> view.getDrawable() != null);
    }

    /** Lets the main looper's clock run, as Picasso needs, until the condition holds. */
    static boolean eventually(BooleanSupplier condition) throws InterruptedException {
        // Up to 80 rounds. Each round sleeps 50 ms of real time so other threads can work, then
        // advances the looper clock 250 ms. That is at most 4 s of real time and 20 s of looper
        // time.
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Checked once more after the loop, so the result also covers a condition that became true
        // during the last round.
        return condition.getAsBoolean();
    }

    /** The address of an image that cannot be loaded: nothing listens on its port. */
    static String unreachableImage() throws Exception {
        int port;
        // Binds a free loopback port and closes the socket at once, so nothing listens there and a
        // request to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        return "http://127.0.0.1:" + port + "/none.png";
    }
}
