/*
 * Binds the views of the activity_main_activity layout, whose root must be a DrawerLayout, into
 * one object with a field per view. The inflate overloads build the hierarchy and pass its root to
 * bind, and bind can also wrap a root obtained elsewhere. bind looks up each child by ID and
 * throws NullPointerException only when the required content view is absent.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.pes.R;

public final class ActivityMainActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final View content;

  /**
   * Null when the layout has no view with this ID, so callers must check it before use.
   */
  @Nullable
  public final FrameLayout content2;

  @Nullable
  public final FrameLayout content3;

  /**
   * This is the same object as the root that getRoot returns, exposed under a second name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityMainActivityBinding(@NonNull DrawerLayout rootView, @NonNull View content,
      @Nullable FrameLayout content2, @Nullable FrameLayout content3,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.content = content;
    this.content2 = content2;
    this.content3 = content3;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that parent without adding
    // it, and the add, if asked for, happens next. The parent must be non-null when attachToParent
    // is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainActivityBinding bind(@NonNull View rootView) {
    // Only content is required; content2 and content3 may be absent from the layout.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content2;
      FrameLayout content2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.content3;
      FrameLayout content3 = ViewBindings.findChildViewById(rootView, id);

      // The root is cast rather than looked up, so a root that is not a DrawerLayout fails here
      // with ClassCastException instead of the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityMainActivityBinding((DrawerLayout) rootView, content, content2, content3,
          drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
