/*
 * Builds a statistics screen with one line chart for each named group of stored percentage
 * results. onCreateView reads a TreeMap of groups from the Globals application object. When that
 * map is null it shows a no-data dialog instead. Otherwise each non-empty group gets a caption
 * TextView and a LineChart, both appended to the statistics layout. addData turns the two parallel
 * arrays, formatted dates and percentages, into chart entries. onResume shows the navigation icon
 * as an arrow on phones and registers the fragment as visible with PesYearsActivity.
 */
package com.weldanor.pes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.LargeValueFormatter;
import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.utils.Globals;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fragment creating and showing statistics
 */
public class StatisticsFragment extends BaseFragment {

    // ==========================================================================================
    //  Public static
    // ==========================================================================================

    /**
     * Method creatig new instance of this fragment
     *
     * @param args - bundle with arguments
     * @return new Instance of this fragment
     */
    public static StatisticsFragment newInstace(Bundle args) {
        // Arguments are attached before the fragment is returned, so the system can restore them
        // when it recreates the fragment.
        StatisticsFragment fragment = new StatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ==========================================================================================
    //  Lifecycle
    // ==========================================================================================

    @Override
    public void onResume() {
        super.onResume();

        // The arrow is shown only on non-tablet devices, and only a PesYearsActivity host is told
        // which fragment is visible; the instanceof test also covers a null activity.
        NavigateActivity navigateActivity = (NavigateActivity) getActivity();
        if (navigateActivity != null && !Utils.isTablet(navigateActivity)) {
            navigateActivity.showNavigationAsArrow(true);
        }

        if (navigateActivity instanceof PesYearsActivity) {
            PesYearsActivity activity = (PesYearsActivity) navigateActivity;
            activity.setVisibleFragment(this);
        }
    }

    // ==========================================================================================
    //  Override methods
    // ==========================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics, container, false);

        // The cast requires the application class to be Globals. getPercentages maps each group
        // name to a TreeMap from a time in milliseconds to a percentage.
        Globals stats = (Globals) getActivity().getApplication();
        LinearLayout layout = rootView.findViewById(R.id.statistics_layout);
        TreeMap<String, TreeMap<Long, Float>> percentges = stats.getPercentages();

        // A null map leaves the layout empty and opens a text dialog with the no_data title and
        // the do_exam text.
        if (percentges == null) {
            FragmentDialogUtil.TextDialog dialog = new FragmentDialogUtil.TextDialog();
            Bundle args = new Bundle();
            args.putString("TITLE", getString(R.string.no_data));
            args.putString("TEXT", getString(R.string.do_exam));
            dialog.setArguments(args);
            dialog.show(getActivity().getSupportFragmentManager(), "info");
        } else {
            // Declared outside the loop, so it keeps the last chart created. The styling block at
            // the end of the loop therefore also runs again on that earlier chart when the current
            // group is null or empty.
            LineChart mChart = null;
            for (Map.Entry<String, TreeMap<Long, Float>> entry : percentges.entrySet()) {
                TreeMap<Long, Float> map = entry.getValue();
                // A group with a null or empty map gets neither a caption nor a chart.
                if (map != null && !map.isEmpty()) {
                    TextView tv = new TextView(getActivity());
                    tv.setText(String.format("%s %s", getString(R.string.percentResult), entry.getKey()));
                    tv.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tv.setPadding(20, 10, 20, 10);
                    layout.addView(tv);

                    // Each chart is 500 pixels high. The left axis runs from -1 to 110, so values
                    // of 0 and 100 sit inside the plot and not on its edges.
                    mChart = new LineChart(getActivity());
                    mChart.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 500));
                    mChart.setPadding(20, 10, 0, 10);
                    mChart.setScaleEnabled(true);
                    mChart.setMinimumWidth(500);
                    XAxis xl = mChart.getXAxis();
                    xl.setDrawLabels(true);
                    xl.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xl.setSpaceBetweenLabels(0);
                    xl.setAvoidFirstLastClipping(true);
                    YAxis leftAxis = mChart.getAxisLeft();
                    leftAxis.setAxisMaxValue(110f);
                    leftAxis.setAxisMinValue(-1f);
                    leftAxis.setStartAtZero(false);
                    leftAxis.setValueFormatter(new LargeValueFormatter());

                    // A TreeMap yields its keys in ascending order, so dates[i] and percentages[i]
                    // refer to the same result. For example, {t1→40, t2→75} with t1<t2 gives dates
                    // [t1 text, t2 text] and percentages [40, 75]. Each key is formatted in the
                    // device's default locale.
                    String[] dates = new String[map.keySet().size()];
                    int count = 0;
                    for (Long l : map.keySet()) {
                        dates[count] =
                                new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
                                        .format(l);
                        count++;
                    }
                    float[] percentages = new float[map.size()];
                    count = 0;
                    // values() iterates in the same key order as keySet(), which keeps the two
                    // arrays aligned by index.
                    for (float f : map.values()) {
                        percentages[count] = f;
                        count++;
                    }
                    addData(mChart, dates, percentages);
                    layout.addView(mChart);
                }
                if (mChart != null) {
                    mChart.setDescription("");
                    // animateY takes milliseconds, so the chart's values grow into place over five
                    // seconds.
                    mChart.animateY(5000);
                    Legend l = mChart.getLegend();
                    l.setEnabled(false);
                }
            }
        }

        return rootView;
    }

    // ==========================================================================================
    //  Private
    // ==========================================================================================

    private void addData(LineChart chart, String[] dates, float[] percentages) {
        // Each percentage becomes an Entry whose x index is its array position, and that index
        // picks the matching label in datesList. Both arrays must therefore have the same length
        // and order. For percentages [40, 75] the entries are (40, x0) and (75, x1).
        ArrayList<Entry> yVals = new ArrayList<>();

        for (int i = 0; i < percentages.length; i++) {
            yVals.add(new Entry(percentages[i], i));
        }
        ArrayList<String> datesList = new ArrayList<>();
        Collections.addAll(datesList, dates);
        LineDataSet set = new LineDataSet(yVals, "");
        set.setDrawCircles(true);
        ArrayList<Integer> colors = new ArrayList<>();
        // One color from the start_gradient resource is used for both the line and the value
        // labels, so they match.
        int color = ContextCompat.getColor(getActivity(), R.color.start_gradient);
        colors.add(color);
        set.setColors(colors);
        // With highlighting off, touching a point does not mark it.
        set.setHighlightEnabled(false);

        LineData data = new LineData(datesList, set);
        data.setValueTextSize(11);
        data.setValueTextColor(color);
        chart.setData(data);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.invalidate();
    }
}
