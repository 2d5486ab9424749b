/*
 * Robolectric tests for the two things browsing rests on. The first is how PesYearsActivity stacks
 * fragments by NavigationLevel, whose names appear as back-stack entry names. The second is how
 * QuestionAdapter splits rows into sections and filters them by search. Helpers read the fragment
 * in R.id.content, list the back-stack names, and render single adapter rows to see whether a row
 * shows a section header. Filtering runs off the test's call, so results are polled with
 * TestSupport.waitFor before they are asserted.
 */
package com.weldanor.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.adapters.QuestionAdapter;
import com.weldanor.pes.db.PesKind;
import com.weldanor.pes.db.QuestionData;
import com.weldanor.pes.fragments.CurrentExamOptionsFragment;
import com.weldanor.pes.fragments.PesSpecsFragment;
import com.weldanor.pes.fragments.PesTermsFragment;
import com.weldanor.pes.fragments.PesYearsFragment;
import com.weldanor.pes.fragments.QuestionFragment;
import com.weldanor.pes.fragments.QuestionImageFragment;
import com.weldanor.pes.objects.AnsweredQuestion;
import com.weldanor.pes.objects.ExamTypes;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules browsing rests on: NavigateActivity's levels and back stack on a phone, and
 * QuestionAdapter's sections and search filter.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * FIRST clears the back stack; SECOND, THIRD and FOURTH stack, a level shown again replaces
     * itself and what lay deeper; back and backToLevel return to what the shallower level showed.
     */
    @Test
    public void levelsStackAndGoBackToTheShallowerScreen() {
        PesYearsActivity activity = TestSupport.startMain();
        FragmentManager fm = activity.getSupportFragmentManager();
        TestSupport.open(activity, "Pediatria", "2024", "wiosna");
        // Speciality, year and term each push one level, ending on the exam options screen; the
        // speciality list itself is not on the stack.
        assertEquals(List.of("SECOND", "THIRD", "FOURTH"), stack(fm));
        assertTrue(shown(activity) instanceof CurrentExamOptionsFragment);

        // One pop returns to the terms screen.
        fm.popBackStack();
        TestSupport.idle();
        assertTrue(shown(activity) instanceof PesTermsFragment);
        // Choosing another term replaces FOURTH rather than adding a fourth entry.
        click(activity, "jesień");
        assertEquals(List.of("SECOND", "THIRD", "FOURTH"), stack(fm));

        // backToLevel(THIRD) drops THIRD and everything deeper, leaving the years screen of
        // Pediatria.
        activity.backToLevel(NavigationLevel.THIRD);
        TestSupport.idle();
        assertEquals(List.of("SECOND"), stack(fm));
        assertEquals("Pediatria", text(activity, R.id.examKindText));

        click(activity, "2023");
        Bundle chirurgia = new Bundle();
        chirurgia.putBoolean("isExam", true);
        chirurgia.putParcelable("kind", new PesKind(3, "Chirurgia ogólna"));
        // Navigating to SECOND again replaces the Pediatria years screen and the THIRD level
        // opened from it.
        activity.navigate(PesYearsFragment.newInstace(chirurgia), NavigationLevel.SECOND);
        TestSupport.idle();
        assertEquals(List.of("SECOND"), stack(fm));
        assertEquals("Chirurgia ogólna", text(activity, R.id.examKindText));

        // Going back to SECOND empties the stack and shows the speciality list.
        activity.backToLevel(NavigationLevel.SECOND);
        TestSupport.idle();
        assertEquals(List.of(), stack(fm));
        assertTrue(shown(activity) instanceof PesSpecsFragment);

        TestSupport.open(activity, "Pediatria", "2024");
        // The questions menu navigates at FIRST, which clears the stack even from a deeper screen.
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        assertEquals(List.of(), stack(fm));
        assertTrue(shown(activity) instanceof PesSpecsFragment);
    }

    /** A full-screen level goes over the screen that opened it, which comes back on back. */
    @Test
    public void fullScreenLiesOverTheScreenThatOpenedIt() throws IOException {
        PesYearsActivity activity = TestSupport.startMain();
        FragmentManager fm = activity.getSupportFragmentManager();
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        TestSupport.open(activity, "Choroby wewnętrzne", "2024", "wiosna");
        ListView list = shown(activity).getView().findViewById(R.id.listViewQuestions);
        list.setSelection(3);
        TestSupport.idle();
        // ListView children hold only the visible rows, so row 3's child index subtracts the first
        // visible position; row 3 is question 4.
        TestSupport.click(list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.detailsQuestionLayout));
        // Opening a question here leaves SECOND and THIRD on the stack.
        assertEquals(List.of("SECOND", "THIRD"), stack(fm));

        activity.navigate(image(), NavigationLevel.FOURTH_FULL_SCREEN);
        TestSupport.idle();
        assertEquals(List.of("SECOND", "THIRD", "FOURTH_FULL_SCREEN"), stack(fm));
        assertTrue(shown(activity) instanceof QuestionImageFragment);
        fm.popBackStack();
        TestSupport.idle();
        // Popping the full-screen level restores the question that opened it, still question 4.
        assertTrue(shown(activity) instanceof QuestionFragment);
        assertEquals("2024 wiosna pytanie 4", text(activity, R.id.questionTitle));

        activity.navigate(image(), NavigationLevel.THIRD_FULL_SCREEN);
        TestSupport.idle();
        // THIRD_FULL_SCREEN stacks over THIRD rather than replacing it.
        assertEquals(List.of("SECOND", "THIRD", "THIRD_FULL_SCREEN"), stack(fm));
        activity.backToLevel(NavigationLevel.THIRD);
        TestSupport.idle();
        assertEquals(List.of("SECOND"), stack(fm));
        // Going back to THIRD removes the full-screen level too and returns to the list of all
        // five questions.
        assertEquals(5, ((ListView) shown(activity).getView().findViewById(R.id.listViewQuestions)).getCount());
    }

    /**
     * The question search matches the text ignoring case and the number as a substring; an empty
     * query shows all again.
     */
    @Test
    public void questionSearchMatchesTextIgnoringCaseAndNumber() {
        PesYearsActivity activity = TestSupport.startMain();
        TestSupport.click(activity.getMenuView().findViewById(R.id.questionsMenu));
        TestSupport.open(activity, "Choroby wewnętrzne", "2024", "wiosna");
        ListView list = shown(activity).getView().findViewById(R.id.listViewQuestions);
        QuestionAdapter adapter = (QuestionAdapter) list.getAdapter();
        SearchView search = (SearchView) TestSupport.optionsMenu(activity).findItem(R.id.searchQuestions)
                .getActionView();

        search.setQuery("LEKIEM", false);
        // Upper-case "LEKIEM" still finds questions 1 and 3 because matching ignores case.
        assertEquals(List.of(1, 3), numbers(adapter, List.of(1, 3)));
        // "2" is in the text of question 1 and the number of question 2.
        search.setQuery("2", false);
        assertEquals(List.of(1, 2), numbers(adapter, List.of(1, 2)));
        search.setQuery("5", false);
        // "5" matches only question 5, by its number.
        assertEquals(List.of(5), numbers(adapter, List.of(5)));
        // An empty query brings back all five rows.
        search.setQuery("", false);
        assertEquals(List.of(1, 2, 3, 4, 5), numbers(adapter, List.of(1, 2, 3, 4, 5)));
    }

    /**
     * A section starts where year/term or speciality changes, the speciality group where the
     * speciality does; only a section's first row shows its header; filtering rebuilds the
     * sections over the rows left.
     */
    @Test
    public void questionSectionsFollowYearTermAndSpecialityAlsoWhenFiltered() {
        PesYearsActivity activity = TestSupport.startMain();
        ArrayList<AnsweredQuestion> questions = new ArrayList<>();
        // The exams are loaded in the order 2, 1, 5, and the adapter keeps that order for its
        // sections.
        for (String exam : new String[]{"2", "1", "5"}) {
            for (QuestionData q : PesYearsActivity.db.getQuestionsWithLimitForIdTerm(
                    activity, null, "", exam, null, false, null, false)) {
                questions.add(new AnsweredQuestion(q));
            }
        }
        QuestionAdapter adapter = new QuestionAdapter(activity, questions, false, ExamTypes.WITH_ANSWERS,
                false, false, false, null);
        // Choroby wewnętrzne 2024 jesień (3), 2024 wiosna (5), then Pediatria 2024 wiosna (4).
        assertEquals(List.of(0, 3, 8), sectionStarts(adapter));
        assertEquals(List.of("2024 jesień", "2024 wiosna", "2024 wiosna"), headers(adapter));
        // The speciality group changes only at row 8, where Pediatria starts.
        assertEquals(List.of(0, 0, 1), List.of(adapter.getSpecSectionForPosition(0),
                adapter.getSpecSectionForPosition(7), adapter.getSpecSectionForPosition(8)));
        assertEquals(List.of(0, 1, 1), List.of(adapter.getSectionForPosition(2),
                adapter.getSectionForPosition(3), adapter.getSectionForPosition(7)));
        assertEquals("2024 wiosna", header(adapter, 3));
        // Row 4 lies inside the 2024 wiosna section, so it shows no header.
        assertNull(header(adapter, 4));

        // Question 6 (Choroby wewnętrzne, 2024 jesień) and 17 (Pediatria, 2024 wiosna).
        adapter.getFilter().filter("NAJCZĘSTSZĄ PRZYCZYNĄ");
        // Waits until the filter has rebuilt the sections over the two rows left.
        TestSupport.waitFor(() -> adapter.getSections().length == 2);
        assertEquals(2, adapter.getCount());
        assertEquals(List.of(0, 1), sectionStarts(adapter));
        assertEquals(List.of("2024 jesień", "2024 wiosna"), headers(adapter));
        // Row 1 is the Pediatria question, in speciality group 1.
        assertEquals(1, adapter.getSpecSectionForPosition(1));
        assertEquals("2024 wiosna", header(adapter, 1));
    }

    private static Fragment shown(PesYearsActivity activity) {
        // The shown screen is whatever fragment fills the R.id.content container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static void click(PesYearsActivity activity, String text) {
        TestSupport.click(TestSupport.withText(shown(activity).getView(), text));
    }

    private static String text(PesYearsActivity activity, int id) {
        return ((TextView) shown(activity).getView().findViewById(id)).getText().toString();
    }

    private static List<String> stack(FragmentManager fm) {
        // Entry names are compared with NavigationLevel names, as the assertions expect.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            names.add(fm.getBackStackEntryAt(i).getName());
        }
        return names;
    }

    private static QuestionImageFragment image() throws IOException {
        Bundle args = new Bundle();
        // Reads a test-resource PNG and passes it Base64-encoded under IMAGE_STRING; the stream is
        // closed after reading.
        try (InputStream png = NavigationTest.class.getResourceAsStream("/stubs/server/images/4.png")) {
            String image = Base64.encodeToString(png.readAllBytes(), Base64.DEFAULT);
            args.putString(QuestionImageFragment.IMAGE_STRING, image);
        }
        return (QuestionImageFragment) QuestionImageFragment.newInstance(args);
    }

    /** The numbers of the rows the filter left, once they are the expected ones or time is up. */
    private static List<Integer> numbers(QuestionAdapter adapter, List<Integer> expected) {
        // Polls until the rows match, then returns the actual rows, so a timeout still fails with
        // the real numbers.
        TestSupport.waitFor(() -> numbers(adapter).equals(expected));
        return numbers(adapter);
    }

    private static List<Integer> numbers(QuestionAdapter adapter) {
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            numbers.add(adapter.getItem(i).getQuestion().getNum());
        }
        return numbers;
    }

    /** The section header a row shows, null when it shows none. */
    private static String header(QuestionAdapter adapter, int position) {
        // A fresh row view is built for the position, and its header visibility tells whether the
        // row shows a header.
        TextView header = adapter.getView(position, null, null).findViewById(R.id.titleOfSection);
        return header.getVisibility() == View.VISIBLE ? header.getText().toString() : null;
    }

    private static List<Integer> sectionStarts(QuestionAdapter adapter) {
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i < adapter.getSections().length; i++) {
            // Maps each section index to the first row of that section.
            starts.add(adapter.getPositionForSection(i));
        }
        return starts;
    }

    private static List<String> headers(QuestionAdapter adapter) {
        List<String> headers = new ArrayList<>();
        for (Object section : adapter.getSections()) {
            headers.add(section.toString());
        }
        return headers;
    }
}
