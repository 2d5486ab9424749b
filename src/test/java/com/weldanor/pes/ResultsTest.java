/*
 * Ends unanswered exams from the exams menu, then checks the results list, the detail screen of
 * one result, its removal and the statistics screen. takeExamAndEndIt saves a result, list and
 * resultRow find views in the results pane, storedSpecs reads the pes_result table, and statistics
 * reads the statistics layout. Each test starts the main screen afresh through
 * TestSupport.startMain, so results do not carry from one test to the next.
 */
package com.weldanor.pes;

import static com.weldanor.pes.TestSupport.content;
import static com.weldanor.pes.TestSupport.text;
import static com.weldanor.pes.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.db.InternalDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The results history (grouped, foldable, opened, removed) and its statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /** Ended exams are listed by speciality and exam; a row opens or removes its result. */
    @Test
    public void resultsAreGroupedFoldOpenTheirQuestionsAndCanBeRemoved() {
        PesYearsActivity activity = TestSupport.startMain();
        takeExamAndEndIt(activity, "Choroby wewnętrzne", "wiosna");
        takeExamAndEndIt(activity, "Choroby wewnętrzne", "jesień");
        takeExamAndEndIt(activity, "Pediatria", "wiosna");

        openResults(activity);
        assertTrue(activity.getMenuView().findViewById(R.id.resultsMenu).isSelected());
        // Two results of Choroby wewnętrzne share one header, and both specialities start folded.
        assertEquals(List.of("Choroby wewnętrzne", "Pediatria"), TestSupport.texts(list(activity)));
        tap(list(activity), "Pediatria");
        // Unfolding Pediatria shows its exam header but not yet its result rows.
        assertEquals(List.of("Choroby wewnętrzne", "Pediatria", "2024 wiosna"), TestSupport.texts(list(activity)));
        assertEquals(R.drawable.strzalka_white, TestSupport.arrowBeside(list(activity), "Pediatria"));
        tap(list(activity), "2024 wiosna");
        // Unanswered, so the score is 0 of Pediatria's four questions; the Choroby wewnętrzne
        // rows, 0/5, stay folded.
        assertTrue(TestSupport.texts(list(activity)).contains("0/4"));
        assertFalse(TestSupport.texts(list(activity)).contains("0/5"));
        // Folding the speciality folds its exams too.
        tap(list(activity), "Pediatria");
        tap(list(activity), "Pediatria");
        // After fold and unfold the exam header is back, but its rows stay folded.
        assertEquals(List.of("Choroby wewnętrzne", "Pediatria", "2024 wiosna"), TestSupport.texts(list(activity)));

        // A row opens that result (history) with its four Pediatria questions.
        tap(list(activity), "2024 wiosna");
        TestSupport.click(resultRow(activity, "0/4"));
        assertEquals("Pediatria", text(content(activity), R.id.examKind));
        assertEquals("2024 wiosna", text(content(activity), R.id.yearAndTerm));
        // Four questions, matching the row's 0/4.
        assertEquals("4", text(content(activity), R.id.questionsCountCount));
        TestSupport.click(content(activity).findViewById(R.id.showQuestionsButton));
        ListView questions = content(activity).findViewById(R.id.listViewQuestions);
        assertEquals(4, questions.getAdapter().getCount());
        assertTrue(TestSupport.texts(questions).contains("2024 wiosna pytanie 1"));

        // Removing it leaves the other result: on screen, in pes_result and in the statistics.
        openResults(activity);
        tap(list(activity), "Pediatria");
        tap(list(activity), "2024 wiosna");
        // The remove button sits inside the row found by its score.
        TestSupport.click(resultRow(activity, "0/4").findViewById(R.id.removeResult));
        assertEquals(List.of("Choroby wewnętrzne"), TestSupport.texts(list(activity)));
        // Both Choroby wewnętrzne results are left in pes_result, and nothing of Pediatria.
        assertEquals(List.of("Choroby wewnętrzne", "Choroby wewnętrzne"), storedSpecs(activity));
        TestSupport.chooseAction(activity, R.id.action_statistics);
        // Results of different terms form separate groups, each with its own title and chart.
        assertEquals(List.of("Wynik procentowy: Choroby wewnętrzne, 2024 jesień", "LineChart",
                "Wynik procentowy: Choroby wewnętrzne, 2024 wiosna", "LineChart"), statistics(activity));
    }

    /** One title and line chart per group of results; without results, an info dialog. */
    @Test
    public void statisticsChartEachGroupOrSayThereIsNoData() {
        PesYearsActivity activity = TestSupport.startMain();
        openResults(activity);
        TestSupport.chooseAction(activity, R.id.action_statistics);
        // With no results, the statistics action shows a dialog titled Brak danych instead of the
        // screen.
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertEquals("Brak danych", Shadows.shadowOf(info).getTitle().toString());
        info.dismiss();

        takeExamAndEndIt(activity, "Choroby wewnętrzne", "wiosna");
        // A second result of the same exam joins the first group, so the charts below number two,
        // not three.
        takeExamAndEndIt(activity, "Choroby wewnętrzne", "wiosna");
        takeExamAndEndIt(activity, "Pediatria", "wiosna");
        openResults(activity);
        TestSupport.chooseAction(activity, R.id.action_statistics);
        assertEquals(List.of("Wynik procentowy: Choroby wewnętrzne, 2024 wiosna", "LineChart",
                "Wynik procentowy: Pediatria, 2024 wiosna", "LineChart"), statistics(activity));
    }

    /** Exams menu, speciality, 2024, term, start; then end it unanswered and save it. */
    private static void takeExamAndEndIt(PesYearsActivity activity, String spec, String term) {
        TestSupport.click(activity.getMenuView().findViewById(R.id.examsMenu));
        TestSupport.open(activity, spec, "2024", term);
        TestSupport.click(content(activity).findViewById(R.id.startBanner));
        TestSupport.chooseAction(activity, R.id.action_end);
        // The positive button confirms ending the exam and saving its result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result screen comes after background work, so the test waits for its chart.
        TestSupport.waitFor(() -> content(activity).findViewById(R.id.result_chart) != null);
        assertTrue(content(activity).findViewById(R.id.result_chart) != null);
    }

    private static void openResults(PesYearsActivity activity) {
        TestSupport.click(activity.getMenuView().findViewById(R.id.resultsMenu));
    }


    private static ListView list(PesYearsActivity activity) {
        return content(activity).findViewById(R.id.listViewResults);
    }



    /** The shown result row (swipe layout) whose score reads the given text. */
    private static View resultRow(PesYearsActivity activity, String score) {
        View view = TestSupport.withText(list(activity), score);
        // Climbs from the score text to its row, the detailsResultLayout.
        while (view.getId() != R.id.detailsResultLayout) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The statistics screen's titles, and "LineChart" for each chart, in order. */
    private static List<String> statistics(PesYearsActivity activity) {
        LinearLayout layout = content(activity).findViewById(R.id.statistics_layout);
        if (layout == null) {
            // The message lists the pane's texts, to show which screen was open instead.
            throw new AssertionError("no statistics screen: " + TestSupport.texts(content(activity)));
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Any child that is not a LineChart is read as a TextView.
            shown.add(child instanceof LineChart ? "LineChart" : ((TextView) child).getText().toString());
        }
        return shown;
    }

    private static List<String> storedSpecs(PesYearsActivity activity) {
        List<String> specs = new ArrayList<>();
        // try-with-resources closes the cursor; the rows come in the table's scan order.
        try (Cursor cursor = InternalDBHelper.getInstance(activity).getReadableDatabase()
                .rawQuery("SELECT spec FROM pes_result", null)) {
            while (cursor.moveToNext()) {
                specs.add(cursor.getString(0));
            }
        }
        return specs;
    }
}
