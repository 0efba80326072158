/*
 * Robolectric tests for MainActivity's drawer, back button and options menu, and for the fragments
 * it swaps in: home content, updates, articles, FAQs, contact, a colleague update and video. They
 * also cover Leaderboard, Rules and MyNotification. Tests seed database paths, open a screen, and
 * read the shown fragment, list columns, dialogs and the extras of started intents. One test
 * checks that screens destroyed earlier take later writes without error.
 */
package com.jalsavex.jalsavex;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.jalsavex.jalsavex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Passes the drawer's menu item straight to onNavigationItemSelected, as a tap would, then
     * runs idle() before the caller inspects the shown fragment.
     */
    private static void navigate(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        idle();
    }

    /**
     * The updates, articles and FAQs screens all use the id listViewItems for their list, and the
     * Leaderboard tabs use it too.
     */
    private static ListView list(MainActivity main) {
        return shown(main).getView().findViewById(R.id.listViewItems);
    }

    /**
     * Home is the first fragment. Each drawer item items[i] must show screens[i], so the arrays
     * stay aligned, and the drawer's competition item shows Facts. The loop ends back on Home.
     */
    @Test
    public void theDrawerOpensEachScreen() {
        MainActivity main = open(MainActivity.class);
        assertTrue(shown(main) instanceof Home);

        int[] items = {R.id.NavCompetition, R.id.NavArticles, R.id.NavFaqs, R.id.NavContact, R.id.NavHome};
        Class<?>[] screens = {Facts.class, Articles.class, Faqs.class, Contact.class, Home.class};
        for (int i = 0; i < items.length; i++) {
            navigate(main, items[i]);
            assertEquals(screens[i], shown(main).getClass());
        }
    }

    /**
     * Back on Home asks the exit question and leaves the activity running. Back on any other
     * screen returns to Home with no AlertDialog; the reset clears the first dialog so that check
     * sees only new ones.
     */
    @Test
    public void backOnHomeAsksBeforeExitingAndElsewhereReturnsHome() {
        MainActivity main = open(MainActivity.class);
        main.onBackPressed();
        idle();
        assertEquals("Are you sure you want to exit?", dialogMessage());
        assertFalse(main.isFinishing());

        ShadowDialog.reset();
        navigate(main, R.id.NavArticles);
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof Home);
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    /**
     * Clicking the action_settings item must start MyNotification.
     */
    @Test
    public void theNotificationItemOpensNotifications() {
        MainActivity main = open(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        started(MyNotification.class);
    }

    /**
     * After the stored count changes, the first menu build titles the item "New notifications". A
     * second build with no further change titles it "Notifications".
     */
    @Test
    public void theMenuMarksANotificationCountThatChanged() {
        MainActivity main = open(MainActivity.class);
        // Mode 0 is Context.MODE_PRIVATE, and commit() writes synchronously, so the next menu
        // build reads "3".
        app().getSharedPreferences("notificationCount", 0).edit().putString("count", "3").commit();

        // A fresh MenuBuilder for each build, so the second title is not left over from the first.
        Menu changed = new MenuBuilder(main);
        main.onCreateOptionsMenu(changed);
        assertEquals("New notifications", changed.findItem(R.id.action_settings).getTitle().toString());
        Menu same = new MenuBuilder(main);
        main.onCreateOptionsMenu(same);
        assertEquals("Notifications", same.findItem(R.id.action_settings).getTitle().toString());
    }

    /**
     * Writes the home record with every field set; only winnerweekbutton varies. A flag of "1"
     * shows its button and "0" hides it.
     */
    private static void homeContent(String winnerWeekButton) {
        db("Competition2/mainPageContent/content").setValue(map(
                "mainpagetitle", "Survival of the Fittest", "mainpagebody", "Answer one question a day",
                "mainpagesubtitle", "Prizes", "mainpagesubtitlebody", "Every week",
                "rulesregulation", "https://rules.example/", "winneroftheweek", "https://winner.example/",
                "playnowbutton", "1", "leaderboardbutton", "1", "winnerweekbutton", winnerWeekButton));
    }

    /**
     * With winnerweekbutton at "0" that button is gone while the two flagged "1" show. Play now
     * starts QuizScreen, the leaderboard button starts Leaderboard, and the rules text passes
     * rulesregulation as RulesURL.
     */
    @Test
    public void homeShowsItsTextsAndTheFlaggedButtons() {
        homeContent("0");
        View home = shown(open(MainActivity.class)).getView();

        assertEquals("Survival of the Fittest", text(home, R.id.TvMainPageTitle));
        assertEquals("Every week", text(home, R.id.TvMainPageSubtitleBody));
        assertEquals(View.VISIBLE, home.findViewById(R.id.BtnPlayNow).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.BtnLeaderboard).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.BtnWinnerWeek).getVisibility());
        click(home, R.id.BtnPlayNow);
        started(QuizScreen.class);
        click(home, R.id.BtnLeaderboard);
        started(Leaderboard.class);
        click(home, R.id.TvRules);
        assertEquals("https://rules.example/", started(Rules.class).getStringExtra("RulesURL"));
    }

    /**
     * The record holds only a title and leaderboardbutton. The missing playnowbutton hides Play
     * now, while the flag that is present still shows its button.
     */
    @Test
    public void aContentEntryWithoutAFlagHidesItsButton() {
        db("Competition2/mainPageContent/content").setValue(map("mainpagetitle", "Survival of the Fittest", "leaderboardbutton", "1"));
        View home = shown(open(MainActivity.class)).getView();

        assertEquals("Survival of the Fittest", text(home, R.id.TvMainPageTitle));
        assertEquals(View.GONE, home.findViewById(R.id.BtnPlayNow).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.BtnLeaderboard).getVisibility());
    }

    /**
     * Has no assertion: it passes when writes to the updates, article, faqs, home content and both
     * winner paths raise no error after main, its visited fragments and a Leaderboard have all
     * been destroyed.
     */
    @Test
    public void closedScreensIgnoreLaterChanges() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Visits each listing screen before the activity is destroyed.
        for (int item : new int[] {R.id.NavCompetition, R.id.NavArticles, R.id.NavFaqs, R.id.NavHome}) {
            navigate(main.get(), item);
        }
        ActivityController<Leaderboard> leaderboard = Robolectric.buildActivity(Leaderboard.class).setup();
        idle();
        main.pause().stop().destroy();
        leaderboard.pause().stop().destroy();

        db("updates/u1").setValue(map("updateTitle", "Late news"));
        db("article/a1").setValue(map("articleTitle", "Late article"));
        db("faqs/f1").setValue(map("faqTitle", "Late question"));
        homeContent("1");
        db("Competition2/competitionIndividualWinners/1").setValue(map("emailId", "ann@corp.example", "position", "1"));
        db("Competition2/competitionGroupWinners/1").setValue(map("groupName", "Tax", "position", "1"));
        idle();
    }

    /**
     * With winnerweekbutton at "1" the button shows, and it opens the same Rules screen with
     * winneroftheweek as RulesURL.
     */
    @Test
    public void theWinnerOfTheWeekButtonShowsWhenFlaggedAndOpensItsPage() {
        homeContent("1");
        View home = shown(open(MainActivity.class)).getView();

        assertEquals(View.VISIBLE, home.findViewById(R.id.BtnWinnerWeek).getVisibility());
        click(home, R.id.BtnWinnerWeek);
        assertEquals("https://winner.example/", started(Rules.class).getStringExtra("RulesURL"));
    }

    /**
     * The slider's first child must receive the picture that servePng() serves.
     */
    @Test
    public void homeSlidesTheBannerImages() throws Exception {
        db("bannerAndroid/b1").setValue(map("bannerImage", servePng()));
        View slider = shown(open(MainActivity.class)).getView().findViewById(R.id.banner_slider1);

        assertTrue(imageArrives((ImageView) ((ViewGroup) slider).getChildAt(0)));
    }

    /**
     * Finds each Leaderboard tab's list by fragment type and checks one column in each: both
     * individual emails in entry order, and the group's points.
     */
    @Test
    public void theLeaderboardListsBothWinnerLists() {
        db("Competition2/competitionIndividualWinners/1").setValue(map("emailId", "ann@corp.example", "groupName", "Legal", "pointsScored", "40", "position", "1"));
        db("Competition2/competitionIndividualWinners/2").setValue(map("emailId", "bob@corp.example", "groupName", "Tax", "pointsScored", "30", "position", "2"));
        db("Competition2/competitionGroupWinners/1").setValue(map("groupName", "Tax", "pointsScored", "90", "position", "1"));
        Leaderboard leaderboard = open(Leaderboard.class);

        ListView individual = null, group = null;
        for (Fragment tab : leaderboard.getSupportFragmentManager().getFragments()) {
            ListView items = tab.getView().findViewById(R.id.listViewItems);
            if (tab instanceof FragmentIndividual) {
                individual = items;
            } else if (tab instanceof FragmentGroup) {
                group = items;
            }
        }
        assertEquals(Arrays.asList("ann@corp.example", "bob@corp.example"), column(individual, R.id.TvemailId));
        assertEquals(Arrays.asList("90"), column(group, R.id.TvpointsScored));
    }

    /**
     * The WebView's last loaded URL is exactly the RulesURL extra.
     */
    @Test
    public void rulesShowsThePageItIsGiven() {
        Rules rules = open(Rules.class, new android.content.Intent(app(), Rules.class).putExtra("RulesURL", "https://rules.example/"));
        assertEquals("https://rules.example/", shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Updates are stored out of date order and listed newest first by updateDateTime. The row body
     * shows the HTML as plain text, while SingleUpdate hands the raw HTML to its WebView.
     */
    @Test
    public void updatesListNewestFirstAndARowOpensTheUpdate() {
        db("updates/a").setValue(map("updateTitle", "March", "updateDateTime", "2024-03-01", "updateDisplayDate", "1 Mar", "updateBody", "<p>Spring</p>"));
        db("updates/b").setValue(map("updateTitle", "January", "updateDateTime", "2024-01-05", "updateDisplayDate", "5 Jan", "updateBody", "<p>Winter</p>"));
        db("updates/c").setValue(map("updateTitle", "February", "updateDateTime", "2024-02-01", "updateDisplayDate", "1 Feb", "updateBody", "<p>Snow</p>"));
        MainActivity main = open(MainActivity.class);
        navigate(main, R.id.NavCompetition);

        assertEquals(Arrays.asList("March", "February", "January"), column(list(main), R.id.TvUpdateTitle));
        assertEquals("Snow", text(row(list(main), 1), R.id.TVUpdateBody).trim());
        row(list(main), 1).performClick();
        idle();
        assertTrue(shown(main) instanceof SingleUpdate);
        assertEquals("February", text(shown(main).getView(), R.id.TvUpdateTitle));
        assertEquals("<p>Snow</p>", shadowOf((WebView) shown(main).getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * Articles list newest first. Opening one replaces the list with SingleArticle, which loads
     * that article's articleURl into its WebView.
     */
    @Test
    public void articlesListNewestFirstAndARowOpensTheArticlePage() {
        db("article/a").setValue(map("articleTitle", "Older", "articleDateTime", "2024-01-01", "articleBody", "b", "articleSource", "s", "articleImage", "about:blank", "articleURl", "https://news.example/older"));
        db("article/b").setValue(map("articleTitle", "Newer", "articleDateTime", "2024-06-01", "articleBody", "b", "articleSource", "s", "articleImage", "about:blank", "articleURl", "https://news.example/newer"));
        MainActivity main = open(MainActivity.class);
        navigate(main, R.id.NavArticles);

        assertEquals(Arrays.asList("Newer", "Older"), column(list(main), R.id.TvArticleTitle));
        row(list(main), 0).performClick();
        idle();
        assertTrue(shown(main) instanceof SingleArticle);
        assertEquals("https://news.example/newer", shadowOf((WebView) shown(main).getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * FAQs list newest first by faqsDateTime, so "Where?" comes before "When?". The second row
     * opens SingleFAQs with that question and its answer.
     */
    @Test
    public void faqsListNewestFirstAndARowOpensTheAnswer() {
        db("faqs/a").setValue(map("faqTitle", "Where?", "faqBody", "In the hall", "faqsDateTime", "2024-05-01"));
        db("faqs/b").setValue(map("faqTitle", "When?", "faqBody", "At nine", "faqsDateTime", "2024-04-01"));
        MainActivity main = open(MainActivity.class);
        navigate(main, R.id.NavFaqs);

        assertEquals(Arrays.asList("Where?", "When?"), column(list(main), R.id.TvFaqTitle));
        row(list(main), 1).performClick();
        idle();
        assertTrue(shown(main) instanceof SingleFAQs);
        assertEquals("When?", text(shown(main).getView(), R.id.TvFaqsTitle));
        assertEquals("At nine", text(shown(main).getView(), R.id.TvFaqsBody));
    }

    /**
     * With two invited entries, Contact's IsInvited field ends up holding the second entry's
     * Email. The dialog it shows is no longer showing once the read has finished.
     */
    @Test
    public void contactReadsTheInvitedListAndDismissesItsDialog() {
        db("invited/1").setValue(map("Email", "ann@corp.example"));
        db("invited/2").setValue(map("Email", "bob@corp.example"));
        MainActivity main = open(MainActivity.class);
        navigate(main, R.id.NavContact);

        assertEquals("bob@corp.example", ((Contact) shown(main)).IsInvited);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Notifications list newest first by notificationDateTime, whatever the order of their keys x,
     * y and z.
     */
    @Test
    public void notificationsListNewestFirst() {
        db("notification/x").setValue(map("notificationTitle", "Lunch", "notificationBody", "At one", "notificationDisplayDate", "noon", "notificationDateTime", "2024-05-02 12:00"));
        db("notification/y").setValue(map("notificationTitle", "Welcome", "notificationBody", "Hello", "notificationDisplayDate", "morning", "notificationDateTime", "2024-05-02 09:00"));
        db("notification/z").setValue(map("notificationTitle", "Dinner", "notificationBody", "At eight", "notificationDisplayDate", "evening", "notificationDateTime", "2024-05-02 20:00"));
        MyNotification notifications = open(MyNotification.class);

        ListView list = notifications.findViewById(R.id.listViewNotification);
        assertEquals(Arrays.asList("Dinner", "Lunch", "Welcome"), column(list, R.id.TvNotificationTitle));
        assertEquals("At eight", text(row(list, 0), R.id.TvNotificationBody));
    }

    /**
     * SingleFacts gets its Bundle directly and is shown in main. The title, author and date
     * arguments land in their text views, and FactBody reaches the WebView as raw HTML.
     */
    @Test
    public void aColleagueUpdateShowsItsArguments() {
        MainActivity main = open(MainActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString("FactTitle", "Moved office");
        arguments.putString("FactBy", "Ann");
        arguments.putString("FactDisplayDate", "2 May");
        arguments.putString("FactBody", "<p>Floor 3</p>");
        SingleFacts fact = new SingleFacts();
        fact.setArguments(arguments);
        show(main, fact);

        assertEquals(Arrays.asList("Moved office", "Ann", "2 May"), Arrays.asList(text(fact.getView(), R.id.TvFactTitle), text(fact.getView(), R.id.TvFactBy), text(fact.getView(), R.id.TvFactDisplayDate)));
        assertEquals("<p>Floor 3</p>", shadowOf((WebView) fact.getView().findViewById(R.id.WvFactBody)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * Without the YouTube service on the device, Video shows an error dialog carrying the
     * service-missing message.
     */
    @Test
    public void videoShowsAnErrorWhenTheYouTubeServiceIsMissing() {
        MainActivity main = open(MainActivity.class);
        show(main, new Video());

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The YouTube service is missing on this device.", dialogMessage());
    }
}
