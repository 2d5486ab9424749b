/*
 * Gives the whole process one handle to an SQLite database that ships as an app asset. The first
 * getInstance call builds the helper, which copies the asset into the app's database directory
 * when no file is there yet, then opens the file with SQLiteDatabase.openDatabase and keeps that
 * handle in the database field for every later query. putExam stores a finished exam as one
 * pes_result row plus one pes_result_q row per answered question, linked by the new row id.
 * getExam and getAllExamWithoutQuestions read those rows back. prepareExamRange and
 * prepareQuestionsForExam rebuild the range, term, year and question details from the static exam
 * and question data held by PesYearsActivity.
 */
package com.weldanor.pes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.objects.Answer;
import com.weldanor.pes.objects.AnsweredQuestion;
import com.weldanor.pes.objects.ExamHistoryObject;
import com.weldanor.pes.objects.ExamRange;
import com.weldanor.utils.Utils;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class InternalDBHelper extends SQLiteOpenHelper {

    /**
     * Set by the constructor, which only getInstance calls, so it is assigned once per process and
     * shared by copyDataBase and openDataBase.
     */
    private static String DB_PATH;

    private static final String DB_NAME = "pesdb_widget.sqlite3";

    /**
     * Passed to the superclass and logged by openDataBase next to the version stored in the file;
     * nothing here compares the two.
     */
    private static final int DB_VERSION = 1;

    /**
     * The read-write handle every query and insert goes through; it stays null until openDataBase
     * succeeds.
     */
    private SQLiteDatabase database;

    private static InternalDBHelper sInstance;

    /**
     * Running totals used only in the copy log messages; the constructor resets them before each
     * copy.
     */
    private int bytes_copied = 0;
    private int blocks_copied = 0;


    /**
     * Synchronized, so two threads making the first call at once still build one helper and copy
     * the asset at most once. Later calls ignore their context argument.
     */
    public static synchronized InternalDBHelper getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new InternalDBHelper(context);
        }
        return sInstance;
    }


    /**
     * Copies the bundled database from the assets folder on first use, then opens it.
     */
    private InternalDBHelper(Context context) {

        // The name given to super is the same file the copy writes and openDataBase opens.
        super(context, DB_NAME, null, DB_VERSION);
        // DB_PATH is the directory of getDatabasePath(DB_NAME), where the copy writes, with a
        // trailing separator, so openDataBase reads DB_PATH + DB_NAME from the same place.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
        // When the file is missing, checkDataBase also creates its parent directory, so the output
        // stream opened in copyDataBase has somewhere to write.
        boolean dbExist = checkDataBase(context);


        if (!dbExist) {
            bytes_copied = 0;
            blocks_copied = 0;
            this.createDataBase(context);
        }

        // Runs on both paths, so a fresh copy and an existing file are opened the same way; a
        // failure here escapes through getInstance.
        openDataBase();
    }


    /**
     * Copies the database from the assets folder; removes a partially written file on failure.
     */
    private void createDataBase(Context context) {

        try {
            copyDataBase(context);
        } catch (IOException e) {

            // The partial file has to go because checkDataBase tests only for existence: a
            // truncated copy left on disk would be opened on every later start instead of being
            // copied again.
            File db_file = new File(context.getDatabasePath(DB_NAME).getPath());
            if (db_file.exists()) {
                db_file.delete();
            }

            e.printStackTrace();
            // Rethrown unchecked, so construction fails instead of going on to open a missing
            // file.
            throw new RuntimeException("Error copying database (see stack-trace above)");

        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(Context context) {


        boolean return_value = false;
        File db_file = new File(context.getDatabasePath(DB_NAME).getPath());
        if (db_file.exists()) {

            return_value = true;

        } else {

            // On a fresh install the databases directory may not exist yet, and opening a
            // FileOutputStream inside it would fail.
            File db_file_dir = db_file.getParentFile();
            if (!db_file_dir.exists()) {

                db_file_dir.mkdirs();

            }


        }


        return return_value;
    }

    /**
     * Copies the database from the assets folder into the application's database path.
     * This is done by transferring bytestream.
     */
    private void copyDataBase(Context context) throws IOException {
        String message;
        //Open your local db as the input stream
        message = String.format("Initiated Copy of the database file %s from the assets folder.", DB_NAME);
        Log.d("COPYDATABASE", message);
        // Throws IOException when the asset is missing, which createDataBase turns into a
        // RuntimeException after cleanup.
        InputStream myInput = context.getAssets().open(DB_NAME);

        // Target path, used in the log messages
        String outFileName = String.format("%s%s", DB_PATH, DB_NAME);
        message = String.format("Asset file %s found so attmepting to copy to %s", DB_NAME, outFileName);
        Log.d("COPYDATABASE", message);
        //Open the target database file as the output stream

        File db_file = new File(context.getDatabasePath(DB_NAME).toString());
        Log.d("DBPATH", "path is " + db_file.getPath());
        // The plain FileOutputStream is wrapped by an instrumentation factory; the bytes still go
        // to db_file, the path checkDataBase tested.
        OutputStream myOutput = SentryFileOutputStream.Factory.create(new FileOutputStream(db_file), db_file);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // The read returns -1 at end of stream, so the > 0 test ends the loop. If every read fills
        // the buffer, a 2500-byte asset is copied as blocks of 1024, 1024 and 452 bytes, leaving
        // blocks_copied at 3 and bytes_copied at 2500.
        while ((length = myInput.read(buffer)) > 0) {
            blocks_copied += 1;
            message = String.format("Ateempting copy of block %d which has %d bytes.", blocks_copied, length);
            Log.d("COPYDATABASE", message);
            myOutput.write(buffer, 0, length);
            bytes_copied += length;
        }

        message = String.format("Finished copying Database %s from the assets folder, to  %s%dwere copied, in %d blocks of size %d.",
                DB_NAME, outFileName, bytes_copied, blocks_copied, 1024);
        Log.d("COPYDATABASE", message);

        //Close the streams
        myOutput.flush();
        // The constructor opens this file right after the method returns, so all bytes must be
        // written and the stream closed here.
        myOutput.close();
        myInput.close();
        Log.d("COPYDATABASE", "All Streams have been flushed and closed.");


    }

    private void openDataBase() throws SQLException {

        int actual_version = 0;
        //Open the database
        String myPath = DB_PATH + DB_NAME;
        // Opened directly rather than through getWritableDatabase, so the helper's own version
        // handling does not run for this handle. An unreadable file throws SQLiteException.
        database =  SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        actual_version = database.getVersion();
        Log.d("ACTUAL_DB_VERSION", String.valueOf(actual_version));
        Log.d("NEW_DB_VERSION", String.valueOf(DB_VERSION));
    }

    @Override
    public synchronized void close() {

        // Closes the directly opened handle, which the superclass does not track, before the
        // superclass closes whatever it holds.
        if (database != null)
            database.close();
        super.close();
    }

    /**
     * Empty because the tables come with the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only logs the two versions; no migration is applied.
        Log.d("INTERNAL_DB_UPGRADE", String.format("z wersji %d do wersji %d", oldVersion, newVersion));

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        Log.d("DBCONFIGURE", "Database has been configured ");

    }


    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.d("DBOPENED", "Database has been opened.");
    }

    public void putExam(long startTime, ExamHistoryObject examResult) {
        // startTime only appears in this log line; the stored dateOfExam comes from
        // examResult.getDate().
        Log.i("DESCRIPTIONS_INFO", "saveData(" + startTime + ")");
        int id_exam = 0;
        // Term exams get their id by matching year and term in PesYearsActivity.examDatas. The
        // last match wins, and with no match id_exam stays 0. Every other range carries its own
        // id.
        if (examResult.getExamRange() == ExamRange.TERM_EXAM) {
            for (ExamData ed : PesYearsActivity.examDatas) {
                if (ed.getYear().equals(examResult.getYear()) && ed.getTerm().equals(examResult.getTerm())) {
                    id_exam = ed.getId();
                }
            }
        } else {
            id_exam = examResult.getExamRange().getId();
        }

        int correct = 0;
        for (AnsweredQuestion q : examResult.getQuestionData()) {
            // An answer counts when it is one of the accepted answers; for example, accepted [A,
            // C] and answer C add 1.
            if (q.getCorrectAnswer().contains(q.getAnswer())) {
                correct += 1;
            }
        }

        ContentValues cv = new ContentValues();
        String[] columns = new String[]{"spec", "dateOfExam", "limitOfExam", "correctAnswers", "timeOfExam", "id_exam"};
        String[] values = new String[]{examResult.getSpec(), String.valueOf(examResult.getDate()), String.valueOf(examResult.getQuestionData().size()),
                String.valueOf(correct), String.valueOf(examResult.getTime()), String.valueOf(id_exam)};
        for (int i = 0; i < columns.length; i++) {
            // With a null spec the column is left out, so the row takes the table's default
            // instead of an explicit null.
            if (examResult.getSpec() == null && i == 0) {
                continue;
            }
            cv.put(columns[i], values[i]);
        }
        // CONFLICT_REPLACE replaces a row that clashes on a unique constraint. The returned row id
        // is the key the question rows below point to.
        long id = database.insertWithOnConflict("pes_result", "_id", cv, SQLiteDatabase.CONFLICT_REPLACE);


        for (AnsweredQuestion question : examResult.getQuestionData()) {
            // Stores the enum's name so that prepareQuestionsForExam can rebuild the answer with
            // Answer.valueOf.
            database.execSQL(String.format(Utils.PL, "INSERT INTO pes_result_q (id_r, id_q, answer) VALUES (%d, %d, '%s')", id, question.getQuestion().getId(), question.getAnswer().name()));
        }
    }

    public void removeExam(int id) {
        Log.i("REMOVE_RESULT", String.format("id = %d", id));
        // The question rows are removed first, then the result row, both matched on the same id.
        database.delete("pes_result_q", "id_r = ?", new String[]{String.valueOf(id)});
        database.delete("pes_result", "id = ?", new String[]{String.valueOf(id)});
    }

    public ExamHistoryObject getExam(Context context, long startTime, boolean loadQuestions) {
        ExamHistoryObject result = null;
        // Matches rows whose dateOfExam equals startTime; when several match, the loop keeps the
        // last one in id order.
        String dbQuery = String.format(Utils.PL, "SELECT id, dateOfExam, limitOfExam, correctAnswers, timeOfExam, id_exam, spec FROM pes_result WHERE dateOfExam=%d ORDER BY dateOfExam, id", startTime);
        try (Cursor cursor = database.rawQuery(dbQuery, null)) {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body does
            // not run and result stays null. prepareExamRange then throws on the null, the catch
            // logs it, and null is returned.
            cursor.moveToFirst();
            int id = -1;
            int id_exam = -1;
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(0);
                result = new ExamHistoryObject();
                result.setDbId(id);
                result.setDate(cursor.getLong(1));
                result.setQuestionCount(cursor.getInt(2));
                result.setCorrectAnswers(cursor.getInt(3));
                result.setTime(cursor.getLong(4));
                id_exam = cursor.getInt(5);
                result.setSpec(cursor.getString(6));

                cursor.moveToNext();
            }
            prepareExamRange(context, result, id_exam);
            if (loadQuestions) {
                // id holds the last row read, so the questions belong to the same row as the
                // returned result.
                ArrayList<AnsweredQuestion> questions = prepareQuestionsForExam(context, id);

                if (result != null) {
                    result.setQuestionData(questions);
                }
            }
        } catch (Exception e) {
            Log.e("ERROR", "getting exam error", e);
        }
        return result;
    }

    /**
     * Any id that is neither the full-exam nor the favourites id is treated as a term exam. The
     * exam data is reloaded if needed before the scan. The first entry with a matching id sets the
     * spec name, and for term exams also the term and year; with no match those fields keep their
     * earlier values.
     */
    private static void prepareExamRange(Context context, ExamHistoryObject eho, int id_exam) {
        if (id_exam == ExamRange.FULL_EXAM.getId()) {
            eho.setExamRange(ExamRange.FULL_EXAM);
        } else if (id_exam == ExamRange.FAVOURITIES_EXAM.getId()) {
            eho.setExamRange(ExamRange.FAVOURITIES_EXAM);
        } else {
            eho.setExamRange(ExamRange.TERM_EXAM);
        }
        PesYearsActivity.reloadDbDatasIfNeeded(context, null);
        for (ExamData ed : PesYearsActivity.examDatas) {
            if (ed.getId() == id_exam) {
                if (eho.getExamRange() == ExamRange.TERM_EXAM) {
                    eho.setTerm(ed.getTerm());
                    eho.setYear(ed.getYear());
                }
                eho.setSpec(ed.getSpec().getName());
                break;
            }
        }
    }

    public String getQuestionPhoto(int id) {
        // Stays empty when there is no row or the query fails; when several rows match, the last
        // one read wins.
        String result = "";
        String dbQuery = String.format(Utils.PL, "SELECT photo FROM pes_photo WHERE question_id = %d;", id);
        try (Cursor cursor = database.rawQuery(dbQuery, null)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result = cursor.getString(0);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveQuestionPhoto(int id, String photo) {
        ContentValues cv = new ContentValues();
        String[] columns = new String[]{"photo", "question_id"};
        String[] values = new String[]{photo, String.valueOf(id)};
        for (int i = 0; i < columns.length; i++) {
            cv.put(columns[i], values[i]);
        }
        // A row that clashes on a unique constraint is replaced rather than raising an error.
        database.insertWithOnConflict("pes_photo", "_id", cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<String> getAllSpecs() {
        // The list is empty when the table has no rows or the query fails.
        ArrayList<String> result = new ArrayList<>();
        String dbQuery = "SELECT spec FROM mobile_app_spec";
        try (Cursor cursor = database.rawQuery(dbQuery, null)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.add(cursor.getString(0));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ArrayList<ExamHistoryObject> getAllExamWithoutQuestions(Context context) {
        ArrayList<ExamHistoryObject> result = new ArrayList<>();
        // DESC applies only to the date, so rows are grouped by spec and then exam id, newest
        // first within each group.
        String dbQuery = "SELECT id, dateOfExam, limitOfExam, correctAnswers, timeOfExam, id_exam, spec FROM pes_result ORDER BY spec, id_exam, dateOfExam DESC ";
        try (Cursor cursor = database.rawQuery(dbQuery, null)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExamHistoryObject eho = new ExamHistoryObject();
                eho.setDbId(cursor.getInt(0));
                eho.setDate(cursor.getLong(1));
                eho.setQuestionCount(cursor.getInt(2));
                eho.setCorrectAnswers(cursor.getInt(3));
                eho.setTime(cursor.getLong(4));
                // prepareExamRange overwrites this spec with the exam data's spec name when an
                // entry matches id_exam.
                eho.setSpec(cursor.getString(6));
                prepareExamRange(context, eho, cursor.getInt(5));
                result.add(eho);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private ArrayList<AnsweredQuestion> prepareQuestionsForExam(Context context, int exam_id) {

        ArrayList<AnsweredQuestion> result = new ArrayList<>();

        String dbQuery = String.format(Utils.PL, "SELECT id_q, answer FROM pes_result_q WHERE id_r=%d", exam_id);
        // Maps question id to stored answer; if an id repeats, the answer read last is kept.
        HashMap<Integer, Answer> questionAnswerMap = new HashMap<>();
        try (Cursor cursor = database.rawQuery(dbQuery, null)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Answer.valueOf throws on an unknown name. The catch logs it, and the map keeps
                // only the rows read so far.
                questionAnswerMap.put(cursor.getInt(0), Answer.valueOf(cursor.getString(1)));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("ERROR", "getting questions error", e);
        }


        // The array is sized to the key count so toArray fills it. Its order follows the HashMap,
        // not the stored order.
        Integer[] qid = new Integer[questionAnswerMap.size()];
        // The question details come from PesYearsActivity.db, so only questions it returns appear
        // in the result.
        for (QuestionData q : PesYearsActivity.db.getQuestions(context, questionAnswerMap.keySet().toArray(qid))) {
            AnsweredQuestion aq = new AnsweredQuestion(q);
            aq.setAnswer(questionAnswerMap.get(q.getId()));
            // The accepted answers are parsed from the question's own correct string, not from
            // anything stored with the result.
            aq.setCorrectAnswer(QuestionData.changeStringAnswerToAnswer(aq.getQuestion().getCorrect().trim()));
            result.add(aq);
        }
        return result;
    }
}
