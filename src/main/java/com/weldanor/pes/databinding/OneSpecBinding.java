/*
 * Holds the one_spec layout's RelativeLayout root and its single examKindButton, found by id, so
 * callers use a typed field. Both inflate overloads end in bind, which either returns the holder
 * or throws an exception naming the missing id.
 */
package com.weldanor.pes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldanor.pes.R;

public final class OneSpecBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button examKindButton;

    private OneSpecBinding(@NonNull RelativeLayout rootView, @NonNull Button examKindButton) {
        this.rootView = rootView;
        this.examKindButton = examKindButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OneSpecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OneSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The inflater never attaches; passing parent only gives the root matching layout params.
        // attachToParent requires a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.one_spec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OneSpecBinding bind(@NonNull View rootView) {
        // The id is recorded first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.examKindButton;
            Button examKindButton = ViewBindings.findChildViewById(rootView, id);
            if (examKindButton == null) {
                break missingId;
            }

            // Reaching this line means the button was found. The cast throws ClassCastException if
            // rootView is not a RelativeLayout.
            return new OneSpecBinding((RelativeLayout) rootView, examKindButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
