/*
 * Binds the fragment_pes_specs layout, a RelativeLayout root with a banner text, a list and an
 * info text, into an object with a field per view. inflate builds the views and hands the root to
 * bind. bind resolves three children by ID and takes the fourth field, lepSpecsMainLayout, from
 * the root itself, so that field and getRoot return the same object.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.pes.R;

public final class FragmentPesSpecsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView doctorExamBannerText;

  /**
   * This is the same object as rootView, not a child, so any change made through it is a change to
   * the root.
   */
  @NonNull
  public final RelativeLayout lepSpecsMainLayout;

  @NonNull
  public final ListView listViewPes;

  @NonNull
  public final TextView specInfo;

  private FragmentPesSpecsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView doctorExamBannerText, @NonNull RelativeLayout lepSpecsMainLayout,
      @NonNull ListView listViewPes, @NonNull TextView specInfo) {
    this.rootView = rootView;
    this.doctorExamBannerText = doctorExamBannerText;
    this.lepSpecsMainLayout = lepSpecsMainLayout;
    this.listViewPes = listViewPes;
    this.specInfo = specInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPesSpecsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPesSpecsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters. Attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_pes_specs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPesSpecsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // The check order is banner text, list, info text, so with the list and specInfo both missing
    // the exception names listViewPes.
    missingId: {
      id = R.id.doctorExamBannerText;
      TextView doctorExamBannerText = ViewBindings.findChildViewById(rootView, id);
      if (doctorExamBannerText == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the root is used directly. Only a root
      // that is not a RelativeLayout can fail at this line, with ClassCastException.
      RelativeLayout lepSpecsMainLayout = (RelativeLayout) rootView;

      id = R.id.listViewPes;
      ListView listViewPes = ViewBindings.findChildViewById(rootView, id);
      if (listViewPes == null) {
        break missingId;
      }

      id = R.id.specInfo;
      TextView specInfo = ViewBindings.findChildViewById(rootView, id);
      if (specInfo == null) {
        break missingId;
      }

      return new FragmentPesSpecsBinding((RelativeLayout) rootView, doctorExamBannerText,
          lepSpecsMainLayout, listViewPes, specInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
