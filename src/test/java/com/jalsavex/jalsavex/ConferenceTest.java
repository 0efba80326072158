/*
 * Robolectric tests for the conference screens: NewHome's invitation check, popup and tiles, the
 * three-day agenda, a session with its speakers, the speaker list and a single speaker. Most tests
 * seed database paths with db(...).setValue(map(...)), open a screen and then check view
 * visibility, list columns and the extras of the intents that clicks start. A guest is signed in
 * before each test, and one test replaces that sign-in with its own.
 */
package com.jalsavex.jalsavex;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.jalsavex.jalsavex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    @Before
    public void signIn() {
        signedIn("guest@corp.example");
    }

    /**
     * Opens NewHome with the given popup extra and a fixed title and body; the tests pass "0" for
     * no dialog and "1" for the message dialog.
     */
    private static NewHome home(String popup) {
        return open(NewHome.class, new Intent(app(), NewHome.class).putExtra("popup", popup)
                .putExtra("title", "Welcome").putExtra("body", "Doors open at nine"));
    }

    /**
     * The signed-in address is on the invited list, so the main scroll view and the header show
     * and the refusal panel is gone.
     */
    @Test
    public void anInvitedEmailSeesTheMenuAndTheFirstLaunchRecordsTheUser() {
        db("invited/1").setValue(map("Email", "guest@corp.example"));
        NewHome home = home("0");

        assertEquals(View.VISIBLE, home.findViewById(R.id.SvMain).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.LlHeader).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.LlMsg).getVisibility());
        // The first launch adds exactly one UserData entry, and its email child is the signed-in
        // address.
        List<DataSnapshot> users = read("UserData");
        assertEquals(1, users.size());
        assertEquals("guest@corp.example", users.get(0).child("email").getValue(String.class));
    }

    /**
     * Two launches with an address that is not on the list: the refusal texts show, and UserData
     * still has one entry, so only the first launch writes the record.
     */
    @Test
    public void anUninvitedEmailSeesTheRefusalAndOnlyTheFirstLaunchRecordsTheUser() {
        db("invited/1").setValue(map("Email", "someone@corp.example"));
        home("0");
        NewHome home = home("0");

        assertEquals(View.GONE, home.findViewById(R.id.SvMain).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.TvSorry).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.TvNoInvite).getVisibility());
        assertEquals(1, read("UserData").size());
    }

    /**
     * The sign-in and the stored entry both use mixed case and the menu still shows. Deleting the
     * entry while the screen is open then hides the menu, so the check follows later changes and
     * does not read the list just once.
     */
    @Test
    public void theInvitationCheckIgnoresCaseAndFollowsARemoval() {
        signedIn("Guest@Corp.example");
        db("invited/1").setValue(map("Email", "Guest@Corp.example"));
        NewHome home = home("0");
        assertEquals(View.VISIBLE, home.findViewById(R.id.SvMain).getVisibility());

        db("invited/1").setValue(null);
        // Lets the deletion reach the open screen before its views are checked.
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.SvMain).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.TvSorry).getVisibility());
    }

    /**
     * With popup "1", the dialog's message is the body extra.
     */
    @Test
    public void popupOneShowsTheMessage() {
        home("1");
        assertEquals("Doors open at nine", dialogMessage());
    }

    /**
     * Clicks the seven tiles in turn; tiles[i] must start screens[i], so the two arrays have to
     * stay aligned. getNextStartedActivity removes each intent as it reads it, so each click is
     * checked against its own launch.
     */
    @Test
    public void eachTileOpensItsScreen() {
        NewHome home = home("0");
        int[] tiles = {R.id.LlAgenda, R.id.LlSpeakersProfile, R.id.LlQuestion, R.id.LlPolling, R.id.LlFeedback, R.id.LlCompetition, R.id.IvNotification};
        Class<?>[] screens = {Newagenda.class, NewSpeakerList.class, NewAskQuestion.class, NewAboutPolling.class, NewFeedback.class, QuizScreen.class, MyNotification.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home.getWindow().getDecorView(), tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Seeds four sessions. Day 1 holds Keynote at position 2, stored first, and Welcome at
     * position 1, which is inactive. Days 2 and 3 hold one active session each.
     */
    private static void agenda() {
        db("MainConference/ConferenceAgenda/a").setValue(map("sessionDay", "1", "sessionPosition", "2", "sessionTitle", "Keynote", "sessionTime", "10:00", "sessionActive", "1", "sessionId", "s1", "sessionDesc", "Opening talk"));
        db("MainConference/ConferenceAgenda/b").setValue(map("sessionDay", "1", "sessionPosition", "1", "sessionTitle", "Welcome", "sessionTime", "09:00", "sessionActive", "0", "sessionId", "s0", "sessionDesc", "Coffee"));
        db("MainConference/ConferenceAgenda/c").setValue(map("sessionDay", "2", "sessionPosition", "1", "sessionTitle", "Panel", "sessionTime", "11:00", "sessionActive", "1", "sessionId", "s2", "sessionDesc", "Machines"));
        db("MainConference/ConferenceAgenda/d").setValue(map("sessionDay", "3", "sessionPosition", "1", "sessionTitle", "Closing", "sessionTime", "16:00", "sessionActive", "1", "sessionId", "s3", "sessionDesc", "Goodbye"));
    }

    /**
     * Returns the agenda list of the first managed fragment of the given type, and fails the test
     * when no fragment of that type is present.
     */
    private static ListView tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.listViewAgenda);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Goes from the home tile to the agenda, where day 2 lists only Panel. Clicking that row
     * starts the session detail with Panel's sessionId and title as extras.
     */
    @Test
    public void theAgendaListsTheSecondDayAndASessionOpensItsDetail() {
        agenda();
        click(home("0").getWindow().getDecorView(), R.id.LlAgenda);
        Newagenda newagenda = follow(Newagenda.class);

        ListView dayTwo = tab(newagenda, NewFragmentDayTwo.class);
        assertEquals(Arrays.asList("Panel"), column(dayTwo, R.id.TvsessionTitle));
        row(dayTwo, 0).performClick();
        Intent detail = started(NewSingleConfAgenda.class);
        assertEquals("s2", detail.getStringExtra("SessionId"));
        assertEquals("Panel", detail.getStringExtra("SessionTitle"));
    }

    @Test
    public void eachDayTabKeepsOnlyItsDayInPositionOrder() {
        agenda();
        Newagenda newagenda = open(Newagenda.class);
        ((ViewPager) newagenda.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();

        // Welcome comes before Keynote even though Keynote was stored first, because position 1
        // sorts before position 2; each tab keeps only the sessions of its own day.
        assertEquals(Arrays.asList("Welcome", "Keynote"), column(tab(newagenda, NewFragmentDayOne.class), R.id.TvsessionTitle));
        assertEquals(Arrays.asList("Panel"), column(tab(newagenda, NewFragmentDayTwo.class), R.id.TvsessionTitle));
        assertEquals(Arrays.asList("Closing"), column(tab(newagenda, NewFragmentDayThree.class), R.id.TvsessionTitle));
    }

    /**
     * Welcome has sessionActive "0", so its row hides the icon and a click starts nothing. Keynote
     * is active and shows the icon.
     */
    @Test
    public void anInactiveSessionShowsNoIconAndDoesNotOpen() {
        agenda();
        ListView dayOne = tab(open(Newagenda.class), NewFragmentDayOne.class);

        View welcome = row(dayOne, 0);
        assertEquals(View.GONE, welcome.findViewById(R.id.TvIcon).getVisibility());
        welcome.performClick();
        // Null means the click on the inactive row queued no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(View.VISIBLE, row(dayOne, 1).findViewById(R.id.TvIcon).getVisibility());
    }

    /**
     * Has no assertion: it passes when a day 2 session, written after the agenda has been
     * destroyed and then idled, raises no error.
     */
    @Test
    public void aClosedAgendaIgnoresLaterChanges() {
        agenda();
        // Keeps the controller so the test can drive the activity through pause, stop and destroy.
        ActivityController<Newagenda> newagenda = Robolectric.buildActivity(Newagenda.class).setup();
        idle();
        ((ViewPager) newagenda.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        newagenda.pause().stop().destroy();

        db("MainConference/ConferenceAgenda/e").setValue(map("sessionDay", "2", "sessionPosition", "2", "sessionTitle", "Late", "sessionActive", "1", "sessionId", "s4"));
        idle();
    }

    /**
     * Three speakers: two for session s1, where only the second has an image URL, and one for s2.
     */
    private static void speakers() {
        db("MainConference/ConferenceSpeaker/k1").setValue(map("sessionId", "s1", "speakerName", "Zed", "speakerPrefix", "Mr.", "speakerTitle", "Counsel", "speakerDescription", "Tax law"));
        db("MainConference/ConferenceSpeaker/k2").setValue(map("sessionId", "s1", "speakerName", "Ann", "speakerPrefix", "Dr.", "speakerTitle", "Partner", "speakerDescription", "AI law", "speakerImage", "https://img.example/ann.png"));
        db("MainConference/ConferenceSpeaker/k3").setValue(map("sessionId", "s2", "speakerName", "Mia", "speakerPrefix", "Ms.", "speakerTitle", "Judge", "speakerDescription", "Courts"));
    }

    /**
     * Opens the session screen for the given id; the title, time and description extras are the
     * same whatever the id.
     */
    private static NewSingleConfAgenda session(String sessionId) {
        return open(NewSingleConfAgenda.class, new Intent(app(), NewSingleConfAgenda.class)
                .putExtra("SessionId", sessionId).putExtra("SessionTitle", "Keynote").putExtra("SessionTime", "10:00").putExtra("SessionDesc", "Opening talk"));
    }

    /**
     * Session s1 lists its two speakers in stored order, Zed then Ann, under the plural label.
     * Clicking the second row passes that speaker's name to NewSingelSpeaker.
     */
    @Test
    public void aSessionShowsItsTextsAndSpeakers() {
        speakers();
        NewSingleConfAgenda session = session("s1");

        assertEquals("Keynote", text(session.getWindow().getDecorView(), R.id.TvSessionTitle));
        assertEquals("Speakers", text(session.getWindow().getDecorView(), R.id.TvSpeakerLabel));
        ListView list = session.findViewById(R.id.listViewSpeakerList);
        assertEquals(Arrays.asList("Zed", "Ann"), column(list, R.id.TvspeakerName));
        row(list, 1).performClick();
        assertEquals("Ann", started(NewSingelSpeaker.class).getStringExtra("SpeakerName"));
    }

    /**
     * The label follows the number of matching speakers: one for s2 gives "Speaker", and none for
     * s9 gives an empty label.
     */
    @Test
    public void theSpeakerLabelFollowsTheCount() {
        speakers();
        assertEquals("Speaker", text(session("s2").getWindow().getDecorView(), R.id.TvSpeakerLabel));
        assertEquals("", text(session("s9").getWindow().getDecorView(), R.id.TvSpeakerLabel));
    }

    /**
     * The full list shows prefix and name together, sorted by name (Ann, Mia, Zed). The first row
     * passes that speaker's title and image URL on.
     */
    @Test
    public void speakersListByNameAndARowOpensTheSpeaker() {
        speakers();
        ListView list = open(NewSpeakerList.class).findViewById(R.id.listViewSpeakerList);

        assertEquals(Arrays.asList("Dr. Ann", "Ms. Mia", "Mr. Zed"), column(list, R.id.TvspeakerName));
        row(list, 0).performClick();
        Intent speaker = started(NewSingelSpeaker.class);
        assertEquals("Partner", speaker.getStringExtra("SpeakerTitle"));
        assertEquals("https://img.example/ann.png", speaker.getStringExtra("SpeakerImage"));
    }

    /**
     * The screen joins prefix and name with a space; servePng() supplies the image URL and
     * imageArrives checks that the ImageView receives the picture.
     */
    @Test
    public void aSpeakerShowsTheTextsAndThePhoto() throws Exception {
        NewSingelSpeaker speaker = open(NewSingelSpeaker.class, new Intent(app(), NewSingelSpeaker.class)
                .putExtra("SpeakerPrefix", "Dr.").putExtra("SpeakerName", "Ann").putExtra("SpeakerTitle", "Partner")
                .putExtra("SpeakerDescription", "AI law").putExtra("SpeakerImage", servePng()));

        assertEquals("Dr. Ann", text(speaker.getWindow().getDecorView(), R.id.TvSpeakerName));
        assertEquals("AI law", text(speaker.getWindow().getDecorView(), R.id.TvSpeakerDescription));
        assertTrue(imageArrives((ImageView) speaker.findViewById(R.id.imageLoading1)));
    }

    /**
     * An absent SpeakerImage extra and a blank one both show the same toast. The reset between the
     * two launches means the second check sees only the second launch's toast.
     */
    @Test
    public void aSpeakerWithoutAPhotoSaysSo() {
        open(NewSingelSpeaker.class, new Intent(app(), NewSingelSpeaker.class).putExtra("SpeakerName", "Ann"));
        assertEquals("Sorry No Image Found for this Sessio Speaker", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        open(NewSingelSpeaker.class, new Intent(app(), NewSingelSpeaker.class).putExtra("SpeakerName", "Ann").putExtra("SpeakerImage", ""));
        assertEquals("Sorry No Image Found for this Sessio Speaker", ShadowToast.getTextOfLatestToast());
    }
}
