package com.jalsavex.jalsavex;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.jalsavex.jalsavex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void signIn() {
        signedIn("guest@corp.example");
    }

    /**
     * Each key is its own child of "invited", so distinct keys add entries side by side, while
     * reusing a key replaces that entry.
     */
    private static void invite(String key, String email) {
        db("invited/" + key).setValue(map("Email", email));
    }

    @Test
    public void anInvitedEmailSeesThePageContent() {
        invite("1", "someone@corp.example");
        // This entry differs from the signed-in email only by case and surrounding spaces, and the
        // test expects it to count as a match.
        invite("2", "  Guest@CORP.example ");
        NewOnbording onboarding = open(NewOnbording.class);

        Fragment page = shown(onboarding);
        assertTrue(page instanceof Polling);
        assertEquals(View.GONE, page.getView().findViewById(R.id.LlMsg).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.LlContent).getVisibility());
        // A null here means the invited path started no other activity, such as the sorry screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anUninvitedEmailIsSentToTheSorryScreen() {
        invite("1", "someone@corp.example");
        NewOnbording onboarding = open(NewOnbording.class);

        // started takes the next requested activity off the queue and asserts that its class is
        // sorry_msg.
        started(sorry_msg.class);
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void theSorryScreenMovesOnOnceTheEmailIsInvited() {
        invite("1", "someone@corp.example");
        sorry_msg sorry = open(sorry_msg.class);
        // With no matching entry, the sorry screen stays open and asks for nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());

        invite("2", "GUEST@corp.example");
        // Idling delivers the new invitation to the sorry screen's database listener, which should
        // then route to onboarding.
        idle();
        started(NewOnbording.class);
        assertTrue(sorry.isFinishing());
    }

    @Test
    public void anInvitedEntryWithoutAnEmailIsPassedOver() {
        // This entry has only a Name field; both screens are expected to skip it and still find
        // the matching entry under key 1.
        db("invited/0").setValue(map("Name", "Guest"));
        invite("1", "guest@corp.example");

        NewOnbording onboarding = open(NewOnbording.class);
        assertEquals(View.VISIBLE, shown(onboarding).getView().findViewById(R.id.LlContent).getVisibility());
        // With the same data, the sorry screen is expected to route straight back to onboarding.
        open(sorry_msg.class);
        started(NewOnbording.class);
    }

    @Test
    public void screensThatWereLeftIgnoreLaterChanges() {
        invite("1", "guest@corp.example");
        NewOnbording onboarding = open(NewOnbording.class);
        click(shown(onboarding).getView(), R.id.IvNext);
        // Built through a controller rather than open, so the test can drive the screen to
        // destroyed once it has routed.
        ActivityController<sorry_msg> sorry = Robolectric.buildActivity(sorry_msg.class).setup();
        idle();
        started(NewOnbording.class);
        sorry.pause().stop().destroy();

        // Writing null removes the invitation, and neither the onboarding page left via Next nor
        // the destroyed sorry screen may react by starting anything.
        db("invited/1").setValue(null);
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void nextAndPreviousWalkThePagesAndTheLastOpensMain() {
        invite("1", "guest@corp.example");
        NewOnbording onboarding = open(NewOnbording.class);

        click(shown(onboarding).getView(), R.id.IvNext);
        // The page order is Polling, then Onbording_two, then Onbording_three; IvPrevious steps
        // back one page.
        assertTrue(shown(onboarding) instanceof Onbording_two);
        assertTrue(text(shown(onboarding).getView(), R.id.text).startsWith("Dear Colleagues"));
        click(shown(onboarding).getView(), R.id.IvPrevious);
        assertTrue(shown(onboarding) instanceof Polling);
        click(shown(onboarding).getView(), R.id.IvNext);
        click(shown(onboarding).getView(), R.id.IvNext);
        assertTrue(shown(onboarding) instanceof Onbording_three);
        click(shown(onboarding).getView(), R.id.IvPrevious);
        assertTrue(shown(onboarding) instanceof Onbording_two);
        click(shown(onboarding).getView(), R.id.IvNext);
        // TvNext on the last page finishes onboarding and asks for MainActivity.
        click(shown(onboarding).getView(), R.id.TvNext);

        started(MainActivity.class);
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void skipOpensMain() {
        invite("1", "guest@corp.example");
        NewOnbording onboarding = open(NewOnbording.class);

        click(shown(onboarding).getView(), R.id.TvSkip);
        started(MainActivity.class);
    }

    @Test
    public void theFirstPageFindsTheInvitationWhenHosted() {
        invite("1", "someone@corp.example");
        invite("2", "guest@corp.example");
        NewOnbording onboarding = open(NewOnbording.class);
        // Onbording_one is not one of the pages the walk shows, so it is hosted by hand with show.
        Onbording_one page = new Onbording_one();
        show(onboarding, page);

        // IsInvited holds the email of the one matching entry out of the two written.
        assertEquals("guest@corp.example", page.IsInvited);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.LlMsg).getVisibility());
    }
}
