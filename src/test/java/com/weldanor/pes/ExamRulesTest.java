/*
 * Robolectric tests that pin down the rules an exam rests on, each starting from the main activity
 * or working on the app's objects directly. Correct-answer strings go through
 * QuestionData.changeStringAnswerToAnswer. The options screen is navigated to directly, and the
 * arguments of the question list it starts are checked. A shuffled question is reopened until its
 * order changes, and clicks are checked against original letters. Saved exams go into
 * InternalDBHelper and are read back both through it and by raw SQL through ExamTest.rows, which
 * shares ExamTest's helpers and SPEC.
 */
package com.weldanor.pes;

import static com.weldanor.pes.ExamTest.SPEC;
import static com.weldanor.pes.ExamTest.choose;
import static com.weldanor.pes.ExamTest.color;
import static com.weldanor.pes.TestSupport.content;
import static com.weldanor.pes.TestSupport.open;
import static com.weldanor.pes.ExamTest.openQuestion;
import static com.weldanor.pes.ExamTest.rows;
import static com.weldanor.pes.ExamTest.slotShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.db.PesKind;
import com.weldanor.pes.db.QuestionData;
import com.weldanor.pes.fragments.CurrentExamOptionsFragment;
import com.weldanor.pes.objects.Answer;
import com.weldanor.pes.objects.AnsweredQuestion;
import com.weldanor.pes.objects.ExamHistoryObject;
import com.weldanor.pes.objects.ExamRange;
import com.weldanor.pes.objects.ExamTypes;
import com.weldanor.pes.utils.Globals;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules an exam rests on: correct-answer strings, exam options read back from the dialog
 * texts, shuffled answers stored by their original letter, and saved exams.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamRulesTest {

    @Test
    public void correctAnswerStringsBecomeAnswers() {
        // A slash-separated string yields one answer per letter, in the order written.
        assertEquals(List.of(Answer.A, Answer.C), QuestionData.changeStringAnswerToAnswer("A/C"));
        assertEquals(List.of(Answer.E), QuestionData.changeStringAnswerToAnswer("E"));
        // Cancelled: X alone, X with other letters, or nothing at all.
        assertEquals(List.of(Answer.X), QuestionData.changeStringAnswerToAnswer("X"));
        // Any X among the letters makes the whole question cancelled, so the B here is dropped.
        assertEquals(List.of(Answer.X), QuestionData.changeStringAnswerToAnswer("B/X"));
        assertEquals(List.of(Answer.X), QuestionData.changeStringAnswerToAnswer(""));
        // Separators and spaces alone count as no letters, and the question is cancelled just like
        // with the empty string.
        assertEquals(List.of(Answer.X), QuestionData.changeStringAnswerToAnswer(" / "));
    }

    @Test
    public void examOptionsReadCountKindAndAnswerOrderFromTheDialogTexts() {
        PesYearsActivity activity = TestSupport.startMain();
        // Round i pairs counts[i] and orders[i] with ExamTypes.values()[i], so the loop needs at
        // least three ExamTypes constants or it throws.
        String[] counts = {"20", "Cały egzamin", "10"};
        String[] orders = {"Tak", "Nie", "Tak"};
        for (int i = 0; i < 3; i++) {
            Bundle args = new Bundle();
            args.putString("year", "2024");
            args.putString("term", "wiosna");
            args.putString("kind", SPEC);
            // A fresh options fragment is pushed each round with year, term and kind arguments, so
            // the lists never have to be walked.
            activity.navigate(CurrentExamOptionsFragment.newInstace(args), NavigationLevel.FOURTH);
            // Idling lets the fragment create its view before content(activity) reads it.
            TestSupport.idle();
            View options = content(activity);
            ExamTypes kind = ExamTypes.values()[i];
            choose(options, R.id.questionCountButton, counts[i]);
            choose(options, R.id.examKindButton, activity.getString(kind.getDescription()));
            choose(options, R.id.randomOrderButton, orders[i]);
            TestSupport.click(options.findViewById(R.id.startBanner));

            // After start, the content fragment is the question list, and its arguments carry the
            // options read back from the dialog texts.
            Bundle exam = activity.getSupportFragmentManager().findFragmentById(R.id.content).getArguments();
            // The message names the round, so a failing assertion shows which combination broke.
            String what = counts[i] + ", " + kind + ", " + orders[i];
            // A number limits the count; the full-exam label means no limit.
            assertEquals(what, i == 1 ? null : Integer.valueOf(counts[i]), exam.get("questionsCount"));
            assertEquals(what, kind, exam.getSerializable("examType"));
            // Only the "Tak" label sets randomAnswers; "Nie" leaves it false.
            assertEquals(what, orders[i].equals("Tak"), exam.getBoolean("randomAnswers"));
        }
    }

    @Test
    public void aShuffledAnswerIsJudgedAndStoredByItsOriginalLetter() {
        PesYearsActivity activity = TestSupport.startMain();
        open(activity, SPEC, "2024", "wiosna");
        // This mode judges each click at once, and random order shuffles the slots.
        choose(content(activity), R.id.examKindButton, "Do poprawnej odpowiedzi");
        choose(content(activity), R.id.randomOrderButton, "Tak");
        TestSupport.click(content(activity).findViewById(R.id.startBanner));
        // Question 2, correct A and C; reopened until its answers are out of their order.
        String[] texts = {"drżenie rąk i nadmierna potliwość", "bradykardia zatokowa",
                "zaburzenia świadomości", "suchość skóry", "wielomocz"};
        openQuestion(activity, "2024 wiosna pytanie 2");
        // The loop stops once the original A text sits outside slot A, or after 20 reopenings so
        // it cannot run forever; the assertion below fails if it never moved.
        for (int tries = 0; slotShowing(activity, texts[0]).getId() == R.id.aAnswer && tries < 20; tries++) {
            // Going back to the list and reopening gives the question a new draw of the order.
            activity.onBackPressed();
            TestSupport.idle();
            openQuestion(activity, "2024 wiosna pytanie 2");
        }
        assertNotEquals(R.id.aAnswer, slotShowing(activity, texts[0]).getId());

        // The application's adapter holds the question the screen writes its answer into.
        AnsweredQuestion question = ((Globals) activity.getApplication()).getAdapter().getClickedQuestion();
        for (int i = 0; i < texts.length; i++) {
            // texts is in original A to E order, so index i names the letter, whichever slot now
            // shows the text.
            Answer original = Answer.values()[i];
            TextView slot = slotShowing(activity, texts[i]);
            TestSupport.click(slot);
            // The recorded answer is the original letter, not the letter of the slot clicked.
            assertEquals(original, question.getAnswer());
            boolean correct = original == Answer.A || original == Answer.C;
            assertEquals(texts[i], color(activity, correct ? R.color.correct_answer : R.color.wrong_answer),
                    slot.getCurrentTextColor());
        }
    }

    @Test
    public void savedExamsLoadWithTheirAnswersAndAreRemoved() {
        PesYearsActivity activity = TestSupport.startMain();
        // As the exam's question list does: the exams of its speciality.
        PesYearsActivity.reloadDbDatasIfNeeded(activity, new PesKind(1, SPEC));
        InternalDBHelper helper = InternalDBHelper.getInstance(activity);
        // Dates 1000 and 2000 are the keys getExam looks the two exams up by; the term exam
        // answers B, A, none against correct B, A/C, cancelled.
        helper.putExam(0, exam("2024", "wiosna", 1000L, ExamRange.TERM_EXAM, Answer.B, Answer.A, Answer.NONE));
        helper.putExam(0, exam(null, null, 2000L, ExamRange.FULL_EXAM, Answer.A, Answer.C, Answer.A));

        ExamHistoryObject term = helper.getExam(activity, 1000L, true);
        assertEquals(ExamRange.TERM_EXAM, term.getExamRange());
        assertEquals("2024 wiosna " + SPEC, term.getYear() + " " + term.getTerm() + " " + term.getSpec());
        assertEquals(3, term.getQuestionCount());
        // B matches question 1, and A counts on question 2 because A is among its correct letters;
        // no answer on the cancelled one gives 2.
        assertEquals(2, term.getCorrectAnswers());
        assertEquals(30000L, term.getTime());
        List<String> answers = new ArrayList<>();
        for (AnsweredQuestion q : term.getQuestionData()) {
            answers.add(q.getQuestion().getId() + ":" + q.getAnswer() + q.getCorrectAnswer());
        }
        // Each entry is id, then the given answer, then the list of correct answers; the cancelled
        // question shows [X].
        assertEquals(List.of("1:B[B]", "2:A[A, C]", "3:NONE[X]"), answers);

        ExamHistoryObject full = helper.getExam(activity, 2000L, false);
        assertEquals(ExamRange.FULL_EXAM, full.getExamRange());
        // A, C, A against B, A/C, cancelled: only C on question 2 counts, giving 1.
        assertEquals(1, full.getCorrectAnswers());

        // Removal goes by the database id, not by the date.
        helper.removeExam(term.getDbId());
        assertNull(helper.getExam(activity, 1000L, true));
        // Only the full exam's row is left, and only its answers remain below, so removing an exam
        // also removes its stored answers.
        assertEquals(List.of("2000"), rows(activity, "SELECT dateOfExam FROM pes_result"));
        assertEquals(List.of("A", "C", "A"), rows(activity, "SELECT answer FROM pes_result_q ORDER BY id_q"));
    }

    /** An exam over questions 1-3 of 2024 wiosna (correct B, A/C, cancelled) with the given answers. */
    private static ExamHistoryObject exam(String year, String term, long date, ExamRange range, Answer... given) {
        ArrayList<AnsweredQuestion> questions = new ArrayList<>();
        // Questions 1 to 3 come back in id order, matching the correct answers listed in the
        // comment above.
        for (QuestionData data : PesYearsActivity.db.getQuestions(RuntimeEnvironment.getApplication(), new Integer[]{1, 2, 3})) {
            AnsweredQuestion q = new AnsweredQuestion(data);
            // Correct answers are derived from the stored string the same way the app derives
            // them.
            q.setCorrectAnswer(QuestionData.changeStringAnswerToAnswer(data.getCorrect()));
            // given is indexed by how many questions are already added, so the i-th question gets
            // the i-th answer; fewer than three answers would throw.
            q.setAnswer(given[questions.size()]);
            questions.add(q);
        }
        ExamHistoryObject exam = new ExamHistoryObject();
        exam.setYear(year);
        exam.setTerm(term);
        exam.setSpec(SPEC);
        exam.setDate(date);
        exam.setTime(30000L);
        exam.setExamRange(range);
        exam.setQuestionData(questions);
        return exam;
    }
}
