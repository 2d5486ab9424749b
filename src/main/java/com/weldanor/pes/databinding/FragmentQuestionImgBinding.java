/*
 * Gives typed access to the fragment_question_img layout, a LinearLayout root holding one zoomable
 * image view. inflate builds the tree and calls bind, which finds questionPicture below the root
 * and throws with its resource name if it is absent.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weldanor.pes.R;

public final class FragmentQuestionImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView questionPicture;

  private FragmentQuestionImgBinding(@NonNull LinearLayout rootView,
      @NonNull SubsamplingScaleImageView questionPicture) {
    this.rootView = rootView;
    this.questionPicture = questionPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; addView attaches the root when asked, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_question_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionImgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.questionPicture;
      SubsamplingScaleImageView questionPicture = ViewBindings.findChildViewById(rootView, id);
      if (questionPicture == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentQuestionImgBinding((LinearLayout) rootView, questionPicture);
    }
    // With a single lookup, this line only runs for a missing questionPicture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
