package com.weldanor.utils.user_interface.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens. It turns the options menu on, so every screen can add its own
 * action-bar items in onCreateOptionsMenu.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
