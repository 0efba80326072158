/*
 * Robolectric tests of the conference screens a signed-in guest fills in: feedback, asking a
 * question, starting and answering a poll, and the quiz competition. Each test seeds the database,
 * opens the screen, types and clicks through TestSupport helpers, then checks three things: the
 * nodes written back (via read), any toast or dialog, and the activity requested next. The
 * feedback, question and quiz screens read the four flags under MainConference/ActiveScreens,
 * which activeScreens sets all to one value. With "1" each form shows; with "0" the form hides and
 * the Message text appears instead. Polls have their own switch, isActivePolling2018, and a poll's
 * questions come from polling2018 keyed by the poll id.
 */
package com.jalsavex.jalsavex;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import java.util.Arrays;
import java.util.List;

import static com.jalsavex.jalsavex.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParticipationTest {

    @Before
    public void signIn() {
        // Every answer, question and response in these tests is expected to carry this email.
        signedIn("guest@corp.example");
    }

    /**
     * All four flags take the same value, so every screen sees the same open or closed state.
     * Message is what a closed screen displays, and the session fields are what the question
     * screen shows and stores.
     */
    private static void activeScreens(String active) {
        db("MainConference/ActiveScreens/current").setValue(map("Message", "Nothing is open now", "sessionID", "S1", "sessionTitle", "Keynote",
                "isFeedbackActive", active, "isAskQuestionActive", active, "isPollingActive", active, "isCompetitionActive", active));
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Opens feedback with all screens open and fills the first answers.length of the four fields,
     * so it takes at most four answers; calling it with none leaves the form empty.
     */
    private static View feedbackForm(String... answers) {
        activeScreens("1");
        View form = open(NewFeedback.class).getWindow().getDecorView();
        int[] fields = {R.id.EtQ1, R.id.EtQ2, R.id.EtQ3, R.id.EtQ4};
        for (int i = 0; i < answers.length; i++) {
            type(form, fields[i], answers[i]);
        }
        return form;
    }

    @Test
    public void feedbackIsStoredAndLeadsHome() {
        View form = feedbackForm("Great", "Yes", "More time", "No");
        assertEquals(View.VISIBLE, form.findViewById(R.id.SvMain).getVisibility());
        click(form, R.id.BtnSubmit);
        // The test presses the dialog's positive button before it checks the stored feedback and
        // the next screen.
        clickDialogOk();

        List<DataSnapshot> feedback = read("Feedback");
        assertEquals(1, feedback.size());
        assertEquals("More time", feedback.get(0).child("q3").getValue(String.class));
        assertEquals("guest@corp.example", feedback.get(0).child("email").getValue(String.class));
        // The home screen is expected to be started with the popup extra set to "0".
        assertEquals("0", started(NewHome.class).getStringExtra("popup"));
    }

    @Test
    public void feedbackNeedsAllFourAnswers() {
        // A third answer made only of spaces is expected to count as empty, so nothing is stored.
        View form = feedbackForm("Great", "Yes", "  ", "No");
        click(form, R.id.BtnSubmit);

        assertEquals("Please enter all fields.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, read("Feedback").size());
    }

    @Test
    public void earlierFeedbackLocksTheForm() {
        // An earlier entry is matched by its email field, whatever its key, and is expected to
        // lock the whole form.
        db("Feedback/f1").setValue(map("email", "guest@corp.example", "q1", "Good"));
        View form = feedbackForm();

        Button submit = form.findViewById(R.id.BtnSubmit);
        assertFalse(submit.isEnabled());
        assertEquals("You have already submitted your Feedback.", submit.getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.LlQuestions).getVisibility());
    }

    @Test
    public void closedFeedbackShowsTheMessage() {
        activeScreens("0");
        View screen = open(NewFeedback.class).getWindow().getDecorView();

        assertEquals(View.GONE, screen.findViewById(R.id.SvMain).getVisibility());
        assertEquals("Nothing is open now", text(screen, R.id.TvMessage));
    }

    @Test
    public void aQuestionIsStoredWithTheSession() {
        activeScreens("1");
        View form = open(NewAskQuestion.class).getWindow().getDecorView();
        // The title is expected to appear lower-cased ("Keynote" becomes "keynote"); likewise
        // sessionID "S1" is stored as "s1".
        assertEquals("keynote", text(form, R.id.TvsessionTitle));
        type(form, R.id.Etquestion, " Will slides be shared? ");
        click(form, R.id.BtnSubmit);
        clickDialogOk();

        List<DataSnapshot> questions = read("MainConference/QuestionsAsked");
        assertEquals(1, questions.size());
        // The surrounding spaces are expected to be trimmed before storing, and the input cleared
        // afterwards.
        assertEquals("Will slides be shared?", questions.get(0).child("question").getValue(String.class));
        assertEquals("guest@corp.example", questions.get(0).child("name").getValue(String.class));
        assertEquals("s1", questions.get(0).child("sessionID").getValue(String.class));
        assertEquals("", text(form, R.id.Etquestion));
    }

    @Test
    public void aBlankQuestionIsRefused() {
        activeScreens("1");
        View form = open(NewAskQuestion.class).getWindow().getDecorView();
        type(form, R.id.Etquestion, "   ");
        click(form, R.id.BtnSubmit);

        assertEquals("Please enter all fields.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, read("MainConference/QuestionsAsked").size());
    }

    private static NewAboutPolling pollStart(String isActive) {
        // isActive opens or closes the poll start, activePoll is the poll id handed to the poll
        // screen, and noAvailableContent is the text shown when the poll is closed.
        db("isActivePolling2018/current").setValue(map("isActive", isActive, "activePoll", "poll1", "noAvailableContent", "No poll is open"));
        return open(NewAboutPolling.class);
    }

    /**
     * Position 0 of the group spinner is expected to be a placeholder that fails validation;
     * position 1 is "Corporate".
     */
    private static void chooseGroup(NewAboutPolling start, int position) {
        ((Spinner) start.findViewById(R.id.spBusiness)).setSelection(position);
        click(start.getWindow().getDecorView(), R.id.BtnStarPolling);
    }

    @Test
    public void startingAPollOpensItWithTheGroup() {
        NewAboutPolling start = pollStart("1");
        assertEquals(View.VISIBLE, start.findViewById(R.id.LlActivePolling).getVisibility());
        chooseGroup(start, 1);

        Intent poll = started(NewMultiPolling.class);
        assertEquals("poll1", poll.getStringExtra("activePoll"));
        assertEquals("Corporate", poll.getStringExtra("Business"));
    }

    @Test
    public void thePollNeedsAGroup() {
        chooseGroup(pollStart("1"), 0);

        assertEquals("Please Select all fields.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anEarlierResponseToThisPollIsNotTakenAgain() {
        // The stored poll id is "POLL1" in upper case, and the screen is expected to treat it as
        // the same poll as "poll1".
        db("Response/r1").setValue(map("email", "guest@corp.example", "activePoll", "POLL1", "answer", "Yes"));
        chooseGroup(pollStart("1"), 1);

        assertEquals("Thank you, Your poll has been already submitted.", dialogMessage());
        clickDialogOk();
        started(NewHome.class);
    }

    @Test
    public void noOpenPollShowsItsMessage() {
        NewAboutPolling start = pollStart("0");

        assertEquals(View.GONE, start.findViewById(R.id.LlActivePolling).getVisibility());
        assertEquals("No poll is open", text(start.getWindow().getDecorView(), R.id.TvMsg));
    }

    private static ListView poll() {
        // Options are separated by ';'. Selecting position 1 for the first question stores "Yes",
        // and position 2 for the second stores "Maybe". So each spinner is expected to start with
        // a placeholder before the options.
        db("polling2018/poll1/1").setValue(map("questionId", "1", "questionTitle", "Was it useful?", "options", "Yes;No"));
        db("polling2018/poll1/2").setValue(map("questionId", "2", "questionTitle", "Come again?", "options", "Yes;Maybe;No"));
        NewMultiPolling poll = open(NewMultiPolling.class, new Intent(app(), NewMultiPolling.class)
                .putExtra("activePoll", "poll1").putExtra("Business", "Corporate").putExtra("GroupCategory", "null"));
        return poll.findViewById(R.id.listViewPolling);
    }

    private static void answer(ListView list, int row, int option) {
        ((Spinner) list.getChildAt(row).findViewById(R.id.SpOption)).setSelection(option);
        // Idling lets the spinner's selection listener run before the next row is answered.
        idle();
    }

    @Test
    public void aPollStoresOneResponsePerAnswer() {
        ListView list = poll();
        assertEquals(Arrays.asList("Was it useful?", "Come again?"), column(list, R.id.TvQuestionTitle));
        answer(list, 0, 1);
        answer(list, 1, 2);
        click(list.getRootView(), R.id.BtnSubmut);

        List<DataSnapshot> responses = read("Response");
        assertEquals(2, responses.size());
        for (DataSnapshot response : responses) {
            // The order in which the two responses are read is not fixed, so the expected answer
            // is chosen from each response's questionID.
            String expected = "1".equals(response.child("questionID").getValue(String.class)) ? "Yes" : "Maybe";
            assertEquals(expected, response.child("answer").getValue(String.class));
            assertEquals("poll1", response.child("activePoll").getValue(String.class));
            assertEquals("guest@corp.example", response.child("email").getValue(String.class));
        }
        started(NewMultiPollingSuccess.class);
    }

    @Test
    public void aPollWithAnUnansweredQuestionIsRefused() {
        ListView list = poll();
        answer(list, 0, 1);
        click(list.getRootView(), R.id.BtnSubmut);

        assertEquals("Please select all options for listed questions.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, read("Response").size());
    }

    private static void quizQuestion(String correctAnswer, String image) {
        activeScreens("1");
        // Three options hide op4, an empty questionImage hides the image view, and questionTime
        // uses the MMddHHmmss format that the time-left test formats explicitly.
        db("MainConference/CompetitionMain/ActiveQuestion/current").setValue(map("correctAnswer", correctAnswer, "marksAlloted", "10",
                "question", "Capital of France?", "questionId", "Q1", "questionImage", image, "questionTime", "1231235959",
                "questionTitle", "Question 1", "questionOptions", "London;Paris;Rome"));
    }

    /** Answers the quiz as the signed-in user and returns the stored answer. */
    private static DataSnapshot answerQuiz(QuizScreen quiz, int option) {
        ((RadioButton) quiz.findViewById(option)).setChecked(true);
        click(quiz.getWindow().getDecorView(), R.id.BtnSubmit);
        assertEquals("Are you sure you want to submit your answer?", dialogMessage());
        clickDialogOk();
        List<DataSnapshot> answers = read("MainConference/competitionAnswers");
        // The last child read is taken to be the answer just submitted.
        return answers.get(answers.size() - 1);
    }

    @Test
    public void aQuizAnswerIsMarkedAndStored() {
        quizQuestion("Paris", "");
        QuizScreen quiz = open(QuizScreen.class);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.SvMain).getVisibility());
        assertEquals("Rome", ((RadioButton) quiz.findViewById(R.id.op3)).getText().toString());
        assertEquals(View.GONE, quiz.findViewById(R.id.op4).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.IvQuestionImg).getVisibility());

        DataSnapshot stored = answerQuiz(quiz, R.id.op2);
        assertEquals("Paris", stored.child("answer").getValue(String.class));
        assertEquals("10", stored.child("marksAlloted").getValue(String.class));
        assertEquals("guest@corp.example", stored.child("email").getValue(String.class));
        assertEquals("Q1", stored.child("questionId").getValue(String.class));
        // timeSubmitted holds the seconds left until questionTime, so an answer given before that
        // time stores a positive number.
        assertTrue(Integer.parseInt(stored.child("timeSubmitted").getValue(String.class)) > 0);
        assertFalse(quiz.findViewById(R.id.BtnSubmit).isEnabled());
    }

    @Test
    public void marksAreGivenForTheRightAnswerInAnyCaseAndNoneForAWrongOne() {
        // The stored correct answer has extra spaces and different case; "Paris" is still expected
        // to earn the 10 marks, and "Rome" to earn "0".
        quizQuestion(" PARIS ", "");
        assertEquals("10", answerQuiz(open(QuizScreen.class), R.id.op2).child("marksAlloted").getValue(String.class));
        // After switching the stored email, the screen no longer finds an earlier answer for the
        // new user, so the same question can be answered again.
        signedIn("other@corp.example");
        assertEquals("0", answerQuiz(open(QuizScreen.class), R.id.op3).child("marksAlloted").getValue(String.class));
    }

    @Test
    public void theTimeLeftCountsSecondsToTheQuestionTime() {
        quizQuestion("Paris", "");
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
        // The screen is expected to read questionTime in Asia/Kolkata time. A questionTime 90000
        // ms ahead leaves 90 seconds, minus whatever the test itself takes, hence the range 80 to
        // 90.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        db("MainConference/CompetitionMain/ActiveQuestion/current/questionTime").setValue(format.format(new Date(System.currentTimeMillis() + 90000)));

        int left = Integer.parseInt(answerQuiz(open(QuizScreen.class), R.id.op2).child("timeSubmitted").getValue(String.class));
        assertTrue("time left " + left, left > 80 && left <= 90);
    }

    @Test
    public void anAnswerStoredBeforeTheQuestionArrivesDoesNotStopTheQuiz() {
        activeScreens("1");
        // This answer already exists before any active question is written, and it must not hide
        // the form or disable submit.
        db("MainConference/competitionAnswers/a1").setValue(map("email", "guest@corp.example", "questionId", "Q1", "answer", "Paris"));
        QuizScreen quiz = open(QuizScreen.class);

        assertEquals(View.VISIBLE, quiz.findViewById(R.id.SvMain).getVisibility());
        assertTrue(quiz.findViewById(R.id.BtnSubmit).isEnabled());
    }

    @Test
    public void anImageThatFailsToLoadDoesNotLeaveTheLoadingDialogUp() throws Exception {
        String missing = unreachableImage();
        quizQuestion("Paris", missing);
        open(QuizScreen.class);
        // The first dialog shown is the quiz screen's loading dialog; eventually lets the looper
        // run until the failed image load has closed it.
        Dialog quizLoading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(eventually(() -> !quizLoading.isShowing()));

        open(QuizImg.class, new Intent(app(), QuizImg.class).putExtra("AQquestionImage", missing));
        Dialog imageLoading = ShadowDialog.getLatestDialog();
        assertTrue(eventually(() -> !imageLoading.isShowing()));
    }

    @Test
    public void anEarlierAnswerLocksSubmit() {
        // Email and questionId differ in case from the signed-in user and "Q1", and the test still
        // expects submit to be locked.
        db("MainConference/competitionAnswers/a1").setValue(map("email", "Guest@corp.example", "questionId", "q1", "answer", "Rome"));
        quizQuestion("Paris", "");
        Button submit = open(QuizScreen.class).findViewById(R.id.BtnSubmit);

        assertFalse(submit.isEnabled());
        assertEquals("You have already submitted your answer.", submit.getText().toString());
    }

    @Test
    public void aClosedCompetitionShowsTheMessage() {
        quizQuestion("Paris", "");
        // Closed flags win even though an active question is present.
        activeScreens("0");
        QuizScreen quiz = open(QuizScreen.class);

        assertEquals(View.GONE, quiz.findViewById(R.id.SvMain).getVisibility());
        assertEquals("Nothing is open now", text(quiz.getWindow().getDecorView(), R.id.TvMessage));
    }

    @Test
    public void theQuestionImageOpensFullSize() throws Exception {
        String image = servePng();
        quizQuestion("Paris", image);
        QuizScreen quiz = open(QuizScreen.class);
        click(quiz.getWindow().getDecorView(), R.id.IvQuestionImg);

        // follow opens QuizImg with the exact intent the quiz screen sent, so the image URL extra
        // can be checked.
        QuizImg full = follow(QuizImg.class);
        assertEquals(image, full.getIntent().getStringExtra("AQquestionImage"));
        assertTrue(imageArrives((ImageView) full.findViewById(R.id.image_preview)));
    }
}
