/*
 * Binds the add_new_spec layout, with a button, a title text and a list under a RelativeLayout
 * root, into an object that exposes each view as a field. The inflate overloads build the
 * hierarchy and delegate to bind, which resolves the three children by ID. bind also works on a
 * root obtained elsewhere.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.pes.R;

public final class AddNewSpecBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button newSpecButton;

  @NonNull
  public final TextView specTitle;

  @NonNull
  public final ListView specsList;

  private AddNewSpecBinding(@NonNull RelativeLayout rootView, @NonNull Button newSpecButton,
      @NonNull TextView specTitle, @NonNull ListView specsList) {
    this.rootView = rootView;
    this.newSpecButton = newSpecButton;
    this.specTitle = specTitle;
    this.specsList = specsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so the parent is used only for
    // layout parameters. The optional add below needs a non-null parent.
    View root = inflater.inflate(R.layout.add_new_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewSpecBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // IDs are checked in the order button, title, list, so if both the title and the list are
    // missing the exception names specTitle.
    missingId: {
      id = R.id.newSpecButton;
      Button newSpecButton = ViewBindings.findChildViewById(rootView, id);
      if (newSpecButton == null) {
        break missingId;
      }

      id = R.id.specTitle;
      TextView specTitle = ViewBindings.findChildViewById(rootView, id);
      if (specTitle == null) {
        break missingId;
      }

      id = R.id.specsList;
      ListView specsList = ViewBindings.findChildViewById(rootView, id);
      if (specsList == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point. A root that is not a RelativeLayout fails
      // the cast with ClassCastException.
      return new AddNewSpecBinding((RelativeLayout) rootView, newSpecButton, specTitle, specsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
