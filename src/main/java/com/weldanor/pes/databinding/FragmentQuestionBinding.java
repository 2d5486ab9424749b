/*
 * Gives typed access to the views of the fragment_question layout: five answer rows a to e, each
 * made of a letter, an answer text and an underline, plus the question title, text and picture, a
 * canceled note and four buttons. inflate builds the tree and passes it to bind, which runs 24
 * child lookups in field order. bind stops at the first lookup that returns null and throws with
 * that id's resource name. The ScrollView root fills two fields, rootView and
 * questionBackgroundScroll, so a returned binding has every field non-null.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weldanor.pes.R;
import com.weldanor.utils.user_interface.WebViewLollipopFixed;

public final class FragmentQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in questionBackgroundScroll too.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aAnswer;

  @NonNull
  public final TextView aLetter;

  /**
   * Declared as plain View, so any widget class under this id is accepted; the other underline
   * fields work the same way.
   */
  @NonNull
  public final View aUnderline;

  @NonNull
  public final TextView bAnswer;

  @NonNull
  public final TextView bLetter;

  @NonNull
  public final View bUnderline;

  @NonNull
  public final TextView cAnswer;

  @NonNull
  public final TextView cLetter;

  @NonNull
  public final View cUnderline;

  @NonNull
  public final TextView canceledDescription;

  @NonNull
  public final TextView dAnswer;

  @NonNull
  public final TextView dLetter;

  @NonNull
  public final View dUnderline;

  @NonNull
  public final TextView eAnswer;

  @NonNull
  public final TextView eLetter;

  @NonNull
  public final View eUnderline;

  @NonNull
  public final Button imageButton;

  @NonNull
  public final Button nextQuestionButton;

  @NonNull
  public final Button previousQuestionButton;

  @NonNull
  public final RelativeLayout questionBackground;

  /**
   * Not looked up by id: bind assigns the cast root itself, so this field and getRoot return the
   * same ScrollView.
   */
  @NonNull
  public final ScrollView questionBackgroundScroll;

  /**
   * SubsamplingScaleImageView loads large images in tiles and supports zooming; it is found under
   * the questionPicture id.
   */
  @NonNull
  public final SubsamplingScaleImageView questionPicture;

  @NonNull
  public final WebViewLollipopFixed questionText;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final Button relatedQuestionButton;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments map one-to-one onto the
   * fields in declaration order.
   */
  private FragmentQuestionBinding(@NonNull ScrollView rootView, @NonNull TextView aAnswer,
      @NonNull TextView aLetter, @NonNull View aUnderline, @NonNull TextView bAnswer,
      @NonNull TextView bLetter, @NonNull View bUnderline, @NonNull TextView cAnswer,
      @NonNull TextView cLetter, @NonNull View cUnderline, @NonNull TextView canceledDescription,
      @NonNull TextView dAnswer, @NonNull TextView dLetter, @NonNull View dUnderline,
      @NonNull TextView eAnswer, @NonNull TextView eLetter, @NonNull View eUnderline,
      @NonNull Button imageButton, @NonNull Button nextQuestionButton,
      @NonNull Button previousQuestionButton, @NonNull RelativeLayout questionBackground,
      @NonNull ScrollView questionBackgroundScroll,
      @NonNull SubsamplingScaleImageView questionPicture, @NonNull WebViewLollipopFixed questionText,
      @NonNull TextView questionTitle, @NonNull Button relatedQuestionButton) {
    this.rootView = rootView;
    this.aAnswer = aAnswer;
    this.aLetter = aLetter;
    this.aUnderline = aUnderline;
    this.bAnswer = bAnswer;
    this.bLetter = bLetter;
    this.bUnderline = bUnderline;
    this.cAnswer = cAnswer;
    this.cLetter = cLetter;
    this.cUnderline = cUnderline;
    this.canceledDescription = canceledDescription;
    this.dAnswer = dAnswer;
    this.dLetter = dLetter;
    this.dUnderline = dUnderline;
    this.eAnswer = eAnswer;
    this.eLetter = eLetter;
    this.eUnderline = eUnderline;
    this.imageButton = imageButton;
    this.nextQuestionButton = nextQuestionButton;
    this.previousQuestionButton = previousQuestionButton;
    this.questionBackground = questionBackground;
    this.questionBackgroundScroll = questionBackgroundScroll;
    this.questionPicture = questionPicture;
    this.questionText = questionText;
    this.questionTitle = questionTitle;
    this.relatedQuestionButton = relatedQuestionButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from it, while
    // addView below does the attaching; a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.aAnswer;
      // findChildViewById is generic in its result, so a view of another class under this id fails
      // with ClassCastException at this assignment instead of reaching the null check.
      TextView aAnswer = ViewBindings.findChildViewById(rootView, id);
      if (aAnswer == null) {
        break missingId;
      }

      id = R.id.aLetter;
      TextView aLetter = ViewBindings.findChildViewById(rootView, id);
      if (aLetter == null) {
        break missingId;
      }

      id = R.id.aUnderline;
      View aUnderline = ViewBindings.findChildViewById(rootView, id);
      if (aUnderline == null) {
        break missingId;
      }

      id = R.id.bAnswer;
      TextView bAnswer = ViewBindings.findChildViewById(rootView, id);
      if (bAnswer == null) {
        break missingId;
      }

      id = R.id.bLetter;
      TextView bLetter = ViewBindings.findChildViewById(rootView, id);
      if (bLetter == null) {
        break missingId;
      }

      id = R.id.bUnderline;
      View bUnderline = ViewBindings.findChildViewById(rootView, id);
      if (bUnderline == null) {
        break missingId;
      }

      id = R.id.cAnswer;
      TextView cAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cAnswer == null) {
        break missingId;
      }

      id = R.id.cLetter;
      TextView cLetter = ViewBindings.findChildViewById(rootView, id);
      if (cLetter == null) {
        break missingId;
      }

      id = R.id.cUnderline;
      View cUnderline = ViewBindings.findChildViewById(rootView, id);
      if (cUnderline == null) {
        break missingId;
      }

      id = R.id.canceledDescription;
      TextView canceledDescription = ViewBindings.findChildViewById(rootView, id);
      if (canceledDescription == null) {
        break missingId;
      }

      id = R.id.dAnswer;
      TextView dAnswer = ViewBindings.findChildViewById(rootView, id);
      if (dAnswer == null) {
        break missingId;
      }

      id = R.id.dLetter;
      TextView dLetter = ViewBindings.findChildViewById(rootView, id);
      if (dLetter == null) {
        break missingId;
      }

      id = R.id.dUnderline;
      View dUnderline = ViewBindings.findChildViewById(rootView, id);
      if (dUnderline == null) {
        break missingId;
      }

      id = R.id.eAnswer;
      TextView eAnswer = ViewBindings.findChildViewById(rootView, id);
      if (eAnswer == null) {
        break missingId;
      }

      id = R.id.eLetter;
      TextView eLetter = ViewBindings.findChildViewById(rootView, id);
      if (eLetter == null) {
        break missingId;
      }

      id = R.id.eUnderline;
      View eUnderline = ViewBindings.findChildViewById(rootView, id);
      if (eUnderline == null) {
        break missingId;
      }

      id = R.id.imageButton;
      Button imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.nextQuestionButton;
      Button nextQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionButton == null) {
        break missingId;
      }

      id = R.id.previousQuestionButton;
      Button previousQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (previousQuestionButton == null) {
        break missingId;
      }

      id = R.id.questionBackground;
      RelativeLayout questionBackground = ViewBindings.findChildViewById(rootView, id);
      if (questionBackground == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, because findChildViewById looks only
      // below rootView and so cannot return the root itself. A root of the wrong class fails here
      // with ClassCastException. id is not reassigned, since no lookup happens.
      ScrollView questionBackgroundScroll = (ScrollView) rootView;

      id = R.id.questionPicture;
      SubsamplingScaleImageView questionPicture = ViewBindings.findChildViewById(rootView, id);
      if (questionPicture == null) {
        break missingId;
      }

      id = R.id.questionText;
      WebViewLollipopFixed questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.relatedQuestionButton;
      Button relatedQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (relatedQuestionButton == null) {
        break missingId;
      }

      // Every lookup succeeded, so the 24 found views and the root go to the constructor in its
      // parameter order; the root is passed twice, as rootView and as questionBackgroundScroll.
      return new FragmentQuestionBinding((ScrollView) rootView, aAnswer, aLetter, aUnderline,
          bAnswer, bLetter, bUnderline, cAnswer, cLetter, cUnderline, canceledDescription, dAnswer,
          dLetter, dUnderline, eAnswer, eLetter, eUnderline, imageButton, nextQuestionButton,
          previousQuestionButton, questionBackground, questionBackgroundScroll, questionPicture,
          questionText, questionTitle, relatedQuestionButton);
    }
    // Only reached by a break, so id holds the id whose lookup returned null. For example, if
    // aAnswer and bAnswer are both absent, the block stops at aAnswer and the message names
    // aAnswer's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
