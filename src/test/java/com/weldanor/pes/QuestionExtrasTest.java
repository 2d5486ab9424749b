/*
 * Drives the browse screens of exam 1 to check the related-question button and the download and
 * caching of a question image. openTerm starts the main screen and taps through to the term,
 * openQuestion scrolls the question list and clicks a row, and shown reads the fragment on top.
 * The image test sends the app's HTTP through a JVM proxy pointed at a WebServicesStub. tearDown
 * clears that proxy and stops the server field, which stays null in a test that starts no server.
 */
package com.weldanor.pes;

import static com.weldanor.pes.TestSupport.content;
import static com.weldanor.pes.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.fragments.QuestionImageFragment;
import com.weldanor.pes.fragments.RelatedQuestionFragment;
import com.weldanor.pes.objects.AnsweredQuestion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Base64;
import java.util.List;

import stubs.server.WebServicesStub;

/**
 * A question's related question and its image.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionExtrasTest {

    private WebServicesStub server;

    @After
    public void tearDown() {
        // Clears the proxy properties even when server is null, so a later test in the same JVM
        // does not inherit them.
        TestSupport.stopServer(server);
    }

    /** Question 5 of 2024 wiosna points at question 1 of the same term. */
    @Test
    public void relatedQuestionButtonOpensTheRelatedQuestion() {
        PesYearsActivity activity = openTerm();
        openQuestion(activity, "2024 wiosna pytanie 4");
        // Question 4 has no related question, so its button is hidden.
        assertFalse(content(activity).findViewById(R.id.relatedQuestionButton).isShown());
        // Back returns to the question list before question 5 is opened from it.
        activity.onBackPressed();
        TestSupport.idle();

        openQuestion(activity, "2024 wiosna pytanie 5");
        // Kept before the click so that its arguments can still be read once another screen is on
        // top.
        Fragment question5 = shown(activity);
        TestSupport.click(content(activity).findViewById(R.id.relatedQuestionButton));

        assertTrue(shown(activity) instanceof RelatedQuestionFragment);
        // The screen of question 5 keeps its own arguments, from which it is made again.
        AnsweredQuestion kept = question5.requireArguments().getParcelable("question");
        // The kept arguments still hold question 5, while the screen now shows question 1 with its
        // answer A.
        assertEquals(5, kept.getQuestion().getNum());
        assertEquals("2024 wiosna pytanie 1", text(content(activity), R.id.questionTitle));
        assertEquals("insulina glargina", text(content(activity), R.id.aAnswer));
    }

    /**
     * Question 4's image: with the service down a toast, then fetched from the service
     * and cached, then opened again from the cache alone.
     */
    @Test
    public void questionImageComesFromTheServiceThenFromTheCache() throws Exception {
        PesYearsActivity activity = openTerm();
        openQuestion(activity, "2024 wiosna pytanie 4");
        View imageButton = content(activity).findViewById(R.id.imageButton);

        // Starting on port 0 takes a free port; stopping it at once leaves a port where nothing
        // listens, so requests through the proxy fail.
        WebServicesStub down = new WebServicesStub().start(0);
        down.stop();
        TestSupport.useProxy(down.getPort());
        // The download runs in the background under a spinner; the screen is not held up.
        imageButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String turnOnInternet = activity.getString(R.string.toSeeImageTurnOnInternet);
        // Polls until the failure toast shows, up to 200 rounds of 20 ms.
        TestSupport.waitFor(() -> turnOnInternet.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(turnOnInternet, ShadowToast.getTextOfLatestToast());
        // A failed download opens no image screen.
        assertFalse(shown(activity) instanceof QuestionImageFragment);

        server = new WebServicesStub().start(0);
        TestSupport.useProxy(server.getPort());
        TestSupport.click(imageButton);
        TestSupport.waitFor(() -> shown(activity) instanceof QuestionImageFragment);
        assertTrue(shown(activity) instanceof QuestionImageFragment);
        // Exactly one request, for image 4.
        assertEquals(List.of(4), server.getImageRequests());
        // The cached photo equals the Base64 text of the PNG resource the server serves for
        // question 4.
        assertEquals(imageBase64(), InternalDBHelper.getInstance(activity).getQuestionPhoto(4));
        // A single pes_photo row for question 4.
        assertEquals(List.of("1"), ExamTest.rows(activity, "SELECT count(*) FROM pes_photo WHERE question_id = 4"));

        activity.onBackPressed();
        TestSupport.idle();
        assertFalse(shown(activity) instanceof QuestionImageFragment);
        TestSupport.click(content(activity).findViewById(R.id.imageButton));
        assertTrue(shown(activity) instanceof QuestionImageFragment);
        // Still a single request, so the second opening was served from the cache alone.
        assertEquals(List.of(4), server.getImageRequests());
    }

    /** Browse mode: Choroby wewnętrzne, 2024, wiosna (exam 1). */
    private static PesYearsActivity openTerm() {
        PesYearsActivity activity = TestSupport.startMain();
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        TestSupport.open(activity, "Choroby wewnętrzne", "2024", "wiosna");
        return activity;
    }

    /** Scrolls the list to its end and clicks the row whose title is the given text. */
    private static void openQuestion(PesYearsActivity activity, String title) {
        ListView list = content(activity).findViewById(R.id.listViewQuestions);
        // A ListView lays out only the rows in view; selecting the last one brings rows near the
        // end, such as questions 4 and 5, into the layout before the search.
        list.setSelection(list.getCount() - 1);
        TestSupport.idle();
        View view = TestSupport.withText(content(activity), title);
        // Walks up from the title text to its row layout, which is the view the test clicks.
        while (view.getId() != R.id.detailsQuestionLayout) {
            view = (View) view.getParent();
        }
        TestSupport.click(view);
    }



    /** The screen on top: the last fragment added to the activity. */
    private static Fragment shown(PesYearsActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list; with no fragments, get(-1) throws.
        return fragments.get(fragments.size() - 1);
    }

    private static String imageBase64() throws Exception {
        // Reads the resource through WebServicesStub's class loader, and try-with-resources closes
        // the stream.
        try (InputStream in = WebServicesStub.class.getClassLoader().getResourceAsStream("stubs/server/images/4.png")) {
            return Base64.getEncoder().encodeToString(in.readAllBytes());
        }
    }
}
