/*
 * Gives typed access to the eleven views of one result_for_list item: three ImageViews, four
 * TextViews, two RelativeLayouts, a LinearLayout and a SwipeLayout. Both inflate overloads produce
 * the view tree and pass it to bind. bind finds each view by id in field order and builds the
 * holder only when all are found; otherwise it throws a NullPointerException naming the first
 * missing id. Nothing but view references is stored.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ResultForListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView arrowSpecImage;

  @NonNull
  public final TextView dataField;

  /**
   * The view under this id must be a SwipeLayout. Any other class there makes bind fail with
   * ClassCastException at this lookup.
   */
  @NonNull
  public final SwipeLayout detailsResultLayout;

  @NonNull
  public final LinearLayout removeLayout;

  @NonNull
  public final ImageView removeResult;

  @NonNull
  public final TextView resultField;

  @NonNull
  public final RelativeLayout specLayout;

  @NonNull
  public final TextView specOfResult;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleOfResult;

  private ResultForListBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImage,
      @NonNull ImageView arrowSpecImage, @NonNull TextView dataField,
      @NonNull SwipeLayout detailsResultLayout, @NonNull LinearLayout removeLayout,
      @NonNull ImageView removeResult, @NonNull TextView resultField,
      @NonNull RelativeLayout specLayout, @NonNull TextView specOfResult,
      @NonNull RelativeLayout titleLayout, @NonNull TextView titleOfResult) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.arrowSpecImage = arrowSpecImage;
    this.dataField = dataField;
    this.detailsResultLayout = detailsResultLayout;
    this.removeLayout = removeLayout;
    this.removeResult = removeResult;
    this.resultField = resultField;
    this.specLayout = specLayout;
    this.specOfResult = specOfResult;
    this.titleLayout = titleLayout;
    this.titleOfResult = titleOfResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns an unattached row with no parent. Its layout attributes are not resolved against a
   * container until it is added to one.
   */
  @NonNull
  public static ResultForListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultForListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. When attachToParent is true the root is added here
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.result_for_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultForListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first miss. For example, if removeLayout is absent after the first four
    // views are found, id holds R.id.removeLayout and the throw reports that name, leaving the
    // remaining six views unchecked.
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.arrowSpecImage;
      ImageView arrowSpecImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowSpecImage == null) {
        break missingId;
      }

      id = R.id.dataField;
      TextView dataField = ViewBindings.findChildViewById(rootView, id);
      if (dataField == null) {
        break missingId;
      }

      id = R.id.detailsResultLayout;
      SwipeLayout detailsResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsResultLayout == null) {
        break missingId;
      }

      id = R.id.removeLayout;
      LinearLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeLayout == null) {
        break missingId;
      }

      id = R.id.removeResult;
      ImageView removeResult = ViewBindings.findChildViewById(rootView, id);
      if (removeResult == null) {
        break missingId;
      }

      id = R.id.resultField;
      TextView resultField = ViewBindings.findChildViewById(rootView, id);
      if (resultField == null) {
        break missingId;
      }

      id = R.id.specLayout;
      RelativeLayout specLayout = ViewBindings.findChildViewById(rootView, id);
      if (specLayout == null) {
        break missingId;
      }

      id = R.id.specOfResult;
      TextView specOfResult = ViewBindings.findChildViewById(rootView, id);
      if (specOfResult == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleOfResult;
      TextView titleOfResult = ViewBindings.findChildViewById(rootView, id);
      if (titleOfResult == null) {
        break missingId;
      }

      // Every lookup succeeded, so all eleven fields are non-null. The cast requires rootView
      // itself to be a LinearLayout; otherwise it throws ClassCastException.
      return new ResultForListBinding((LinearLayout) rootView, arrowImage, arrowSpecImage, dataField,
          detailsResultLayout, removeLayout, removeResult, resultField, specLayout, specOfResult,
          titleLayout, titleOfResult);
    }
    // getResourceName gives the full package:id/name form, so the message identifies the exact id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
