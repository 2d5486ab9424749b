/*
 * Binds the fragment_list_of_questions layout, a LinearLayout root with an emptyFav layout and a
 * question list, into an object that exposes both children. inflate builds the views and delegates
 * to bind, which looks up each child by ID and throws NullPointerException naming the first one
 * missing.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.pes.R;

public final class FragmentListOfQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate child from the list. bind only finds it and does not change the visibility of
   * either view.
   */
  @NonNull
  public final LinearLayout emptyFav;

  @NonNull
  public final ListView listViewQuestions;

  private FragmentListOfQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyFav, @NonNull ListView listViewQuestions) {
    this.rootView = rootView;
    this.emptyFav = emptyFav;
    this.listViewQuestions = listViewQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListOfQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListOfQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters. With attachToParent true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_list_of_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListOfQuestionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // emptyFav is checked before listViewQuestions, so a layout missing both reports emptyFav.
    missingId: {
      id = R.id.emptyFav;
      LinearLayout emptyFav = ViewBindings.findChildViewById(rootView, id);
      if (emptyFav == null) {
        break missingId;
      }

      id = R.id.listViewQuestions;
      ListView listViewQuestions = ViewBindings.findChildViewById(rootView, id);
      if (listViewQuestions == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new FragmentListOfQuestionsBinding((LinearLayout) rootView, emptyFav,
          listViewQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
