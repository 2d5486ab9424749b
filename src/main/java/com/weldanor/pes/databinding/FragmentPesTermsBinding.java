/*
 * Binds the fragment_pes_terms layout, whose root is a ScrollView, into an object that exposes two
 * text views and a LinearLayout. inflate creates the views from the layout and passes the root to
 * bind. bind finds each of the three children by ID and returns a binding only when all of them
 * are present.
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

public final class FragmentPesTermsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView doctorExamBannerTerms;

  @NonNull
  public final TextView examKindTermText;

  /**
   * Looked up by R.id.lep_terms_main_layout, so unlike the other fields, its field name and its ID
   * name differ in form.
   */
  @NonNull
  public final LinearLayout lepTermsMainLayout;

  private FragmentPesTermsBinding(@NonNull ScrollView rootView,
      @NonNull TextView doctorExamBannerTerms, @NonNull TextView examKindTermText,
      @NonNull LinearLayout lepTermsMainLayout) {
    this.rootView = rootView;
    this.doctorExamBannerTerms = doctorExamBannerTerms;
    this.examKindTermText = examKindTermText;
    this.lepTermsMainLayout = lepTermsMainLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView type, so callers can use scrolling methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentPesTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPesTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only layout parameters. The add below is the only attach, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pes_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPesTermsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.doctorExamBannerTerms;
      TextView doctorExamBannerTerms = ViewBindings.findChildViewById(rootView, id);
      if (doctorExamBannerTerms == null) {
        break missingId;
      }

      id = R.id.examKindTermText;
      TextView examKindTermText = ViewBindings.findChildViewById(rootView, id);
      if (examKindTermText == null) {
        break missingId;
      }

      id = R.id.lep_terms_main_layout;
      LinearLayout lepTermsMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (lepTermsMainLayout == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException at this cast, even when all
      // three views were found.
      return new FragmentPesTermsBinding((ScrollView) rootView, doctorExamBannerTerms,
          examKindTermText, lepTermsMainLayout);
    }
    // Yields a name such as com.weldanor.pes:id/examKindTermText for the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
