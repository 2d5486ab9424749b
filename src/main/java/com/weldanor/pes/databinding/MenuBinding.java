/*
 * Wraps the menu layout's root LinearLayout and its seven buttons so callers reach them as typed
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and passes
 * it to bind. bind looks up each button by id in field order, then either builds the holder or
 * throws an exception naming the first id it could not find. Instances store only these view
 * references and no other state.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.pes.R;

public final class MenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is set once in the constructor. bind builds an instance only after every
   * lookup has returned a view, so none of these fields is ever null.
   */
  @NonNull
  public final Button bClose;

  @NonNull
  public final Button bInfo;

  @NonNull
  public final Button bSettings;

  @NonNull
  public final Button examsMenu;

  @NonNull
  public final Button favouritiesMenu;

  @NonNull
  public final Button questionsMenu;

  @NonNull
  public final Button resultsMenu;

  private MenuBinding(@NonNull LinearLayout rootView, @NonNull Button bClose, @NonNull Button bInfo,
      @NonNull Button bSettings, @NonNull Button examsMenu, @NonNull Button favouritiesMenu,
      @NonNull Button questionsMenu, @NonNull Button resultsMenu) {
    this.rootView = rootView;
    this.bClose = bClose;
    this.bInfo = bInfo;
    this.bSettings = bSettings;
    this.examsMenu = examsMenu;
    this.favouritiesMenu = favouritiesMenu;
    this.questionsMenu = questionsMenu;
    this.resultsMenu = resultsMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout attributes are not
   * resolved against any container. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens below instead; parent still
    // supplies layout params when given. With attachToParent true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bClose;
      Button bClose = ViewBindings.findChildViewById(rootView, id);
      if (bClose == null) {
        break missingId;
      }

      id = R.id.bInfo;
      Button bInfo = ViewBindings.findChildViewById(rootView, id);
      if (bInfo == null) {
        break missingId;
      }

      id = R.id.bSettings;
      Button bSettings = ViewBindings.findChildViewById(rootView, id);
      if (bSettings == null) {
        break missingId;
      }

      id = R.id.examsMenu;
      Button examsMenu = ViewBindings.findChildViewById(rootView, id);
      if (examsMenu == null) {
        break missingId;
      }

      id = R.id.favouritiesMenu;
      Button favouritiesMenu = ViewBindings.findChildViewById(rootView, id);
      if (favouritiesMenu == null) {
        break missingId;
      }

      id = R.id.questionsMenu;
      Button questionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (questionsMenu == null) {
        break missingId;
      }

      id = R.id.resultsMenu;
      Button resultsMenu = ViewBindings.findChildViewById(rootView, id);
      if (resultsMenu == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout. A root of another type makes bind
      // throw ClassCastException here, after all the lookups have succeeded.
      return new MenuBinding((LinearLayout) rootView, bClose, bInfo, bSettings, examsMenu,
          favouritiesMenu, questionsMenu, resultsMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
