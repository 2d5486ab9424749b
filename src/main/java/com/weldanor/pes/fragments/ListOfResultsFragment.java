/*
 * Lists the saved exams from the internal database, without their questions, through a
 * ResultAdapter, and shows a placeholder when there are none. The list is read once in onCreate;
 * onResume only refreshes the views of that same list and registers the fragment as visible with
 * PesYearsActivity. The menu hides the exam, favourite and search items and shows statistics.
 * Statistics opens StatisticsFragment when there are results, or an info dialog when there are
 * none.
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

import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.adapters.ResultAdapter;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.objects.ExamHistoryObject;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;

import java.util.ArrayList;

public class ListOfResultsFragment extends BaseFragment {
    /**
     * Filled once in onCreate; noExams and the statistics item both check it.
     */
    private ArrayList<ExamHistoryObject> examsResults;
    private ResultAdapter adapter;
    private View emptyResults;

    public static ListOfResultsFragment newInstace(Bundle bundle) {
        ListOfResultsFragment listOfResultsFragment = new ListOfResultsFragment();
        listOfResultsFragment.setArguments(bundle);
        return listOfResultsFragment;
    }

    public ListOfResultsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the only read, so exams saved later appear only after the fragment is created
        // again.
        examsResults = InternalDBHelper.getInstance(getActivity()).
                getAllExamWithoutQuestions(getActivity());
        // The adapter exists only when an activity was attached; onCreateView and onResume use it
        // directly.
        if (getActivity() != null)
            adapter = new ResultAdapter(getActivity(), examsResults);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list_of_results, container, false);
        ListView list = view.findViewById(R.id.listViewResults);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        emptyResults = view.findViewById(R.id.emptyResults);
        emptyResults.setVisibility(View.GONE);
        // The results button in the side menu is marked as chosen.
        if (getActivity() instanceof PesYearsActivity) {
            PesYearsActivity activity = ((PesYearsActivity) getActivity());
            if (activity.getMenuView() != null)
                activity.getMenuView().setResultsMenuButtonChosen();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigateActivity activity = (NavigateActivity) getActivity();

        // Phones hide the back arrow on this screen; on tablets the navigation is left as it is.
        if (activity != null && !Utils.isTablet(activity)) {
            activity.showNavigationAsArrow(false);
        }

        if (activity instanceof  PesYearsActivity) {
            PesYearsActivity pesYearsActivity  = (PesYearsActivity) activity;
            pesYearsActivity.setVisibleFragment(this);
        }

        // The placeholder shows when the list is null or empty; otherwise the adapter redraws the
        // rows.
        if (noExams()) {
            emptyResults.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
            emptyResults.setVisibility(View.GONE);
        }
    }

    private boolean noExams() {
        return examsResults == null || examsResults.isEmpty();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the shared action bar menu and hides the question counter before
        // prepareMenuItems sets the rest.
        inflater.inflate(R.menu.action_bar_actions, menu);

        final MenuItem item = menu.findItem(R.id.question_num);
        item.setVisible(false);
        prepareMenuItems(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * From the shared menu only statistics stays visible; end exam, check yourself, favourite and
     * search are hidden.
     */
    private void prepareMenuItems(Menu menu) {
        MenuItem endExam = menu.findItem(R.id.action_end);
        endExam.setVisible(false);
        MenuItem checkYourself = menu.findItem(R.id.action_check_yourself);
        checkYourself.setVisible(false);
        MenuItem fav = menu.findItem(R.id.cbFav);
        fav.setVisible(false);
        MenuItem statistics = menu.findItem(R.id.action_statistics);
        statistics.setVisible(true);
        prepareSearchMenuItemOptions(menu);
    }

    private void prepareSearchMenuItemOptions(Menu menu) {
        menu.findItem(R.id.searchQuestions).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Statistics needs at least one saved exam. It opens with an empty bundle at the second
        // navigation level; with no exams, a dialog asks the user to take one. This item is always
        // reported handled, and other items go to the base class.
        if (item.getItemId() == R.id.action_statistics) {

            if (examsResults != null && !examsResults.isEmpty()) {
                Bundle bundle = new Bundle();
                StatisticsFragment statisticsFragment = StatisticsFragment.newInstace(bundle);
                if (getActivity() != null) {
                    NavigateActivity activity = (NavigateActivity) getActivity();
                    activity.navigate(statisticsFragment, NavigationLevel.SECOND);
                }
            } else {
                FragmentDialogUtil.TextDialog textDialog = new FragmentDialogUtil.TextDialog();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", getString(R.string.no_data));
                bundle.putString("TEXT", getString(R.string.do_exam));
                textDialog.setArguments(bundle);
                if (getFragmentManager() != null)
                    textDialog.show(getFragmentManager(), "info");
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
