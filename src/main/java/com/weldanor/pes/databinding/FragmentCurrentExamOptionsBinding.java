/*
 * Binds the fragment_current_exam_options layout into an object with one field per view: fourteen
 * children under a RelativeLayout root, made up of a scroll view, an image, a check box, four
 * buttons and seven text views. The inflate overloads build the hierarchy from the layout and pass
 * its root to bind. bind can also wrap a root inflated by other means, such as a fragment's view.
 * bind resolves every child by ID in a fixed order and returns a binding only when all of them
 * exist, so every public field is non-null for the binding's lifetime.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.pes.R;

public final class FragmentCurrentExamOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named exactly as its layout ID, R.id.ExamKindText, capital E included. It is a different view
   * from examKindExText.
   */
  @NonNull
  public final TextView ExamKindText;

  @NonNull
  public final TextView doctorExamBannerText;

  @NonNull
  public final Button examKindButton;

  @NonNull
  public final TextView examKindExText;

  @NonNull
  public final Button questionCountButton;

  @NonNull
  public final TextView questionCountText;

  @NonNull
  public final Button randomOrderButton;

  @NonNull
  public final TextView randomOrderText;

  @NonNull
  public final CheckBox randomQuestionOrder;

  /**
   * Found among the root's children like the other views and not used as the root. The root is the
   * RelativeLayout that getRoot returns.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final Button specializationFiltr;

  @NonNull
  public final TextView specializationText;

  @NonNull
  public final ImageView startBanner;

  @NonNull
  public final TextView startBannerText;

  /**
   * Private, so instances come only from bind, which makes sure every argument is non-null.
   */
  private FragmentCurrentExamOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ExamKindText, @NonNull TextView doctorExamBannerText,
      @NonNull Button examKindButton, @NonNull TextView examKindExText,
      @NonNull Button questionCountButton, @NonNull TextView questionCountText,
      @NonNull Button randomOrderButton, @NonNull TextView randomOrderText,
      @NonNull CheckBox randomQuestionOrder, @NonNull ScrollView scroll,
      @NonNull Button specializationFiltr, @NonNull TextView specializationText,
      @NonNull ImageView startBanner, @NonNull TextView startBannerText) {
    this.rootView = rootView;
    this.ExamKindText = ExamKindText;
    this.doctorExamBannerText = doctorExamBannerText;
    this.examKindButton = examKindButton;
    this.examKindExText = examKindExText;
    this.questionCountButton = questionCountButton;
    this.questionCountText = questionCountText;
    this.randomOrderButton = randomOrderButton;
    this.randomOrderText = randomOrderText;
    this.randomQuestionOrder = randomQuestionOrder;
    this.scroll = scroll;
    this.specializationFiltr = specializationFiltr;
    this.specializationText = specializationText;
    this.startBanner = startBanner;
    this.startBannerText = startBannerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes are not turned into layout
   * parameters and the root stays detached.
   */
  @NonNull
  public static FragmentCurrentExamOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentExamOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent decide the root's layout parameters without attaching it, so
    // the explicit add below is the only attach and never happens twice.
    View root = inflater.inflate(R.layout.fragment_current_exam_options, parent, false);
    // An attachToParent of true with a null parent calls addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only rootView is read, and nothing is inflated or attached, so this fits a view that already
   * lives in a hierarchy.
   */
  @NonNull
  public static FragmentCurrentExamOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // Lookups follow field order, and id is updated before each one. So when startBanner and
    // startBannerText are both absent, the block stops at startBanner and that is the name
    // reported.
    missingId: {
      id = R.id.ExamKindText;
      TextView ExamKindText = ViewBindings.findChildViewById(rootView, id);
      if (ExamKindText == null) {
        break missingId;
      }

      id = R.id.doctorExamBannerText;
      TextView doctorExamBannerText = ViewBindings.findChildViewById(rootView, id);
      if (doctorExamBannerText == null) {
        break missingId;
      }

      id = R.id.examKindButton;
      Button examKindButton = ViewBindings.findChildViewById(rootView, id);
      if (examKindButton == null) {
        break missingId;
      }

      id = R.id.examKindExText;
      TextView examKindExText = ViewBindings.findChildViewById(rootView, id);
      if (examKindExText == null) {
        break missingId;
      }

      id = R.id.questionCountButton;
      Button questionCountButton = ViewBindings.findChildViewById(rootView, id);
      if (questionCountButton == null) {
        break missingId;
      }

      id = R.id.questionCountText;
      TextView questionCountText = ViewBindings.findChildViewById(rootView, id);
      if (questionCountText == null) {
        break missingId;
      }

      id = R.id.randomOrderButton;
      Button randomOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (randomOrderButton == null) {
        break missingId;
      }

      id = R.id.randomOrderText;
      TextView randomOrderText = ViewBindings.findChildViewById(rootView, id);
      if (randomOrderText == null) {
        break missingId;
      }

      id = R.id.randomQuestionOrder;
      CheckBox randomQuestionOrder = ViewBindings.findChildViewById(rootView, id);
      if (randomQuestionOrder == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.specializationFiltr;
      Button specializationFiltr = ViewBindings.findChildViewById(rootView, id);
      if (specializationFiltr == null) {
        break missingId;
      }

      id = R.id.specializationText;
      TextView specializationText = ViewBindings.findChildViewById(rootView, id);
      if (specializationText == null) {
        break missingId;
      }

      id = R.id.startBanner;
      ImageView startBanner = ViewBindings.findChildViewById(rootView, id);
      if (startBanner == null) {
        break missingId;
      }

      id = R.id.startBannerText;
      TextView startBannerText = ViewBindings.findChildViewById(rootView, id);
      if (startBannerText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded. A root that is not a RelativeLayout
      // fails the cast with ClassCastException.
      return new FragmentCurrentExamOptionsBinding((RelativeLayout) rootView, ExamKindText,
          doctorExamBannerText, examKindButton, examKindExText, questionCountButton,
          questionCountText, randomOrderButton, randomOrderText, randomQuestionOrder, scroll,
          specializationFiltr, specializationText, startBanner, startBannerText);
    }
    // The name comes from resources, such as com.weldanor.pes:id/scroll when the scroll view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
