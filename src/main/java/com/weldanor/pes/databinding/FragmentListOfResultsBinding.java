/*
 * Binds the fragment_list_of_results layout, a LinearLayout root with an emptyResults layout and a
 * results list, into an object that exposes both children. inflate builds the views and delegates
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

public final class FragmentListOfResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate child from the list. bind only finds it and does not change the visibility of
   * either view.
   */
  @NonNull
  public final LinearLayout emptyResults;

  @NonNull
  public final ListView listViewResults;

  private FragmentListOfResultsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyResults, @NonNull ListView listViewResults) {
    this.rootView = rootView;
    this.emptyResults = emptyResults;
    this.listViewResults = listViewResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListOfResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListOfResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters. With attachToParent true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_list_of_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListOfResultsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // emptyResults is checked before listViewResults, so a layout missing both reports
    // emptyResults.
    missingId: {
      id = R.id.emptyResults;
      LinearLayout emptyResults = ViewBindings.findChildViewById(rootView, id);
      if (emptyResults == null) {
        break missingId;
      }

      id = R.id.listViewResults;
      ListView listViewResults = ViewBindings.findChildViewById(rootView, id);
      if (listViewResults == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new FragmentListOfResultsBinding((LinearLayout) rootView, emptyResults,
          listViewResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
