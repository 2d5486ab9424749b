/*
 * Robolectric tests that drive an exam through the main activity. Each one opens a term (or all
 * years) to reach the options screen, sets options through radio dialogs, and taps start. It then
 * answers questions from the question list and ends the exam from the action bar, confirming the
 * save. The result screen and the rows written to the app's database are checked. The static
 * helpers (choose, row, openQuestion, slotShowing, color, rows) and SPEC are also used by
 * ExamRulesTest. The helpers that search the question list only work while that list is the
 * content screen.
 */
package com.weldanor.pes;

import static com.weldanor.pes.TestSupport.content;
import static com.weldanor.pes.TestSupport.text;
import static com.weldanor.pes.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.utils.PercentFormatter;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.objects.AnsweredQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Exam options, taking and ending an exam, and its result. The helpers are
 * shared with ExamRulesTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * The speciality every exam here uses, also matched against the spec column of saved results.
     */
    static final String SPEC = "Choroby wewnętrzne";

    /** The dialogs write their choice into the screen, and start uses it. */
    @Test
    public void examOptionsChosenInDialogsShapeTheExam() {
        PesYearsActivity activity = TestSupport.startMain();
        open(activity, SPEC, "Wszystkie lata");
        View options = content(activity);
        CheckBox randomQuestions = options.findViewById(R.id.randomQuestionOrder);
        // The random-question option is hidden at first and shows only after the choices below.
        assertFalse(randomQuestions.isShown());

        choose(options, R.id.questionCountButton, "Cały egzamin");
        choose(options, R.id.examKindButton, "Do poprawnej odpowiedzi");
        choose(options, R.id.randomOrderButton, "Tak");
        assertEquals("Cały egzamin", text(options, R.id.questionCountText));
        assertEquals("Do poprawnej odpowiedzi", text(options, R.id.ExamKindText));
        assertEquals("Tak", text(options, R.id.randomOrderText));
        assertTrue(randomQuestions.isShown());
        TestSupport.click(randomQuestions);
        TestSupport.click(options.findViewById(R.id.startBanner));

        // The whole speciality (14 questions, not the default 10), in question-number order.
        ListView list = content(activity).findViewById(R.id.listViewQuestions);
        // Pooling all years repeats question numbers; the expected list is sorted by number.
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            numbers.add(((AnsweredQuestion) list.getItemAtPosition(i)).getQuestion().getNum());
        }
        assertEquals(List.of(1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 5), numbers);

        // Until the correct answer: a choice is judged at once (question 2: A and C are correct).
        openQuestion(activity, "2024 wiosna pytanie 2");
        // Slots are found by text because random order may put an answer in any slot.
        TextView wrong = slotShowing(activity, "bradykardia zatokowa");
        TestSupport.click(wrong);
        assertEquals(color(activity, R.color.wrong_answer), wrong.getCurrentTextColor());
        TextView right = slotShowing(activity, "zaburzenia świadomości");
        TestSupport.click(right);
        assertEquals(color(activity, R.color.correct_answer), right.getCurrentTextColor());
    }

    /** Answers are highlighted; ending asks about the unanswered ones and saves the exam. */
    @Test
    public void takingAnExamAndEndingItSavesIt() {
        PesYearsActivity activity = TestSupport.startMain();
        startDefaultExam(activity);
        // Without answers shown a choice is only highlighted, right (2: C) or wrong (1: A).
        int chosen = color(activity, R.color.end_gradient);
        assertEquals(chosen, answer(activity, "2024 wiosna pytanie 2", "zaburzenia świadomości").getCurrentTextColor());
        assertEquals(chosen, answer(activity, "2024 wiosna pytanie 1", "insulina glargina").getCurrentTextColor());

        endExamSaving(activity);

        // Only C on question 2 counts; question 1's A is wrong.
        assertEquals("1", text(content(activity), R.id.correctCount));
        // The term has five questions, so the stored limit is 5 rather than the default 10; the
        // row also holds 1 correct and exam id 1.
        assertEquals(List.of(SPEC + "|5|1|1"), rows(activity,
                "SELECT spec, limitOfExam, correctAnswers, id_exam FROM pes_result"));
        // Questions left unanswered are stored as NONE.
        assertEquals(List.of("1|A", "2|C", "3|NONE", "4|NONE", "5|NONE"), rows(activity,
                "SELECT id_q, answer FROM pes_result_q ORDER BY id_q"));
    }

    /** An exam whose screen is destroyed while it is being saved is still saved. */
    @Test
    public void anExamSavedWhileItsScreenIsDestroyedIsKept() {
        // The activity is built here with its own controller so it can be destroyed later, so
        // singleton state is reset first.
        TestSupport.resetSingletons();
        ActivityController<PesYearsActivity> controller = Robolectric.buildActivity(PesYearsActivity.class).setup();
        PesYearsActivity activity = controller.get();
        startDefaultExam(activity);
        List<Runnable> saving = new ArrayList<>();
        // AsyncTask work is collected instead of run, which holds the save until after the screen
        // is gone.
        ShadowPausedAsyncTask.overrideExecutor(saving::add);
        TestSupport.chooseAction(activity, R.id.action_end);
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The activity passes through pause, stop and destroy while the save is still pending.
        controller.pause().stop().destroy();
        // Running the held work now must still write the row, with 0 correct since nothing was
        // answered.
        saving.forEach(Runnable::run);
        TestSupport.idle();
        assertEquals(List.of(SPEC + "|5|0"), rows(activity, "SELECT spec, limitOfExam, correctAnswers FROM pes_result"));
    }

    /** The result's counts, times and chart, and its questions coloured by outcome. */
    @Test
    public void resultShowsCountsChartAndColouredQuestions() {
        PesYearsActivity activity = TestSupport.startMain();
        startDefaultExam(activity);
        answer(activity, "2024 wiosna pytanie 2", "zaburzenia świadomości");
        answer(activity, "2024 wiosna pytanie 1", "insulina glargina");
        // Advancing the main looper clock 25 s makes the exam time 25 s and the average over 5
        // questions 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        endExamSaving(activity);

        View result = content(activity);
        assertEquals("1", text(result, R.id.correctCount));
        assertEquals("4", text(result, R.id.wrongCount));
        assertEquals("5", text(result, R.id.questionsCountCount));
        assertEquals("25 s.", text(result, R.id.timeCount));
        assertEquals("5 s.", text(result, R.id.averageTimeCount));
        List<String> chartTexts = drawnTexts(result.findViewById(R.id.result_chart));
        // One of five correct is 20 %; formatting it with the chart library's own PercentFormatter
        // keeps the expected text in step with the chart.
        assertTrue(chartTexts.toString(), chartTexts.contains(new PercentFormatter().getFormattedValue(20f)));

        TestSupport.click(TestSupport.withText(result, "Pokaż pytania"));
        // The number button of each row takes a background by outcome: correct, wrong or
        // unanswered.
        assertEquals(R.drawable.rectangle_button_correct, answeredBackground(activity, "2024 wiosna pytanie 2"));
        assertEquals(R.drawable.rectangle_button_wrong, answeredBackground(activity, "2024 wiosna pytanie 1"));
        assertEquals(R.drawable.rectangle_button_no_answer, answeredBackground(activity, "2024 wiosna pytanie 4"));
        openQuestion(activity, "2024 wiosna pytanie 1");
        // In review, the chosen wrong answer and the correct one are both coloured.
        assertEquals(color(activity, R.color.wrong_answer), slotShowing(activity, "insulina glargina").getCurrentTextColor());
        assertEquals(color(activity, R.color.correct_answer), slotShowing(activity, "metformina").getCurrentTextColor());
    }

    /** Speciality, 2024, wiosna, then start with the default options (10 questions, no answers shown). */
    private static void startDefaultExam(PesYearsActivity activity) {
        // The options are left at their defaults (10 questions, answers not shown).
        open(activity, SPEC, "2024", "wiosna");
        TestSupport.click(content(activity).findViewById(R.id.startBanner));
    }

    /** Opens the question, chooses the slot showing the answer, and goes back to the list. */
    private static TextView answer(PesYearsActivity activity, String title, String answer) {
        openQuestion(activity, title);
        TextView slot = slotShowing(activity, answer);
        TestSupport.click(slot);
        // Going back and idling brings the list back, so the next row() call finds
        // listViewQuestions.
        activity.onBackPressed();
        TestSupport.idle();
        // The slot is returned after leaving the question, so callers read its colour from that
        // view.
        return slot;
    }

    /** Ends the exam from the action bar and confirms saving with unanswered questions. */
    private static void endExamSaving(PesYearsActivity activity) {
        TestSupport.chooseAction(activity, R.id.action_end);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The button text shows this is the dialog about unanswered questions that offers to save.
        assertEquals("Tak, zapisz", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        TestSupport.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Saving runs off the main thread, so this waits until the result screen with its chart is
        // shown.
        TestSupport.waitFor(() -> content(activity).findViewById(R.id.result_chart) != null);
    }

    private static int answeredBackground(PesYearsActivity activity, String title) {
        View button = row(activity, title).findViewById(R.id.numberOfQuestionAnsweredButton);
        // The Robolectric shadow gives the resource id the background drawable was created from,
        // for comparison with R.drawable ids.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /** The texts a view draws. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        // The canvas subclass records each string passed to drawText(String, float, float, Paint)
        // instead of drawing it; the bitmap only gives the canvas a target.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }




    /**
     * Resolves a colour resource to the int that getCurrentTextColor returns.
     */
    static int color(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** Opens a radio-button dialog and picks the option with the given text. */
    static void choose(View root, int buttonId, String option) {
        TestSupport.click(root.findViewById(buttonId));
        // The latest dialog is the one the button click above just opened.
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(option)) {
                // Clicking the item selects the option as a tap would; idling lets the dialog
                // write the choice into the screen.
                items.performItemClick(null, i, i);
                TestSupport.idle();
                return;
            }
        }
        // Fails the test when no option carries the text.
        throw new AssertionError("no option " + option);
    }

    /** The row of the shown question list whose title is the given text, scrolled into view. */
    static View row(PesYearsActivity activity, String title) {
        ListView list = content(activity).findViewById(R.id.listViewQuestions);
        for (int i = 0; i < list.getCount(); i++) {
            // setSelection scrolls position i into view, and the list reuses row views, so the
            // child index is the position minus the first visible position.
            list.setSelection(i);
            TestSupport.idle();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (text(row, R.id.titleOfQuestionField).equals(title)) {
                // The details layout is the clickable part of the row that openQuestion taps.
                return row.findViewById(R.id.detailsQuestionLayout);
            }
        }
        throw new AssertionError("no question row " + title);
    }

    static void openQuestion(PesYearsActivity activity, String title) {
        TestSupport.click(row(activity, title));
    }

    /** The answer slot (A to E) of the shown question that shows the given answer text. */
    static TextView slotShowing(PesYearsActivity activity, String answer) {
        // Slots are searched by text because shuffled answers may sit in any slot from A to E.
        for (int id : new int[]{R.id.aAnswer, R.id.bAnswer, R.id.cAnswer, R.id.dAnswer, R.id.eAnswer}) {
            TextView slot = content(activity).findViewById(id);
            if (slot.getText().toString().equals(answer)) {
                return slot;
            }
        }
        throw new AssertionError("no slot shows " + answer);
    }

    /** The rows of a query on the app's own database, columns joined with "|". */
    static List<String> rows(Context context, String sql) {
        List<String> rows = new ArrayList<>();
        // The app's database file is opened read-only; try-with-resources closes both the cursor
        // and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("pesdb_widget.sqlite3").getPath(),
                null, SQLiteDatabase.OPEN_READONLY); Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                List<String> columns = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString renders every column as text, so numbers come back as strings such
                    // as "5".
                    columns.add(cursor.getString(i));
                }
                rows.add(String.join("|", columns));
            }
        }
        return rows;
    }
}
