/*
 * Shows the searchable, sorted list of specs in a ListView, highlighting the exam or the questions
 * button in the host's menu. The mode comes from the "isExam" argument and is handed to
 * SearchSpecAdapter. The specs come from PesYearsActivity.db on the first view creation and are
 * kept in the fragment for later recreations. The options menu adds a search box that filters the
 * adapter and a noSpecButt item that opens SendNoSpecFragment. onPrepareOptionsMenu then resets
 * that box.
 */
package com.weldanor.pes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.adapters.SearchSpecAdapter;
import com.weldanor.pes.db.PesKind;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;

public class PesSpecsFragment extends BaseFragment {

    private SearchSpecAdapter adapter;
    private SearchView searchView;
    /**
     * Kept by the fragment instance, so a view rebuilt after back navigation reuses the already
     * loaded list. It is filled lazily in onCreateView.
     */
    private ArrayList<PesKind> specs = new ArrayList<>();

    public PesSpecsFragment() {
    }

    /**
     * Arguments are read later in onCreateView, where "isExam" picks the mode.
     */
    public static PesSpecsFragment newInstace(Bundle bundle) {
        PesSpecsFragment pesSpecsFragment = new PesSpecsFragment();
        pesSpecsFragment.setArguments(bundle);
        return pesSpecsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigateActivity activity = ((NavigateActivity) getActivity());
        if (activity != null) {
            // On phones this screen passes false, while the years, terms and image screens pass
            // true there.
            if (!Utils.isTablet(getActivity())) {
                activity.showNavigationAsArrow(false);
            }
            // Registers this fragment as the one currently shown, so the activity can track it.
            if (activity instanceof PesYearsActivity) {
                ((PesYearsActivity) activity).setVisibleFragment(this);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_bar_actions, menu);
        final MenuItem noSpecButt = menu.findItem(R.id.noSpecButt);
        noSpecButt.setVisible(true);
        // The item is turned visible here because this screen wants it. The listener is attached
        // on every menu inflation.
        noSpecButt.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                BaseFragment sendNoSpecFragment = SendNoSpecFragment.newInstance(new Bundle());
                if (getActivity() != null) {
                    ((NavigateActivity) getActivity()).navigate(sendNoSpecFragment, NavigationLevel.SECOND);
                }
                // Returning false lets the menu system go on with its normal handling of the item
                // after the navigation call.
                return false;
            }
        });
        final MenuItem searchItem = menu.findItem(R.id.searchQuestions);
        // The action view can be null when the menu resource sets none, and then the whole search
        // setup below is skipped.
        searchView = (SearchView) searchItem.getActionView();
        searchItem.setVisible(true);
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.searchSpecsPhrase));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting reuses the change handler, so pressing search applies the same
                    // filter as typing does.
                    onQueryTextChange(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // The adapter field is read when the query arrives, not when the listener is
                    // made, so the adapter built in onCreateView is the one that gets filtered.
                    // Android's Filter.filter works off the UI thread and posts its results back.
                    if(adapter.getFilter()!=null){
                        adapter.getFilter().filter(newText);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Starts with an empty query without submitting, expands the box and drops focus, so
        // the keyboard does not open on its own. This runs after the rebuilt menu gets back the
        // previous screen's search text.
        if (searchView != null) {
            searchView.setQuery("", false);
            searchView.setIconified(false);
            searchView.clearFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pes_specs, container, false);
        // Without arguments the list opens in the non-exam (questions) mode.
        boolean isExam = false;
        if (getArguments() != null) {
            isExam = getArguments().getBoolean("isExam");
        }
        FragmentActivity context = getActivity();
        // The database is queried only when the list holds nothing yet, so repeated view creation
        // does not reload it.
        if (specs == null || specs.isEmpty()) {
            specs = PesYearsActivity.db.getAllSpecs(getActivity());
        }
        // Sorts by PesKind's natural order each time, including on a reused list.
        Collections.sort(specs);
        adapter = new SearchSpecAdapter(
                getActivity(), specs, isExam);
        ListView listViewPes = rootView.findViewById(R.id.listViewPes);
        listViewPes.setAdapter(adapter);
        // Starts the list at its first row.
        listViewPes.setSelection(0);
        // Highlights the exam or the questions menu button to match the mode, but only when the
        // host is PesYearsActivity and has a menu view.
        if (context instanceof PesYearsActivity) {
            PesYearsActivity pesYearsActivity = (PesYearsActivity) context;
            if(pesYearsActivity.getMenuView()!=null){
                if (isExam) {
                    pesYearsActivity.getMenuView().setExamMenuButtonChosen();
                } else {
                    pesYearsActivity.getMenuView().setQuestionsMenuButtonChosen();
                }
            }
        }
        return rootView;
    }
}
