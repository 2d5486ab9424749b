/*
 * Builds the screen of exam years for an optional spec from the rows of
 * PesYearsActivity.db.getListOfTermsAndYears. It makes one button per distinct year and groups
 * each year's terms in yearsWithTerms, which the click handlers read later. In the questions mode
 * every year gets its own row. In exam mode the years are paired two per row, and an extra "all
 * years" button is appended at the end. A year button opens PesTermsFragment with that year's
 * terms. The "all" button opens CurrentExamOptionsFragment. Both navigate at the third level.
 */
package com.weldanor.pes.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.db.ExamData;
import com.weldanor.pes.db.PesKind;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class PesYearsFragment extends BaseFragment {

    /**
     * Maps a year to its terms in the order the database returns them. Filled in onCreateView and
     * read by the year buttons' click handlers.
     */
    private HashMap<String, ArrayList<String>> yearsWithTerms = new HashMap<>();
    private boolean isExam;
    private PesKind spec;

    public PesYearsFragment() {
    }

    public static PesYearsFragment newInstace(Bundle bundle) {
        PesYearsFragment pesYearsFragment = new PesYearsFragment();
        pesYearsFragment.setArguments(bundle);
        return pesYearsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigateActivity activity = ((NavigateActivity) getActivity());
        if (activity != null) {
            // On phones the navigation shows as an arrow, on tablets it does not.
            activity.showNavigationAsArrow(!Utils.isTablet(getActivity()));
        }
        if (activity instanceof PesYearsActivity) {
            ((PesYearsActivity) activity).setVisibleFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pes_years, container, false);
        isExam = getArguments() != null && getArguments().getBoolean("isExam");
        // Here "kind" holds a Parcelable PesKind. It may be null, in which case the header is
        // hidden and null is passed on to the database query.
        spec = getArguments().getParcelable("kind");
        final FragmentActivity context = getActivity();

        LinearLayout mainLayout = rootView.findViewById(R.id.lep_years_main_layout);
        TextView examKindTextView = rootView.findViewById(R.id.examKindText);
        if (spec == null) {
            examKindTextView.setVisibility(View.GONE);
        } else {
            examKindTextView.setText(spec.getName());
            examKindTextView.setVisibility(View.VISIBLE);
        }
        ArrayList<ExamData> yearsAndTermsList = PesYearsActivity.db.getListOfTermsAndYears(getActivity(), spec);
        // Cleared because the fragment instance outlives its view. Without this, every year would
        // already be a key on a second pass, no buttons would be made, and terms would be appended
        // a second time.
        yearsWithTerms.clear();
        LinearLayout twoButtonsLinearLayout = new LinearLayout(context);
        for (final ExamData exam : yearsAndTermsList) {
            // Only the first row seen for a year makes a button, and later rows for that year only
            // add terms.
            if (!yearsWithTerms.containsKey(exam.getYear())) {
                // A new row starts when there is none, when the current row is even-filled, or
                // always in the questions mode. Otherwise the year joins the half-filled row as
                // its second button.
                if (twoButtonsLinearLayout == null || twoButtonsLinearLayout.getChildCount() % 2 == 0
                        || twoButtonsLinearLayout.getChildCount() == 0
                        || !isExam) {
                    twoButtonsLinearLayout = createTwoButtonsLayout(context, 5, 1.25f, 2.5f, 1.25f);
                    twoButtonsLinearLayout.addView(createButton(context, exam));
                    // In exam mode the row is not attached yet, because it waits for a partner
                    // button.
                    if (!isExam) {
                        mainLayout.addView(twoButtonsLinearLayout);
                    }
                } else {
                    twoButtonsLinearLayout.addView(createButton(context, exam));
                    mainLayout.addView(twoButtonsLinearLayout);
                    // the row is complete, the next year starts a new one
                    twoButtonsLinearLayout = null;
                }
                ArrayList<String> terms = new ArrayList<>();
                terms.add(exam.getTerm());
                yearsWithTerms.put(exam.getYear(), terms);
            } else {
                // Appends this row's term to the list already stored for its year.
                ArrayList<String> terms = yearsWithTerms.get(exam.getYear());
                if (terms != null) {
                    terms.add(exam.getTerm());
                }
                yearsWithTerms.put(exam.getYear(), terms);
            }
        }
        // Exam mode example with the years 2019, 2020 and 2021. 2019 opens a row that is not yet
        // attached. 2020 completes that row, which is then attached. 2021 opens a new row. Here
        // that row gets the "all" button and is attached as [2021, all]. With only 2019 and 2020
        // the row variable is null at this point, so the "all" button sits alone in a fresh row.
        if (isExam) {
            if (twoButtonsLinearLayout == null) {
                twoButtonsLinearLayout = createTwoButtonsLayout(context, 5, 1.25f, 2.5f, 1.25f);
            }
            twoButtonsLinearLayout.addView(createButton(context, null));
            mainLayout.addView(twoButtonsLinearLayout);
        }
        // Highlights the exam or the questions menu button to match the mode, but only when the
        // host is PesYearsActivity with a menu view.
        if(context instanceof PesYearsActivity){
            PesYearsActivity pesYearsActivity = (PesYearsActivity) context;
            if(pesYearsActivity.getMenuView()!=null) {
                if (isExam) {
                    pesYearsActivity.getMenuView().setExamMenuButtonChosen();
                } else {
                    pesYearsActivity.getMenuView().setQuestionsMenuButtonChosen();
                }
            }
        }

        return rootView;
    }

    private LinearLayout createTwoButtonsLayout(Activity context, float left, float top, float right, float bottom) {
        LinearLayout twoButtonsLinearLayout;
        twoButtonsLinearLayout = new LinearLayout(context);
        twoButtonsLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        twoButtonsLinearLayout.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        twoButtonsLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return twoButtonsLinearLayout;
    }

    /**
     * A null exam makes the "all years" button, which uses the year_all_button text instead of a
     * year.
     */
    private Button createButton(final Activity context, final ExamData exam) {
        Button button = new Button(context);
        if (exam != null) {
            button.setText(exam.getYear());
        } else {
            button.setText(R.string.year_all_button);
        }
        button.setTextSize(20);
        button.setAllCaps(false);
        try {
            @SuppressLint("ResourceType")
            XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.rectangle_button_text_color);
            ColorStateList colorStateList = ColorStateList.createFromXml(getResources(), xmlResourceParser);
            xmlResourceParser.close();
            button.setTextColor(colorStateList);
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
        button.setBackgroundResource(R.drawable.rectangle_button_states);
        // With weight 0.5 each button takes half of its row, so a lone button fills only half the
        // width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(80f), .5f);
        if (exam != null) {
            params.setMargins(0, 0, dp(3.75f), dp(2.5f));
        } else {
            // The "all" button is always the last one laid out, so it gets no bottom margin.
            params.setMargins(0, 0, dp(3.75f), 0);
        }
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                BaseFragment fragment = null;
                if (exam != null) {
                    // Passes the terms collected for this year. PesTermsFragment reads them under
                    // the same key. The spec goes on by name as a string, which may be null.
                    bundle.putStringArrayList("yearsWithTerms", yearsWithTerms.get(exam.getYear()));
                    bundle.putBoolean("isExam", isExam);
                    bundle.putString("year", exam.getYear());
                    if (exam.getSpec() != null) {
                        bundle.putString("kind", exam.getSpec().getName());
                    } else {
                        bundle.putString("kind", null);
                    }
                    fragment = PesTermsFragment.newInstace(bundle);
                } else {
                    // The "all" button sends no year or term, and the spec name only when a spec
                    // was given. In the questions mode this branch leaves the fragment null, so
                    // nothing happens.
                    if (isExam) {
                        bundle.putBoolean("from_favourities", false);
                        if (spec != null) {
                            bundle.putString("kind", spec.getName());
                        }
                        fragment = CurrentExamOptionsFragment.newInstace(bundle);
                    }
                }
                // The click casts the activity captured when the button was built to
                // NavigateActivity.
                if (fragment != null) {
                    ((NavigateActivity) context).navigate(fragment, NavigationLevel.THIRD);
                }
            }
        });
        return button;
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 3.0, 3.75 dp gives 11.25 + 0.5 = 11.75, so 11 px. Returns
     * 0 while detached.
     */
    private int dp(float value) {
        if (getActivity() == null) {
            return 0;
        }
        Resources r = getActivity().getResources();
        return (int) (r.getDisplayMetrics().density * value + 0.5f);
    }
}
