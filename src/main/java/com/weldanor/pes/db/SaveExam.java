/*
 * Saves a finished exam off the UI thread, then opens the result screen. onPreExecute shows a
 * spinner that cannot be cancelled. doInBackground builds an ExamHistoryObject from the
 * constructor arguments and the adapter's question data, picks the exam range and hands the object
 * to InternalDBHelper.putExam. onPostExecute then navigates to ResultFragment with the same year,
 * term, spec, time and favourites flag and dismisses the dialog. The context is cast to Activity
 * and to NavigateActivity, so it must be both.
 */
package com.weldanor.pes.db;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.weldanor.pes.R;
import com.weldanor.pes.fragments.ResultFragment;
import com.weldanor.pes.objects.ExamHistoryObject;
import com.weldanor.pes.objects.ExamRange;
import com.weldanor.pes.utils.Globals;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import java.lang.ref.WeakReference;
import java.util.Date;

public class SaveExam extends AsyncTask<Void, Integer, Void> {

    /**
     * Held weakly so a pending task does not keep the activity alive; get() returns null once the
     * activity is collected.
     */
    private WeakReference<Context> weakContext;
    private String year;
    private String term;
    private String spec;
    private Date examDate;
    private ProgressDialog progressDialog;
    private long time;
    private Globals globals;
    private boolean fromFavourities;
    /**
     * Passed to putExam, which only logs it.
     */
    private long startTime;

    public SaveExam(Context context, long time, String year, String term, String spec, Date examDate, Globals globals,
                    boolean fromFavourities, long startTime) {
        this.time = time;
        this.weakContext = new WeakReference<>(context);
        this.year = year;
        this.term = term;
        this.spec = spec;
        this.examDate = examDate;
        this.globals = globals;
        this.fromFavourities = fromFavourities;
        this.startTime = startTime;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(weakContext.get());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(weakContext.get().getString(R.string.counting));
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setMax(1);
            // No dialog is shown on an activity that is already finishing.
            if (!((Activity) weakContext.get()).isFinishing()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        progressDialog.setProgress(progress[0]);
        if (progressDialog.getMax() > 1) {
            progressDialog.setMessage(weakContext.get().getString(R.string.counting));
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        ExamHistoryObject examHistoryObject = new ExamHistoryObject();
        examHistoryObject.setYear(year);
        examHistoryObject.setTerm(term);
        examHistoryObject.setSpec(spec);
        examHistoryObject.setTime(time);
        examHistoryObject.setDate(examDate.getTime());
        examHistoryObject.setQuestionData(globals.getAdapter().getQuestionData());
        // Favourites take precedence. Otherwise a missing year or term means the full exam, and
        // both present mean a term exam, whose id putExam looks up by year and term.
        if (fromFavourities) {
            examHistoryObject.setExamRange(ExamRange.FAVOURITIES_EXAM);
        } else if (year == null || term == null) {
            examHistoryObject.setExamRange(ExamRange.FULL_EXAM);
        } else {
            examHistoryObject.setExamRange(ExamRange.TERM_EXAM);
        }
        // The count is the size of the same adapter list stored above.
        examHistoryObject.setQuestionCount(globals.getAdapter().getQuestionData().size());
        // Runs on the background thread, so a first getInstance call here also does the asset copy
        // off the UI thread.
        InternalDBHelper.getInstance(weakContext.get()).putExam(startTime, examHistoryObject);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The exam is saved by now. An activity that is gone, or destroyed with its dialog, gets
        // no result screen.
        Activity activity = (Activity) weakContext.get();
        if (activity == null || activity.isDestroyed())
            return;
        Bundle bundle = new Bundle();
        bundle.putString("year", year);
        bundle.putString("term", term);
        bundle.putString("kind", spec);
        bundle.putLong("time", time);
        bundle.putBoolean("from_favourities", fromFavourities);
        bundle.putBoolean("history", false);
        ResultFragment fragment = ResultFragment.newInstace(bundle);
        ((NavigateActivity) activity).navigate(fragment, NavigationLevel.FIRST);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
