/*
 * An Application subclass that holds in-memory state screens can share for the life of the
 * process: a question adapter, a list of answered questions and a nested map of float values. None
 * of it is saved, so the fields start null and are lost when the process ends.
 */
package com.weldanor.pes.utils;

import com.weldanor.pes.adapters.QuestionAdapter;
import com.weldanor.pes.objects.AnsweredQuestion;
import com.weldanor.utils.TrackingApplication;

import java.util.ArrayList;
import java.util.TreeMap;

public class Globals extends TrackingApplication {

    private QuestionAdapter adapter;

    private ArrayList<AnsweredQuestion> questionsFromHistory;
    /**
     * Both map levels are TreeMaps, so the outer string keys and the inner long keys iterate in
     * ascending order.
     */
    private TreeMap<String, TreeMap<Long, Float>> percentages;

    public QuestionAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(QuestionAdapter adapter) {
        this.adapter = adapter;
    }

    public ArrayList<AnsweredQuestion> getQuestionsFromHistory() {
        return questionsFromHistory;
    }

    public void setQuestionsFromHistory(ArrayList<AnsweredQuestion> questionsFromHistory) {
        this.questionsFromHistory = questionsFromHistory;
    }

    public TreeMap<String, TreeMap<Long, Float>> getPercentages() {
        return percentages;
    }

    public void setPercentages(TreeMap<String, TreeMap<Long, Float>> percentages) {
        this.percentages = percentages;
    }
}
