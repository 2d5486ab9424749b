/*
 * Lays out one full-width button per term for a chosen year and opens the next screen when a
 * button is tapped. The terms, the year, the mode flag and the spec name arrive as arguments and
 * are read once in onCreateView. The click handlers read those fields later. In exam mode a tap
 * opens CurrentExamOptionsFragment at the fourth navigation level. Otherwise it opens
 * ListOfQuestionsFragment at the second level, showing answers with no shuffling.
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
import com.weldanor.pes.objects.ExamTypes;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class PesTermsFragment extends BaseFragment {

    /**
     * Stays empty unless the "yearsWithTerms" argument is present, and with no terms the screen
     * shows no buttons.
     */
    private ArrayList<String> terms = new ArrayList<>();
    private boolean isExam;
    private String year;
    private String spec;

    public PesTermsFragment() {
    }

    /**
     * The expected arguments are "yearsWithTerms", "isExam", "year" and "kind", as
     * PesYearsFragment fills them.
     */
    public static PesTermsFragment newInstace(Bundle bundle) {
        PesTermsFragment pesTermsFragment = new PesTermsFragment();
        pesTermsFragment.setArguments(bundle);
        return pesTermsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigateActivity activity = ((NavigateActivity) getActivity());
        // On phones the navigation is shown as an arrow.
        if (activity != null && !Utils.isTablet(activity)) {
            activity.showNavigationAsArrow(true);
        }
        if (activity instanceof PesYearsActivity) {
            ((PesYearsActivity) activity).setVisibleFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pes_terms, container, false);
        final FragmentActivity context = getActivity();
        if (getArguments() != null && getArguments().getStringArrayList("yearsWithTerms") != null) {
            terms = getArguments().getStringArrayList("yearsWithTerms");
        }
        // Defaults to false when the fragment has no arguments.
        isExam = getArguments() != null && getArguments().getBoolean("isExam");
        year = getArguments().getString("year");
        // Here "kind" is the spec's name as a string, not the PesKind object the years screen
        // receives. A null name hides the header text.
        spec = getArguments().getString("kind");
        LinearLayout mainLayout = rootView.findViewById(R.id.lep_terms_main_layout);
        TextView examKindTextView = rootView.findViewById(R.id.examKindTermText);
        if (spec == null) {
            examKindTextView.setVisibility(View.GONE);
        } else {
            examKindTextView.setText(spec);
            examKindTextView.setVisibility(View.VISIBLE);
        }
        // The initial empty layout only serves as a marker for the first pass of the loop.
        LinearLayout twoButtonsLinearLayout = new LinearLayout(context);
        for (final String term : terms) {
            // Each term gets its own row, because every pass builds a new layout. For terms ["1",
            // "2"]: "1" finds the empty marker and gets a row with a 5 dp top padding. "2" finds
            // that row holding one button and gets a row with a 1.25 dp top padding.
            if (twoButtonsLinearLayout.getChildCount() == 0) {
                twoButtonsLinearLayout = createTwoButtonsLayout(context, 5, 5, 2.5f, 1.25f);
            } else {
                twoButtonsLinearLayout = createTwoButtonsLayout(context, 5, 1.25f, 2.5f, 1.25f);
            }
            twoButtonsLinearLayout.addView(createButton(context, term));
            mainLayout.addView(twoButtonsLinearLayout);
        }

        return rootView;
    }

    /**
     * Builds a horizontal, full-width row whose height wraps its content. The four padding values
     * are in dp and converted through dp().
     */
    private LinearLayout createTwoButtonsLayout(Activity context, float left, float top, float right, float bottom) {
        LinearLayout twoButtonsLinearLayout;
        twoButtonsLinearLayout = new LinearLayout(context);
        twoButtonsLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        twoButtonsLinearLayout.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        twoButtonsLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return twoButtonsLinearLayout;
    }

    private Button createButton(Activity context, final String term) {
        Button button = new Button(context);
        button.setText(term);
        // The zero width, together with weight 1 in the params below, makes the button stretch
        // across the free width of its row.
        button.setWidth(0);
        button.setHeight(dp(80f));
        button.setTextSize(20);
        ColorStateList colorStateList;
        try {
            // The text color state list is parsed from XML for each button. If parsing fails, the
            // error is only printed and the button keeps its default text color.
            @SuppressLint("ResourceType")
            XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.rectangle_button_text_color);
            colorStateList = ColorStateList.createFromXml(getResources(), xmlResourceParser);
            xmlResourceParser.close();
            button.setTextColor(colorStateList);
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }
        button.setAllCaps(false);
        button.setBackgroundResource(R.drawable.rectangle_button_states);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(80f));
        params.weight = 1;
        // A 3.75 dp right margin and a 2.5 dp bottom margin separate the buttons.
        params.setMargins(0, 0, dp(3.75f), dp(2.5f));
        button.setLayoutParams(params);
        button.setOnClickListener(view -> {
            // Exam path: only the year, the term, the spec name and the favourites flag are passed
            // on to the exam options screen.
            if (isExam) {
                Bundle bundle = new Bundle();
                bundle.putString("year", year);
                bundle.putString("term", term);
                bundle.putString("kind", spec);
                bundle.putBoolean("from_favourities", false);

                BaseFragment currentExamOptionsFragment = CurrentExamOptionsFragment.newInstace(bundle);
                if (getActivity() != null) {
                    ((NavigateActivity) getActivity()).navigate(currentExamOptionsFragment, NavigationLevel.FOURTH);
                }
            } else {
                // Practice path: the question list opens with answers shown, no random question or
                // answer order, not as a result, and not from favourites.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isExam", isExam);
                bundle.putString("year", year);
                bundle.putString("term", term);
                bundle.putString("kind", spec);
                bundle.putSerializable("examType", ExamTypes.WITH_ANSWERS);
                bundle.putBoolean("randomQuestion", false);
                bundle.putBoolean("randomAnswers", false);
                bundle.putBoolean("isResult", false);
                bundle.putBoolean("from_favourities", false);

                BaseFragment listOfQuestions = ListOfQuestionsFragment.newInstace(bundle);
                if (getActivity() != null) {
                    ((NavigateActivity) getActivity()).navigate(listOfQuestions, NavigationLevel.SECOND);
                }
            }
        });
        return button;
    }

    /**
     * Converts dp to pixels, rounded to nearest. At density 2.0, 80 dp gives 160 + 0.5 = 160.5, so
     * 160 px. Returns 0 while the fragment is detached.
     */
    private int dp(float value) {
        if (getActivity() != null) {
            Resources r = getActivity().getResources();
            return (int) (r.getDisplayMetrics().density * value + 0.5f);
        }
        return 0;
    }
}
