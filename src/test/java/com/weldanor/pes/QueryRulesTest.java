/*
 * Checks how DB.getQuestionsWithLimitForIdTerm filters, orders and limits questions, and that
 * BaseTask.startAsync runs call() off the main thread and hands the result back on it. Each test
 * gets fresh singletons and the Robolectric application in setUp, and only then takes its DB. The
 * query tests turn each result into an id list with ids(). The async test polls the main looper
 * through TestSupport.waitFor until RecordingTask has recorded a delivery.
 */
package com.weldanor.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.weldanor.libasynctask.BaseTask;
import com.weldanor.pes.db.DB;
import com.weldanor.pes.db.QuestionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The query DB.getQuestionsWithLimitForIdTerm builds (cancelled setting, id order, limit,
 * random), and BaseTask's synchronous and asynchronous runs.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryRulesTest {

    private Context context;
    private DB db;

    @Before
    public void setUp() {
        // Clears the static DB instance first, so that getInstance below builds one for this
        // test's application.
        TestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        db = DB.getInstance(context);
    }

    /** Exam 1 holds questions 1 to 5; question 3 is cancelled. */
    @Test
    public void cancelledSettingAndLimitShapeATermsQuestions() {
        // With default preferences, cancelled question 3 is still listed, and a null limit returns
        // all five in id order.
        assertEquals(List.of(1, 2, 3, 4, 5), ids(db.getQuestionsWithLimitForIdTerm(context, null, "", "1", null, false, null, false)));
        // A limit of 2 keeps the two lowest ids, 1 and 2.
        assertEquals(List.of(1, 2), ids(db.getQuestionsWithLimitForIdTerm(context, null, "2", "1", 2, false, null, false)));

        // commit() writes synchronously, so the next query already sees the setting off and leaves
        // question 3 out.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("canceledQuestionPref", false).commit();
        assertEquals(List.of(1, 2, 4, 5), ids(db.getQuestionsWithLimitForIdTerm(context, null, "", "1", null, false, null, false)));
        // With limit 3 this gives 1, 2, 4 rather than 1, 2, 3, so cancelled questions are dropped
        // before the limit is applied.
        assertEquals(List.of(1, 2, 4), ids(db.getQuestionsWithLimitForIdTerm(context, null, "3", "1", 3, false, null, false)));
    }

    /** Ids asked for in order come back in the order given, across exams and specialities. */
    @Test
    public void orderedIdsComeBackInTheirOrder() {
        Set<Integer> ids = new LinkedHashSet<>(List.of(7, 2, 5, 30, 16));
        // LinkedHashSet keeps insertion order, and a null term puts no exam filter on the ids, so
        // 30 and 16 from other exams come back too.
        assertEquals(List.of(7, 2, 5, 30, 16), ids(db.getQuestionsWithLimitForIdTerm(context, null, "", null, null, false, ids, true)));
    }

    /** Random order keeps the same questions, within a speciality, and honours the limit. */
    @Test
    public void randomOrderKeepsTheSetAndTheLimit() {
        List<Integer> all = ids(db.getQuestionsWithLimitForIdTerm(context, "Pediatria", "", null, null, false, null, false));
        assertEquals(13, all.size());
        List<Integer> shuffled = ids(db.getQuestionsWithLimitForIdTerm(context, "Pediatria", "", null, null, true, null, false));
        // Comparing sorted sets ignores order, so the shuffled result passes only if it holds the
        // same ids.
        assertEquals(new TreeSet<>(all), new TreeSet<>(shuffled));
        // Equal size on top of equal sets rules out a repeated question.
        assertEquals(13, shuffled.size());

        List<Integer> limited = ids(db.getQuestionsWithLimitForIdTerm(context, "Pediatria", "4", null, 4, true, null, false));
        assertEquals(4, limited.size());
        // Four distinct ids out of four means the limited random pick repeats no question.
        assertEquals(4, new TreeSet<>(limited).size());
        assertTrue(all.containsAll(limited));
    }

    /** startAsync runs call() off the main thread and delivers its result on the main thread. */
    @Test
    public void startAsyncDeliversOnTheMainThread() {
        RecordingTask task = new RecordingTask(50, "async");
        task.startAsync("http://async");
        // The delivery is posted to the main looper, which Robolectric runs only while waitFor
        // idles it.
        TestSupport.waitFor(() -> task.deliveredOn.get() != null);
        assertEquals("async", task.delivered.get());
        assertSame(Looper.getMainLooper().getThread(), task.deliveredOn.get());
        // Threads are compared by identity, so call() must have run on a thread other than the
        // main one.
        assertTrue(task.calledOn.get() != Looper.getMainLooper().getThread());
    }

    /**
     * Keeps the query's order, so the tests can check ordering as well as membership.
     */
    private static List<Integer> ids(ArrayList<QuestionData> questions) {
        List<Integer> ids = new ArrayList<>();
        for (QuestionData question : questions) {
            ids.add(question.getId());
        }
        return ids;
    }

    /** A task that waits, returns a fixed result and records where it ran and what it got. */
    private static class RecordingTask extends BaseTask<String> {
        private final long delayMs;
        private final String result;
        final AtomicReference<Thread> calledOn = new AtomicReference<>();
        final AtomicReference<Thread> deliveredOn = new AtomicReference<>();
        /**
         * Starts as "nothing", so the check on delivered fails if setDataAfterLoading never runs.
         */
        final AtomicReference<String> delivered = new AtomicReference<>("nothing");

        RecordingTask(long delayMs, String result) {
            this.delayMs = delayMs;
            this.result = result;
        }

        @Override
        public String call() {
            calledOn.set(Thread.currentThread());
            try {
                // The delay means the result cannot be ready at the moment startAsync returns.
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                // An interruption yields "interrupted", so it fails the equality check instead of
                // throwing.
                return "interrupted";
            }
            return result;
        }

        @Override
        public void setDataAfterLoading(String data) {
            delivered.set(data);
            // deliveredOn is set after delivered and is the value the test waits on, so delivered
            // is already set when the wait ends.
            deliveredOn.set(Thread.currentThread());
        }
    }
}
