/*
 * Binds one add_new_spec_row item, a LinearLayout holding a single check box, so a caller can
 * inflate a row or bind an existing one and reach the check box through a field.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.pes.R;

public final class AddNewSpecRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up among the root's children by R.id.specCheckBox, and never null once bind returns.
   */
  @NonNull
  public final CheckBox specCheckBox;

  private AddNewSpecRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox specCheckBox) {
    this.rootView = rootView;
    this.specCheckBox = specCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewSpecRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewSpecRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. With attachToParent true and no parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.add_new_spec_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewSpecRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // With a single required view, the exception can only name specCheckBox.
    missingId: {
      id = R.id.specCheckBox;
      CheckBox specCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (specCheckBox == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new AddNewSpecRowBinding((LinearLayout) rootView, specCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
