/*
 * Shows the statistics for a finished set of answered questions. It counts correct and wrong
 * answers over the history list when the history flag is set, and otherwise over the shared
 * adapter's question data. The counts fill the number fields and a two-slice pie chart, and
 * elapsed time gives a total and an average per question. The button opens ListOfQuestionsFragment
 * in result mode with the same year, term, kind and source flags.
 */
package com.weldanor.pes.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.objects.AnsweredQuestion;
import com.weldanor.pes.utils.Globals;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fragment pokazujący statystyki
 */
public class ResultFragment extends BaseFragment {
    private PieChart chart;
    private ArrayList<AnsweredQuestion> questionsFromHistory;
    /**
     * Index 0 holds the correct count and index 1 the wrong count; addData turns them into pie
     * slices in that order. The two x labels are empty because slice text is switched off.
     */
    private final float[] yData = new float[2];
    private final String[] xData = {"", ""};
    
    public static ResultFragment newInstace(Bundle args) {
        ResultFragment f = new ResultFragment();
        f.setArguments(args);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null && Utils.isTablet(getActivity())) {
            this.setHasOptionsMenu(true);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        NavigateActivity activity = (NavigateActivity) getActivity();
        
        if (activity != null && !Utils.isTablet(activity)) {
            activity.showNavigationAsArrow(true);
        }
        
        if (activity instanceof PesYearsActivity) {
            ((PesYearsActivity) activity).setVisibleFragment(this);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_result, container, false);
        
        Bundle args = this.getArguments();
        
        // Arguments must be present. A missing "kind" falls back to the "all" label.
        final String year = args.getString("year");
        final String term = args.getString("term");
        
        final String kind;
        
        if(args.getString("kind") == null) {
            kind = getString(R.string.all);
        } else {
            kind = args.getString("kind");
        }
        
        final boolean fromFavourites = args != null && args.getBoolean("from_favourities");
        // Elapsed time in milliseconds, converted to whole seconds below.
        final long time = args.getLong("time");
        
        boolean history = args.getBoolean("history");
        
        Globals globals = (Globals) getActivity().getApplication();
        
        // Set only with the history flag. While the field stays null, the shared adapter's data is
        // counted instead.
        if(history) {
            questionsFromHistory = globals.getQuestionsFromHistory();
        }
        
        chart = root.findViewById(R.id.result_chart);
        // Values are shown as percentages, and the wide transparent hole leaves room for the
        // centre text. The chart legend is off because the colours are explained by the count
        // fields.
        chart.setUsePercentValues(true);
        chart.setDescription("");
        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);
        chart.setHoleRadius(70);
        chart.setRotationAngle(270);
        chart.setRotationEnabled(true);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        
        TextView yearAndTerm = root.findViewById(R.id.yearAndTerm);
        
        // The header shows "year term" when a year is given, otherwise the favourites or "all"
        // label.
        if(year != null) {
            yearAndTerm.setText(String.format("%s %s", year, term));
        } else {
            if(fromFavourites) {
                yearAndTerm.setText(getActivity().getString(R.string.favourities));
            } else {
                yearAndTerm.setText(getActivity().getString(R.string.all));
            }
        }
        
        TextView examKind = root.findViewById(R.id.examKind);
        
        if(kind != null) {
            examKind.setText(kind);
        }
        
        int correctAnswers = 0;
        int wrongAnswers = 0;
        
        ArrayList<AnsweredQuestion> questions = questionsFromHistory == null ? globals.getAdapter().getQuestionData() : questionsFromHistory;
        
        // An answer counts as correct when it is in the question's list of correct answers, so any
        // one of several correct answers scores. Every other question counts as wrong.
        for(AnsweredQuestion q : questions) {
            if(q.getCorrectAnswer().contains(q.getAnswer())) {
                correctAnswers++;
            } else {
                wrongAnswers++;
            }
        }
        
        yData[0] = correctAnswers;
        yData[1] = wrongAnswers;
        
        addData();
        
        TextView correctAnswersCount = root.findViewById(R.id.correctCount);
        correctAnswersCount.setText(String.valueOf(correctAnswers));
        
        TextView wrongAnswersCount = root.findViewById(R.id.wrongCount);
        wrongAnswersCount.setText(String.valueOf(wrongAnswers));
        
        final long answersCount = correctAnswers + wrongAnswers;
        
        TextView questionsCount = root.findViewById(R.id.questionsCountCount);
        questionsCount.setText(String.valueOf(answersCount));
        
        TextView timeCount = root.findViewById(R.id.timeCount);
        // Example: 95500 ms gives 95 s. With 20 answers, integer division gives 4 s average. With
        // zero answers the average is 0, which avoids division by zero.
        long seconds = time / 1000;
        timeCount.setText(String.format(Utils.PL, "%d s.", seconds));
        
        TextView averageTime = root.findViewById(R.id.averageTimeCount);
        long averageSeconds = answersCount == 0 ? 0 : seconds / answersCount;
        averageTime.setText(String.format(Utils.PL, "%d s.", averageSeconds));
        
        Button showQuestionsButton = root.findViewById(R.id.showQuestionsButton);
        
        // The list reopens the same questions in order with unshuffled answers and result mode on.
        // "history" is added only when the history list was counted, so the list reads from the
        // same source.
        showQuestionsButton.setOnClickListener(v -> {
            Bundle listArgs = new Bundle();
            listArgs.putBoolean("isExam", true);
            listArgs.putString("year", year);
            listArgs.putString("term", term);
            listArgs.putString("kind", kind);
            listArgs.putBoolean("randomQuestion", false);
            listArgs.putBoolean("randomAnswers", false);
            listArgs.putBoolean("isResult", true);
            listArgs.putBoolean("from_favourities", fromFavourites);
            listArgs.putInt("questionsCount", (int) answersCount);
            
            if(questionsFromHistory != null) {
                listArgs.putBoolean("history", true);
            }
            
            ListOfQuestionsFragment f = ListOfQuestionsFragment.newInstace(listArgs);
            ((NavigateActivity) getActivity()).navigate(f, NavigationLevel.SECOND);
        });
        
        return root;
    }
    
    /**
     * Builds one entry per yData value with its index as x. Red and green colours are added only
     * while an activity is attached. The centre text is the share of the first entry, the correct
     * answers: 15 correct and 5 wrong give 75 percent.
     */
    private void addData() {
        ArrayList<Entry> yVals = new ArrayList<>();
        
        for(int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<>();

        Collections.addAll(xVals, xData);

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        
        ArrayList<Integer> colors = new ArrayList<>();
        
        if(getActivity() != null) {
            colors.add(ContextCompat.getColor(getActivity(), R.color.correct_answer));
            colors.add(ContextCompat.getColor(getActivity(), R.color.wrong_answer));
        }
        
        dataSet.setColors(colors);
        
        PieData data = new PieData(xVals, dataSet);
        PercentFormatter pf = new PercentFormatter();
        data.setValueFormatter(pf);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        
        Entry entry = yVals.get(0);
        
        float percent = getPercentOfTotal(entry.getVal(), data);
        String formattedValue = pf.getFormattedValue(percent);
        
        chart.setCenterText(formattedValue);
        chart.setCenterTextColor(Color.WHITE);
        chart.setCenterTextSize(20f);
        chart.setDrawSliceText(false);
        
        chart.setData(data);
        chart.animateX(2000);
        
        // Per-slice values are hidden, so the only percentage shown is the centre text.
        dataSet.setDrawValues(false);
        
        // undo all highlights
        chart.highlightValues(null);
        // Redraws the chart with the new data and cleared highlights.
        chart.invalidate();
    }
    
    /**
     * Returns single as a percentage of all slice values, or 0 when the sum is 0, so an empty
     * result gives no NaN.
     */
    private float getPercentOfTotal(float single, PieData pieData) {
        float total = pieData.getYValueSum();
        float percent = total == 0 ? 0 : (single / total) * 100;
        return percent;
    }
}
