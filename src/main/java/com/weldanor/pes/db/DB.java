/*
 * Reads exam, question and exam-kind rows from the pes_exam, pes_question and pes_kind tables
 * through one shared instance, and turns each cursor row into ExamData, QuestionData or PesKind
 * objects. Each query is built as a string, run through the inherited execute, logged, and walked
 * row by row inside try-with-resources so the cursor is closed. An empty result gives an empty
 * list. Question queries join the three tables and read columns by position, so the SELECT order
 * and the constructor arguments must stay aligned. The rel_question column is optional: two
 * methods check for it first and pass null in its place when it is absent.
 */
package com.weldanor.pes.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.weldanor.utils.SqlUtils;
import com.weldanor.utils.db.embeded.DataBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class DB extends com.weldanor.utils.db.embeded.DB {
    private static final String PES_QUESTION_TABLE = "pes_question";
    private static final String REL_QUESTION_FIELD = "rel_question";

    /**
     * Shared instance, created lazily by getInstance and never reassigned afterwards.
     */
    private static DB instance;

    /**
     * The first call that passes a non-null context creates the instance, and later contexts are
     * ignored. A call with a null context before that returns null.
     */
    public static DB getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new DB(context);
        }

        return instance;
    }

    private DB(Context context) {
        super(context);
    }

    public ArrayList<ExamData> getListOfTermsAndYears(Context context, PesKind spec) {
        ArrayList<ExamData> list = new ArrayList<>();

        // With a kind given, only exams whose kind id matches are listed; without one, exams of
        // all kinds are listed. The newest year comes first, and within a year the higher term
        // does.
        String sql = (spec != null) ? "SELECT e.id, e.year, e.term, k.id, k.name FROM pes_exam e inner join pes_kind k on (e.kind_id = k.id) " +
                " WHERE k.id = " + spec.getId() : "SELECT e.id, e.year, e.term, k.id, k.name FROM pes_exam e inner join pes_kind k on (e.kind_id = k.id) ";

        sql += " ORDER BY e.year DESC, e.term DESC";

        try (Cursor cursor = execute(context, sql)) {
            Log.d("LIST_OF_TERMS", sql);

            // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
            // runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                list.add(new ExamData(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        new PesKind(cursor.getInt(3), cursor.getString(4))));
            }
        }

        return list;
    }

    public ArrayList<QuestionData> getQuestions(Context context, Integer[] ids) {
        ArrayList<QuestionData> list = new ArrayList<>();

        // Turns the array into an SQL list: {3, 7} prints as "[3, 7]" and becomes "(3, 7)".
        String in = Arrays.toString(ids).replace("[", "(").replace("]", ")");

        // Decides whether the SELECT asks for a 17th column, rel_question, since the table may not
        // have it.
        boolean columnExist = SqlUtils.isColumnExist(DataBase.getInstance(context), PES_QUESTION_TABLE, REL_QUESTION_FIELD);

        String sql = "SELECT q.id, e.id, e.year, e.term, k.id, k.name, q.num, q.question, q.a, q.b, q.c, q.d, q.e, q.correct, q.foto, q.canceled" +
                (columnExist ? ",q." + REL_QUESTION_FIELD : "")
                + " FROM pes_exam e, pes_question q, pes_kind k WHERE e.id=q.id_exam AND e.kind_id = k.id" +
                " AND q.id in " + in +
                " order by q.num";

        try (Cursor cursor = execute(context, sql)) {
            Log.d("QUESTIONS", sql);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                QuestionData questionData;
                // Column 16 exists only when rel_question was selected; otherwise the related
                // value is null. Columns 14 and 15 hold integers and become true only when equal
                // to 1.
                if (columnExist) {
                    questionData = new QuestionData(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                            new PesKind(cursor.getInt(4), cursor.getString(5)), cursor.getInt(6),
                            cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                            cursor.getString(11), cursor.getString(12), cursor.getString(13),
                            cursor.getInt(14) == 1, cursor.getInt(15) == 1, cursor.getString(16));
                } else {
                    questionData = new QuestionData(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                            new PesKind(cursor.getInt(4), cursor.getString(5)), cursor.getInt(6),
                            cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                            cursor.getString(11), cursor.getString(12), cursor.getString(13),
                            cursor.getInt(14) == 1, cursor.getInt(15) == 1, null);
                }

                list.add(questionData);
            }
        }

        return list;
    }

    public ArrayList<QuestionData> getRelatedQuestion(Context context, int relatedId, String examYear, String examTerm) {
        ArrayList<QuestionData> list = new ArrayList<>();

        // Unlike the other question queries, rel_question is selected here without checking that
        // the column exists, so the database must have it. The id, year and term are compared as
        // quoted text.
        String sql = "SELECT q.id, e.id, e.year, e.term, k.id, k.name, q.num, q.question, q.a, q.b, q.c, q.d, q.e, q.correct, q.foto," +
                "  q.canceled, q." + REL_QUESTION_FIELD + " FROM pes_exam e, pes_question q, pes_kind k WHERE e.id=q.id_exam AND e.kind_id=k.id" +
                " AND q.id= '" + relatedId + "' AND e.year= '" + examYear + "' AND e.term= '" + examTerm + "'";

        try (Cursor cursor = execute(context, sql)) {
            Log.d("RELATED_QUESTION", sql);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                QuestionData questionData = new QuestionData(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                        new PesKind(cursor.getInt(4), cursor.getString(5)), cursor.getInt(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getString(12), cursor.getString(13),
                        cursor.getInt(14) == 1, cursor.getInt(15) == 1, cursor.getString(16));

                list.add(questionData);
            }
        }

        return list;
    }

    /**
     * Builds one question query from optional filters: exam id, the canceled preference, an id set
     * and a kind name. It then adds an ordering mode and a row limit, and leaves out each filter
     * that is null.
     */
    public ArrayList<QuestionData> getQuestionsWithLimitForIdTerm(Context context, String spec, String limitText,
                                                                  String idTerm, Integer limit, boolean random,
                                                                  Set<Integer> ids, boolean order) {
        ArrayList<QuestionData> list = new ArrayList<>();

        boolean columnExist = SqlUtils.isColumnExist(DataBase.getInstance(context), PES_QUESTION_TABLE, REL_QUESTION_FIELD);

        String sql = "SELECT q.id, e.id, e.year, e.term, k.id, k.name, q.num, q.question, q.a, q.b, q.c, q.d, q.e, q.correct, q.foto, q.canceled" +
                (columnExist ? ",q." + REL_QUESTION_FIELD : "") +
                " FROM pes_exam e, pes_question q, pes_kind k WHERE e.id=q.id_exam AND e.kind_id = k.id ";

        StringBuilder query = new StringBuilder(sql);

        if (idTerm != null) {
            query.append("AND id_exam=").append(idTerm).append(" ");
        }

        // Canceled questions stay in unless the canceledQuestionPref preference is false; the
        // default is true.
        boolean showCanceled = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getBoolean("canceledQuestionPref", true);

        if (!showCanceled) {
            query.append(" AND canceled!=1 ");
        }

        // A non-null but empty set yields "IN ()", which SQLite treats as matching no row.
        if (ids != null) {
            String in = Arrays.toString(ids.toArray()).replace("[", "(").replace("]", ")");
            query.append(" AND q.id in ").append(in);
        }

        if (spec != null) {
            // With no wildcards added, LIKE matches the whole name, and SQLite ignores ASCII case.
            query.append(" AND k.name like '").append(spec).append("'");
        }

        // Random order takes precedence over every other mode.
        if (random) {
            query.append(" ORDER BY RANDOM() ");
        } else if (order && ids != null && !ids.isEmpty()) {
            // Keeps the set's iteration order: ids iterating 12 then 5 give WHEN 12 THEN 1 WHEN 5
            // THEN 2 ELSE 3, so question 12 sorts first, with ties broken by q.num.
            query.append(" ORDER BY CASE q.id ");
            int num = 1;

            for (Integer id : ids) {
                query.append(" WHEN ").append(id).append(" THEN ").append(num).append(" ");
                num++;
            }

            query.append(" ELSE ").append(num).append(" END, q.num ");
        } else if (ids != null && !ids.isEmpty()) {
            // With ids but no ordering request, rows group by kind name and then year; only term
            // is descending.
            query.append(" ORDER BY k.name, e.year, e.term desc");
        } else {
            query.append(" ORDER BY q.num");
        }

        // limit only switches the clause on; the number written is limitText exactly as given.
        if (limit != null && !limitText.isEmpty()) {
            query.append(" LIMIT ").append(limitText).append(" ");
        }

        sql = query.toString();

        Log.d("PES_QUESTION", sql);

        try (Cursor cursor = execute(context, sql)) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                QuestionData questionData;
                if (columnExist) {
                    questionData = new QuestionData(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                            new PesKind(cursor.getInt(4), cursor.getString(5)), cursor.getInt(6),
                            cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                            cursor.getString(11), cursor.getString(12), cursor.getString(13),
                            cursor.getInt(14) == 1, cursor.getInt(15) == 1, cursor.getString(16));
                } else {
                    questionData = new QuestionData(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                            new PesKind(cursor.getInt(4), cursor.getString(5)), cursor.getInt(6),
                            cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                            cursor.getString(11), cursor.getString(12), cursor.getString(13),
                            cursor.getInt(14) == 1, cursor.getInt(15) == 1, null);
                }

                list.add(questionData);
            }
        }

        return list;
    }

    public ArrayList<PesKind> getAllSpecs(Context context) {
        ArrayList<PesKind> list = new ArrayList<>();

        // There is no ORDER BY, so kinds come back in whatever order SQLite returns them.
        String sql = "SELECT id, name FROM pes_kind";

        try (Cursor cursor = execute(context, sql)) {
            Log.d("LIST_OF_SPECS", sql);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                list.add(new PesKind(cursor.getInt(0), cursor.getString(1)));
            }
        }

        return list;

    }
}
