/*
 * Gives typed access to the fragment_result layout's views: title and value text pairs for
 * question count, correct, wrong, time and average time, exam labels, a banner image, a PieChart
 * from the MPAndroidChart library and a button. inflate builds the tree under a ScrollView root
 * and calls bind, which looks up each of the 18 fields in declaration order. bind stops at the
 * first id with no view and throws with its resource name. When all are found, the private
 * constructor stores them, so a returned binding has no null field.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.weldanor.pes.R;

/**
 * Each instance is tied to one inflated tree; its final fields keep referring to those views for
 * as long as the binding is held.
 */
public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Value text paired with averageTimeTitle; correct, wrong, time and question count follow the
   * same Count and Title pairing.
   */
  @NonNull
  public final TextView averageTimeCount;

  @NonNull
  public final TextView averageTimeTitle;

  @NonNull
  public final TextView correctCount;

  @NonNull
  public final TextView correctTitle;

  @NonNull
  public final ImageView doctorExamBanner;

  @NonNull
  public final TextView examKind;

  @NonNull
  public final TextView examKindTitle;

  @NonNull
  public final TextView examTitle;

  @NonNull
  public final TextView questionsCountCount;

  @NonNull
  public final TextView questionsCountTitle;

  /**
   * Looked up under the id result_chart, the only snake_case id in this binding; the generic
   * lookup casts the found view to PieChart.
   */
  @NonNull
  public final PieChart resultChart;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final Button showQuestionsButton;

  @NonNull
  public final TextView timeCount;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView wrongCount;

  @NonNull
  public final TextView wrongTitle;

  @NonNull
  public final TextView yearAndTerm;

  /**
   * Called only from bind after all 18 lookups succeed; the arguments follow field order.
   */
  private FragmentResultBinding(@NonNull ScrollView rootView, @NonNull TextView averageTimeCount,
      @NonNull TextView averageTimeTitle, @NonNull TextView correctCount,
      @NonNull TextView correctTitle, @NonNull ImageView doctorExamBanner,
      @NonNull TextView examKind, @NonNull TextView examKindTitle, @NonNull TextView examTitle,
      @NonNull TextView questionsCountCount, @NonNull TextView questionsCountTitle,
      @NonNull PieChart resultChart, @NonNull TextView resultTitle,
      @NonNull Button showQuestionsButton, @NonNull TextView timeCount,
      @NonNull TextView timeTitle, @NonNull TextView wrongCount, @NonNull TextView wrongTitle,
      @NonNull TextView yearAndTerm) {
    this.rootView = rootView;
    this.averageTimeCount = averageTimeCount;
    this.averageTimeTitle = averageTimeTitle;
    this.correctCount = correctCount;
    this.correctTitle = correctTitle;
    this.doctorExamBanner = doctorExamBanner;
    this.examKind = examKind;
    this.examKindTitle = examKindTitle;
    this.examTitle = examTitle;
    this.questionsCountCount = questionsCountCount;
    this.questionsCountTitle = questionsCountTitle;
    this.resultChart = resultChart;
    this.resultTitle = resultTitle;
    this.showQuestionsButton = showQuestionsButton;
    this.timeCount = timeCount;
    this.timeTitle = timeTitle;
    this.wrongCount = wrongCount;
    this.wrongTitle = wrongTitle;
    this.yearAndTerm = yearAndTerm;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; addView does the attaching when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Checks run in field order, so if correctCount and wrongCount are both absent the error names
    // correctCount.
    missingId: {
      id = R.id.averageTimeCount;
      // The generic lookup casts to the declared type, so a view of another class under this id
      // throws ClassCastException here rather than reaching the null check.
      TextView averageTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (averageTimeCount == null) {
        break missingId;
      }

      id = R.id.averageTimeTitle;
      TextView averageTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (averageTimeTitle == null) {
        break missingId;
      }

      id = R.id.correctCount;
      TextView correctCount = ViewBindings.findChildViewById(rootView, id);
      if (correctCount == null) {
        break missingId;
      }

      id = R.id.correctTitle;
      TextView correctTitle = ViewBindings.findChildViewById(rootView, id);
      if (correctTitle == null) {
        break missingId;
      }

      id = R.id.doctorExamBanner;
      ImageView doctorExamBanner = ViewBindings.findChildViewById(rootView, id);
      if (doctorExamBanner == null) {
        break missingId;
      }

      id = R.id.examKind;
      TextView examKind = ViewBindings.findChildViewById(rootView, id);
      if (examKind == null) {
        break missingId;
      }

      id = R.id.examKindTitle;
      TextView examKindTitle = ViewBindings.findChildViewById(rootView, id);
      if (examKindTitle == null) {
        break missingId;
      }

      id = R.id.examTitle;
      TextView examTitle = ViewBindings.findChildViewById(rootView, id);
      if (examTitle == null) {
        break missingId;
      }

      id = R.id.questionsCountCount;
      TextView questionsCountCount = ViewBindings.findChildViewById(rootView, id);
      if (questionsCountCount == null) {
        break missingId;
      }

      id = R.id.questionsCountTitle;
      TextView questionsCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionsCountTitle == null) {
        break missingId;
      }

      id = R.id.result_chart;
      PieChart resultChart = ViewBindings.findChildViewById(rootView, id);
      if (resultChart == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.showQuestionsButton;
      Button showQuestionsButton = ViewBindings.findChildViewById(rootView, id);
      if (showQuestionsButton == null) {
        break missingId;
      }

      id = R.id.timeCount;
      TextView timeCount = ViewBindings.findChildViewById(rootView, id);
      if (timeCount == null) {
        break missingId;
      }

      id = R.id.timeTitle;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.wrongCount;
      TextView wrongCount = ViewBindings.findChildViewById(rootView, id);
      if (wrongCount == null) {
        break missingId;
      }

      id = R.id.wrongTitle;
      TextView wrongTitle = ViewBindings.findChildViewById(rootView, id);
      if (wrongTitle == null) {
        break missingId;
      }

      id = R.id.yearAndTerm;
      TextView yearAndTerm = ViewBindings.findChildViewById(rootView, id);
      if (yearAndTerm == null) {
        break missingId;
      }

      // The root cast throws ClassCastException, not the missing-view error, when the layout's top
      // view is not a ScrollView.
      return new FragmentResultBinding((ScrollView) rootView, averageTimeCount, averageTimeTitle,
          correctCount, correctTitle, doctorExamBanner, examKind, examKindTitle, examTitle,
          questionsCountCount, questionsCountTitle, resultChart, resultTitle, showQuestionsButton,
          timeCount, timeTitle, wrongCount, wrongTitle, yearAndTerm);
    }
    // Only reached by a break, so id holds the last assigned value: the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
