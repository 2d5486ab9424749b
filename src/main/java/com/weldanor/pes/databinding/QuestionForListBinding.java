/*
 * Gives typed access to the fourteen views of one question_for_list item: three ImageViews, five
 * TextViews, one Button, three RelativeLayouts, a LinearLayout and a SwipeLayout. Inflating always
 * goes through bind, which resolves every view by id in field order. It returns a holder only when
 * all fourteen are present; otherwise it throws a NullPointerException naming the first missing
 * id. The holder keeps references only, so each instance stays tied to the one view tree it was
 * bound from.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.weldanor.pes.R;

/**
 * The fields point into a single inflated row's view tree. Using the holder for another row means
 * calling bind again on that row's root.
 */
public final class QuestionForListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowQImage;

  @NonNull
  public final ImageView arrowQSpecImage;

  @NonNull
  public final RelativeLayout detailsQuestionLayout;

  /**
   * bind assigns whatever view carries this id to the SwipeLayout type. A view of a different
   * class under the id makes that assignment fail with ClassCastException.
   */
  @NonNull
  public final SwipeLayout detailsQuestionSwipeLayout;

  @NonNull
  public final Button numberOfQuestionAnsweredButton;

  @NonNull
  public final TextView numberOfQuestionField;

  @NonNull
  public final LinearLayout removeQLayout;

  @NonNull
  public final ImageView removeQuestion;

  @NonNull
  public final TextView textOfQuestionField;

  @NonNull
  public final TextView titleOfQuestionField;

  @NonNull
  public final TextView titleOfSection;

  @NonNull
  public final TextView titleOfSpecSection;

  @NonNull
  public final RelativeLayout titleQLayout;

  @NonNull
  public final RelativeLayout titleSpecLayout;

  private QuestionForListBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowQImage,
      @NonNull ImageView arrowQSpecImage, @NonNull RelativeLayout detailsQuestionLayout,
      @NonNull SwipeLayout detailsQuestionSwipeLayout, @NonNull Button numberOfQuestionAnsweredButton,
      @NonNull TextView numberOfQuestionField, @NonNull LinearLayout removeQLayout,
      @NonNull ImageView removeQuestion, @NonNull TextView textOfQuestionField,
      @NonNull TextView titleOfQuestionField, @NonNull TextView titleOfSection,
      @NonNull TextView titleOfSpecSection, @NonNull RelativeLayout titleQLayout,
      @NonNull RelativeLayout titleSpecLayout) {
    this.rootView = rootView;
    this.arrowQImage = arrowQImage;
    this.arrowQSpecImage = arrowQSpecImage;
    this.detailsQuestionLayout = detailsQuestionLayout;
    this.detailsQuestionSwipeLayout = detailsQuestionSwipeLayout;
    this.numberOfQuestionAnsweredButton = numberOfQuestionAnsweredButton;
    this.numberOfQuestionField = numberOfQuestionField;
    this.removeQLayout = removeQLayout;
    this.removeQuestion = removeQuestion;
    this.textOfQuestionField = textOfQuestionField;
    this.titleOfQuestionField = titleOfQuestionField;
    this.titleOfSection = titleOfSection;
    this.titleOfSpecSection = titleOfSpecSection;
    this.titleQLayout = titleQLayout;
    this.titleSpecLayout = titleSpecLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes from the XML are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static QuestionForListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionForListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below, not by the inflater, so parent must be
    // non-null whenever it is true.
    View root = inflater.inflate(R.layout.question_for_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionForListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if titleOfSection is
    // absent, the ten earlier views have already been found, id holds R.id.titleOfSection, and
    // control jumps past the return to the throw.
    missingId: {
      id = R.id.arrowQImage;
      ImageView arrowQImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowQImage == null) {
        break missingId;
      }

      id = R.id.arrowQSpecImage;
      ImageView arrowQSpecImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowQSpecImage == null) {
        break missingId;
      }

      id = R.id.detailsQuestionLayout;
      RelativeLayout detailsQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsQuestionLayout == null) {
        break missingId;
      }

      id = R.id.detailsQuestionSwipeLayout;
      SwipeLayout detailsQuestionSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsQuestionSwipeLayout == null) {
        break missingId;
      }

      id = R.id.numberOfQuestionAnsweredButton;
      Button numberOfQuestionAnsweredButton = ViewBindings.findChildViewById(rootView, id);
      if (numberOfQuestionAnsweredButton == null) {
        break missingId;
      }

      id = R.id.numberOfQuestionField;
      TextView numberOfQuestionField = ViewBindings.findChildViewById(rootView, id);
      if (numberOfQuestionField == null) {
        break missingId;
      }

      id = R.id.removeQLayout;
      LinearLayout removeQLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeQLayout == null) {
        break missingId;
      }

      id = R.id.removeQuestion;
      ImageView removeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (removeQuestion == null) {
        break missingId;
      }

      id = R.id.textOfQuestionField;
      TextView textOfQuestionField = ViewBindings.findChildViewById(rootView, id);
      if (textOfQuestionField == null) {
        break missingId;
      }

      id = R.id.titleOfQuestionField;
      TextView titleOfQuestionField = ViewBindings.findChildViewById(rootView, id);
      if (titleOfQuestionField == null) {
        break missingId;
      }

      id = R.id.titleOfSection;
      TextView titleOfSection = ViewBindings.findChildViewById(rootView, id);
      if (titleOfSection == null) {
        break missingId;
      }

      id = R.id.titleOfSpecSection;
      TextView titleOfSpecSection = ViewBindings.findChildViewById(rootView, id);
      if (titleOfSpecSection == null) {
        break missingId;
      }

      id = R.id.titleQLayout;
      RelativeLayout titleQLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleQLayout == null) {
        break missingId;
      }

      id = R.id.titleSpecLayout;
      RelativeLayout titleSpecLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleSpecLayout == null) {
        break missingId;
      }

      // This line is reached only once all fourteen lookups have returned non-null, so the
      // constructor's NonNull contract holds. The cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new QuestionForListBinding((LinearLayout) rootView, arrowQImage, arrowQSpecImage,
          detailsQuestionLayout, detailsQuestionSwipeLayout, numberOfQuestionAnsweredButton,
          numberOfQuestionField, removeQLayout, removeQuestion, textOfQuestionField,
          titleOfQuestionField, titleOfSection, titleOfSpecSection, titleQLayout, titleSpecLayout);
    }
    // The resource name has the "package:id/name" form, for example
    // "com.weldanor.pes:id/titleSpecLayout" when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail at bind time rather than later, at the first use of
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
