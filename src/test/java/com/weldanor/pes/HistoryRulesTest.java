package com.weldanor.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.adapters.ResultAdapter;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.db.PesKind;
import com.weldanor.pes.db.QuestionData;
import com.weldanor.pes.objects.Answer;
import com.weldanor.pes.objects.AnsweredQuestion;
import com.weldanor.pes.objects.ExamHistoryObject;
import com.weldanor.pes.objects.ExamRange;
import com.weldanor.pes.utils.FavUtils;
import com.weldanor.pes.utils.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The rules the results history and the favourites rest on: favourites kept in preferences, and
 * results grouped by speciality and exam with their percentages handed to the statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

    private static final PesKind INTERNAL = new PesKind(1, "Choroby wewnętrzne");
    private static final PesKind PEDIATRICS = new PesKind(2, "Pediatria");

    /** Each write is seen at once and survives a fresh cache (a restarted app). */
    @Test
    public void favouritesAreStoredAndReadBackAfterAReload() {
        TestSupport.resetSingletons();
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(FavUtils.getFavourites(context).isEmpty());
        FavUtils.addFavourite(context, 12);
        FavUtils.setFavourite(context, 7, true);
        FavUtils.addFavourite(context, 7);
        assertTrue(FavUtils.isFavourite(context, 12));
        TestSupport.resetSingletons();
        assertEquals(Set.of(7, 12), FavUtils.getFavourites(context));

        FavUtils.setFavourite(context, 12, false);
        assertFalse(FavUtils.isFavourite(context, 12));
        TestSupport.resetSingletons();
        assertEquals(Set.of(7), FavUtils.getFavourites(context));
        FavUtils.remFavourite(context, 7);
        TestSupport.resetSingletons();
        assertTrue(FavUtils.getFavourites(context).isEmpty());
    }

    /**
     * Sections start where speciality or exam name changes (the same term of another speciality
     * is a new section); favourites and full exams are named, not dated; each group hands its
     * percentages of correct answers, by exam date, to Globals under "spec, name".
     */
    @Test
    public void resultsGroupBySpecialityAndExamAndHandTheirPercentagesToGlobals() {
        TestSupport.resetSingletons();
        Context context = RuntimeEnvironment.getApplication();
        save(context, INTERNAL, ExamRange.TERM_EXAM, "2024 wiosna", 1000, "1:B", "2:C", "4:A", "5:NONE");
        save(context, INTERNAL, ExamRange.TERM_EXAM, "2024 wiosna", 2000, "1:A", "2:A", "4:B", "5:NONE");
        save(context, INTERNAL, ExamRange.FULL_EXAM, null, 3000, "1:B", "6:E", "12:A");
        save(context, null, ExamRange.FAVOURITIES_EXAM, null, 4000, "2:A", "15:B", "16:E", "17:NONE");
        save(context, PEDIATRICS, ExamRange.TERM_EXAM, "2024 wiosna", 5000, "15:A");

        ResultAdapter adapter = new ResultAdapter(context,
                InternalDBHelper.getInstance(context).getAllExamWithoutQuestions(context));
        assertEquals("[Ulubione, Wszystkie, 2024 wiosna, 2024 wiosna]", Arrays.toString(adapter.getSections()));
        List<Integer> sections = new ArrayList<>();
        List<Integer> specGroups = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            sections.add(adapter.getSectionForPosition(i));
            specGroups.add(adapter.getSpecSectionForPosition(i));
        }
        assertEquals(List.of(0, 1, 2, 2, 3), sections);
        assertEquals(List.of(0, 1, 1, 1, 2), specGroups);
        assertEquals(4, adapter.getPositionForSection(3));

        Map<String, Map<Long, Float>> expected = new TreeMap<>();
        expected.put("Ulubione", Map.of(4000L, 75f));
        expected.put("Choroby wewnętrzne, Wszystkie", Map.of(3000L, 200f / 3));
        expected.put("Choroby wewnętrzne, 2024 wiosna", Map.of(1000L, 50f, 2000L, 25f));
        expected.put("Pediatria, 2024 wiosna", Map.of(5000L, 0f));
        assertEquals(expected, new TreeMap<>(((Globals) context).getPercentages()));
    }

    /** Stores an exam on real questions, each given as "question id:answer". */
    private static void save(Context context, PesKind kind, ExamRange range, String yearAndTerm, long date,
                             String... answers) {
        // putExam finds a term exam's id among the exams loaded for its speciality.
        PesYearsActivity.reloadDbDatasIfNeeded(context, kind);
        ExamHistoryObject exam = new ExamHistoryObject();
        exam.setSpec(kind == null ? null : kind.getName());
        exam.setExamRange(range);
        if (yearAndTerm != null) {
            exam.setYear(yearAndTerm.split(" ")[0]);
            exam.setTerm(yearAndTerm.split(" ")[1]);
        }
        exam.setDate(date);
        ArrayList<AnsweredQuestion> questions = new ArrayList<>();
        for (String answer : answers) {
            String[] idAndAnswer = answer.split(":");
            QuestionData question = PesYearsActivity.db.getQuestions(context,
                    new Integer[]{Integer.valueOf(idAndAnswer[0])}).get(0);
            AnsweredQuestion answered = new AnsweredQuestion(question);
            answered.setCorrectAnswer(QuestionData.changeStringAnswerToAnswer(question.getCorrect()));
            answered.setAnswer(Answer.valueOf(idAndAnswer[1]));
            questions.add(answered);
        }
        exam.setQuestionData(questions);
        InternalDBHelper.getInstance(context).putExam(date, exam);
    }
}
