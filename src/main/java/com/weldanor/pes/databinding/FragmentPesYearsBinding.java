/*
 * Gives typed access to the views of the fragment_pes_years layout. inflate builds the view tree
 * and passes it to bind, which finds the two text views and the linear layout below the root, and
 * only then calls the private constructor. If any of them is absent, bind throws instead, so a
 * returned binding has every field set. getRoot returns the ScrollView at the top of the tree.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.pes.R;

public final class FragmentPesYearsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView doctorExamBannerText;

  @NonNull
  public final TextView examKindText;

  @NonNull
  public final LinearLayout lepYearsMainLayout;

  private FragmentPesYearsBinding(@NonNull ScrollView rootView,
      @NonNull TextView doctorExamBannerText, @NonNull TextView examKindText,
      @NonNull LinearLayout lepYearsMainLayout) {
    this.rootView = rootView;
    this.doctorExamBannerText = doctorExamBannerText;
    this.examKindText = examKindText;
    this.lepYearsMainLayout = lepYearsMainLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPesYearsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is left detached for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPesYearsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; addView below does the attaching,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pes_years, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPesYearsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Views are checked in field order, so when both text views are absent the error names
    // doctorExamBannerText.
    missingId: {
      id = R.id.doctorExamBannerText;
      TextView doctorExamBannerText = ViewBindings.findChildViewById(rootView, id);
      if (doctorExamBannerText == null) {
        break missingId;
      }

      id = R.id.examKindText;
      TextView examKindText = ViewBindings.findChildViewById(rootView, id);
      if (examKindText == null) {
        break missingId;
      }

      id = R.id.lep_years_main_layout;
      LinearLayout lepYearsMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (lepYearsMainLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException, outside the missing-view path, if the layout's top
      // view is not a ScrollView.
      return new FragmentPesYearsBinding((ScrollView) rootView, doctorExamBannerText,
          examKindText, lepYearsMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
