package com.weldanor.pes;

import static com.weldanor.pes.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.fragments.CurrentExamOptionsFragment;
import com.weldanor.pes.fragments.ListOfQuestionsFragment;
import com.weldanor.pes.fragments.QuestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * On a phone: the specialities list and its search, years, terms, and browsing the
 * questions of a term down to one question.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** The search box filters as you type; the menu opens exam or browse mode. */
    @Test
    public void specialitiesSearchFiltersAndMenuChoosesExamOrBrowseMode() {
        PesYearsActivity activity = TestSupport.startMain();
        ListView specs = activity.findViewById(R.id.listViewPes);
        searchBox(activity).setQuery("DIAT", false);
        assertShows(specs, List.of("Pediatria"));
        searchBox(activity).setQuery("", false);
        assertShows(specs, List.of("Chirurgia ogólna", "Choroby wewnętrzne", "Pediatria"));

        View exams = activity.getMenuView().findViewById(R.id.examsMenu);
        View questions = activity.getMenuView().findViewById(R.id.questionsMenu);
        assertTrue(exams.isSelected());
        TestSupport.click(questions);
        assertTrue(questions.isSelected());
        assertFalse(exams.isSelected());
        TestSupport.click(TestSupport.withText(shown(activity), "Pediatria"));
        String allYears = activity.getString(R.string.year_all_button);
        assertFalse(TestSupport.texts(shown(activity)).contains(allYears));

        TestSupport.click(exams);
        assertTrue(exams.isSelected());
        assertFalse(questions.isSelected());
        TestSupport.click(TestSupport.withText(shown(activity), "Pediatria"));
        assertTrue(TestSupport.texts(shown(activity)).contains(allYears));
    }

    /** Browse mode lists one year a row, exam mode two a row plus "all years". */
    @Test
    public void yearsOneARowWhenBrowsingTwoARowWithAllYearsInExamMode() {
        PesYearsActivity activity = TestSupport.startMain();
        TestSupport.click(TestSupport.withText(shown(activity), "Pediatria"));
        assertEquals(List.of(List.of("2024", "2023"), List.of("Wszystkie lata")), yearRows(activity));
        // Its arguments (the exams among them) report no file descriptors, so they can be sent.
        assertFalse(screen(activity).requireArguments().hasFileDescriptors());

        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        TestSupport.click(TestSupport.withText(shown(activity), "Pediatria"));
        assertEquals(List.of(List.of("2024"), List.of("2023")), yearRows(activity));
    }

    /** A term opens the exam options in exam mode and its questions in browse mode. */
    @Test
    public void termOpensExamOptionsOrItsQuestions() {
        PesYearsActivity activity = TestSupport.startMain();
        TestSupport.open(activity, "Pediatria", "2023", "jesień");
        assertTrue(screen(activity) instanceof CurrentExamOptionsFragment);
        assertEquals("Pediatria", text(shown(activity), R.id.examKindExText));

        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        TestSupport.open(activity, "Pediatria", "2023", "jesień");
        assertTrue(screen(activity) instanceof ListOfQuestionsFragment);
        List<String> texts = TestSupport.texts(shown(activity));
        assertEquals(List.of("Pediatria", "2023 jesień"), texts.subList(0, 2));
        assertTrue(texts.containsAll(List.of("2023 jesień pytanie 1", "Krzywica jest skutkiem niedoboru:")));
    }

    /**
     * The list has a section header and a search; a question shows its answers with the
     * correct ones coloured, a cancelled one is marked, previous and next follow the full list.
     */
    @Test
    public void questionsSearchOpenAndStepThrough() {
        PesYearsActivity activity = TestSupport.startMain();
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        TestSupport.open(activity, "Choroby wewnętrzne", "2024", "wiosna");
        ListView list = shown(activity).findViewById(R.id.listViewQuestions);
        assertEquals(5, list.getAdapter().getCount());
        TestSupport.chooseAction(activity, R.id.searchQuestions);
        searchBox(activity).setQuery("hipoglikemii", false);
        assertShows(list, List.of("Choroby wewnętrzne", "2024 wiosna", "2024 wiosna pytanie 2", "Typowymi objawami hipoglikemii są:"));

        TestSupport.click(list.getChildAt(0).findViewById(R.id.detailsQuestionLayout));
        assertTrue(screen(activity) instanceof QuestionFragment);
        // The action bar shows the title again, not the search box of the list.
        TestSupport.withText(activity.getWindow().getDecorView(), activity.getString(R.string.app_name));
        assertFalse(searchBox(activity).isShown());
        View question = shown(activity);
        assertEquals("2024 wiosna pytanie 2", text(question, R.id.questionTitle));
        assertEquals(View.GONE, question.findViewById(R.id.canceledDescription).getVisibility());
        WebView questionText = question.findViewById(R.id.questionText);
        assertEquals("Typowymi objawami hipoglikemii są:", shadowOf(questionText).getLastLoadDataWithBaseURL().data);
        assertEquals("drżenie rąk i nadmierna potliwość", text(question, R.id.aAnswer));
        int correct = ContextCompat.getColor(activity, R.color.correct_answer);
        int[] answers = {R.id.aAnswer, R.id.bAnswer, R.id.cAnswer, R.id.dAnswer, R.id.eAnswer};
        boolean[] coloured = {true, false, true, false, false};
        for (int i = 0; i < answers.length; i++) {
            int colour = ((TextView) question.findViewById(answers[i])).getCurrentTextColor();
            assertEquals("answer " + "ABCDE".charAt(i), coloured[i], colour == correct);
        }

        // Next follows the full list, not the search: question 3, the cancelled one.
        TestSupport.click(question.findViewById(R.id.nextQuestionButton));
        question = shown(activity);
        assertEquals("2024 wiosna pytanie 3 * ", text(question, R.id.questionTitle));
        assertEquals(View.VISIBLE, question.findViewById(R.id.canceledDescription).getVisibility());
        assertNotEquals(correct, ((TextView) question.findViewById(R.id.aAnswer)).getCurrentTextColor());

        TestSupport.click(question.findViewById(R.id.previousQuestionButton));
        assertEquals("2024 wiosna pytanie 2", text(shown(activity), R.id.questionTitle));

        // The specialities open with an empty search box and all of them, not the list's search.
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        assertEquals("", searchBox(activity).getQuery().toString());
        assertShows(shown(activity).findViewById(R.id.listViewPes), List.of("Chirurgia ogólna", "Choroby wewnętrzne", "Pediatria"));
    }

    private static Fragment screen(PesYearsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static View shown(PesYearsActivity activity) {
        return screen(activity).getView();
    }

    private static SearchView searchBox(PesYearsActivity activity) {
        return (SearchView) TestSupport.optionsMenu(activity).findItem(R.id.searchQuestions).getActionView();
    }

    /** Filtering runs on a worker thread: waits until the list shows the texts, then checks them. */
    private static void assertShows(View list, List<String> texts) {
        TestSupport.waitFor(() -> TestSupport.texts(list).equals(texts));
        assertEquals(texts, TestSupport.texts(list));
    }

    /** The texts of the year buttons, row by row. */
    private static List<List<String>> yearRows(PesYearsActivity activity) {
        ViewGroup main = shown(activity).findViewById(R.id.lep_years_main_layout);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof LinearLayout) {
                rows.add(TestSupport.texts(main.getChildAt(i)));
            }
        }
        return rows;
    }
}
