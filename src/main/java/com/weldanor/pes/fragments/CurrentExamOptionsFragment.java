/*
 * Android options screen that gathers exam settings (question count, exam kind, random answer
 * order, random question order and, for favourites, a specialization) and then opens a
 * ListOfQuestionsFragment with them in a bundle. Selection dialogs are given a "resultField" view
 * id and write the chosen option into that TextView. The fragment reads its state back from those
 * views when saving and when starting. Favourites mode forces the count to the "all" label, shows
 * the specialization chooser and navigates at level FIRST instead of SECOND.
 */
package com.weldanor.pes.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.objects.ExamTypes;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;

import java.util.ArrayList;
import java.util.Collections;

public class CurrentExamOptionsFragment extends BaseFragment {

	private String year;
	private String term;
	private String spec;
	/**
	 * Options for the specialization dialog: the localized "all" label first, then the sorted
	 * specs from the arguments.
	 */
	private ArrayList<String> specsToExam;
	/**
	 * Text shown in the specialization view; on start it is replaced by spec when it equals the
	 * "all" label.
	 */
	private String choosenText;
	private TextView choosenSpecText;
	private TextView randomOrderText;
	private TextView examTextView;

	/**
	 * Keys under which onSaveInstanceState stores the choices that onCreateView restores.
	 */
	private static final String QUESTION_COUNT = "QUESTION_COUNT";
	private static final String EXAM_KIND = "EXAM_KIND";
	private static final String RANDOM_ANSW = "RANDOM_ANSW";
	private static final String RANDOM_QUEST = "RANDOM_QUEST";
	private static final String CHOSEN_SPEC = "CHOSEN_SPEC";

	private boolean isExam = true;
	private boolean answersRandomOrder;
	/**
	 * Defaults to true and is mirrored by the randomQuestionOrder checkbox through its listener.
	 */
	private boolean randomQuestionsOrder = true;

	private boolean fromFavourities = false;
	private ExamTypes examKind;

	/**
	 * Null whenever the count text is not a plain integer, for example the full-exam or "all"
	 * label.
	 */
	private Integer questionCount;
	/**
	 * -1 when "how_many_fav" is absent; since -1 <= 10, favourites mode then also hides the count
	 * controls.
	 */
	private int howManyFav = -1;

	public static CurrentExamOptionsFragment newInstace(Bundle bundle) {
		CurrentExamOptionsFragment currentExamOptionsFragment = new CurrentExamOptionsFragment();
		currentExamOptionsFragment.setArguments(bundle);

		return currentExamOptionsFragment;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The navigation arrow is shown only on non-tablet devices.
		NavigateActivity activity = (NavigateActivity) getActivity();
		if ((activity != null) && !Utils.isTablet(getActivity())) {
			activity.showNavigationAsArrow(true);
		}

		// Registers itself so the hosting activity knows which fragment is visible.
		if (activity instanceof PesYearsActivity) {
			((PesYearsActivity) activity).setVisibleFragment(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_current_exam_options, container, false);
		if (getArguments() != null) {
			year = getArguments().getString("year");
			term = getArguments().getString("term");
			spec = getArguments().getString("kind");
			specsToExam = new ArrayList<String>();
			// "all" must stay at index 0, so it is added before the specs are sorted and appended;
			// the argument list itself is sorted in place.
			specsToExam.add(getString(R.string.all));
			ArrayList<String> specs = getArguments().getStringArrayList("specs");

			if (specs != null) {
				Collections.sort(specs);
				specsToExam.addAll(specs);
			}
			fromFavourities = getArguments().getBoolean("from_favourities");
			if (getArguments().containsKey("how_many_fav")) {
				howManyFav = getArguments().getInt("how_many_fav");
			}
			else {
				howManyFav = -1;
			}

		}
		TextView examKindExView = rootView.findViewById(R.id.examKindExText);
		if (spec == null) {
			examKindExView.setVisibility(View.GONE);
		}
		else {
			examKindExView.setText(spec);
			examKindExView.setVisibility(View.VISIBLE);
		}

		choosenSpecText = rootView.findViewById(R.id.specializationText);
		final Button specializationButton = rootView.findViewById(R.id.specializationFiltr);

		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(QUESTION_COUNT)) {
				questionCount = savedInstanceState.getInt(QUESTION_COUNT);
			}
			if (savedInstanceState.containsKey(EXAM_KIND)) {
				// EXAM_KIND holds the description string resource id, so the text is resolved
				// first and then mapped back to the enum.
				examKind = createExamTypeValue(getString(savedInstanceState.getInt(EXAM_KIND)));
			}
			if (savedInstanceState.containsKey(CHOSEN_SPEC)) {
				choosenText = savedInstanceState.getString(CHOSEN_SPEC);
			}

			answersRandomOrder = savedInstanceState.getBoolean(RANDOM_ANSW);
			randomQuestionsOrder = savedInstanceState.getBoolean(RANDOM_QUEST);
		}

		if (choosenText != null) {
			choosenSpecText.setText(choosenText);
		}

		final Button questionCountButton = rootView.findViewById(R.id.questionCountButton);
		examTextView = rootView.findViewById(R.id.ExamKindText);
		final CheckBox randomQuestions = rootView.findViewById(R.id.randomQuestionOrder);

		randomQuestions.setChecked(randomQuestionsOrder);
		randomQuestions.setOnCheckedChangeListener((chBox, isChecked) -> randomQuestionsOrder = isChecked);

		final TextView questionCountView = rootView.findViewById(R.id.questionCountText);
		// A saved number wins. A restore without QUESTION_COUNT means the count was non-numeric,
		// so the full-exam label is shown. A fresh screen defaults to 10.
		if (questionCount != null) {
			questionCountView.setText(String.valueOf(questionCount));
		}
		else {
			if (savedInstanceState != null) {
				questionCountView.setText(getString(R.string.fullExam));
			}
			else {
				questionCountView.setText(String.valueOf(10));
			}
		}

		// Favourites with at most 10 questions leave nothing to pick, so both the count text and
		// its button are hidden.
		if (fromFavourities && (howManyFav <= 10)) {
			questionCountView.setVisibility(View.GONE);
			questionCountButton.setVisibility(View.GONE);
		}

		// Dialogs change the count by setting this view's text, and this watcher keeps
		// questionCount and the checkbox visibility in step with it.
		questionCountView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				setRandomQuestionsCheckboxVisibility(s.toString(), randomQuestions);
			}
		});
		// The watcher fires only on later changes, so the initial text is parsed once here; e.g.
		// "10" sets questionCount to 10 and hides the checkbox.
		setRandomQuestionsCheckboxVisibility(questionCountView.getText()
			.toString(), randomQuestions);

		if (!fromFavourities) {
			choosenSpecText.setVisibility(View.GONE);
			specializationButton.setVisibility(View.GONE);
		}
		else {
			// Setting the text after the watcher is attached reparses the count. The checkbox is
			// then hidden explicitly, because the watcher makes it visible when the text does not
			// parse.
			questionCountView.setText(R.string.all);
			randomQuestions.setVisibility(View.GONE);
		}

		// Outside favourites a radio dialog writes the chosen count into questionCountText; in
		// favourites only a warning about using all questions is shown.
		questionCountButton.setOnClickListener(v -> {
			FragmentDialogUtil.RadiobuttonDialogFragment newFragment = new FragmentDialogUtil.RadiobuttonDialogFragment();
			Bundle numberOfQuestionsBundle = new Bundle();
			numberOfQuestionsBundle.putInt("title", R.string.questions_count);
			if (!fromFavourities) {
				numberOfQuestionsBundle.putInt("optionsArray", R.array.numberOfQuestions);
				numberOfQuestionsBundle.putInt("resultField", R.id.questionCountText);
				newFragment.setArguments(numberOfQuestionsBundle);
				if (getActivity() != null) {
					newFragment.show(getActivity().getSupportFragmentManager(), "countOfQuestions");
				}
			}
			else {
				AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getActivity());
				dlgAlert.setTitle(getString(R.string.warning));
				dlgAlert.setMessage(getString(R.string.allQuestions));
				dlgAlert.setCancelable(true);
				dlgAlert.setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.cancel());
				dlgAlert.create()
					.show();
			}
		});

		final Button examKindButton = rootView.findViewById(R.id.examKindButton);
		examKindButton.setOnClickListener(v -> {
			FragmentDialogUtil.RadiobuttonDialogFragment newFragment = new FragmentDialogUtil.RadiobuttonDialogFragment();
			Bundle examKindBundle = new Bundle();
			examKindBundle.putInt("title", R.string.exam_kind);
			examKindBundle.putInt("optionsArray", R.array.examKind);
			examKindBundle.putInt("resultField", R.id.ExamKindText);
			newFragment.setArguments(examKindBundle);
			if (getActivity() != null) {
				newFragment.show(getActivity().getSupportFragmentManager(), "examKind");
			}
		});

		// Shows an exam kind restored from saved state; otherwise the layout's default text stays.
		if (examKind != null) {
			examTextView.setText(examKind.getDescription());
		}

		final Button buttonRandomOrder = rootView.findViewById(R.id.randomOrderButton);
		buttonRandomOrder.setOnClickListener(v -> {
			FragmentDialogUtil.RadiobuttonDialogFragment newFragment = new FragmentDialogUtil.RadiobuttonDialogFragment();
			Bundle randomOrderBundle = new Bundle();
			randomOrderBundle.putInt("title", R.string.random_order);
			randomOrderBundle.putInt("optionsArray", R.array.randomOrder);
			randomOrderBundle.putInt("resultField", R.id.randomOrderText);
			newFragment.setArguments(randomOrderBundle);
			if (getActivity() != null) {
				newFragment.show(getActivity().getSupportFragmentManager(), "randomOrder");
			}
		});

		randomOrderText = rootView.findViewById(R.id.randomOrderText);
		// Random answer order is stored only as the yes/no text of this view and parsed back on
		// start and on save.
		if (answersRandomOrder) {
			randomOrderText.setText(getString(R.string.yesValue));
		}
		else {
			randomOrderText.setText(getString(R.string.noValue));
		}
		// Built once per view creation from specsToExam, and captured by the specialization dialog
		// listener.
		final CharSequence[] charSequences = specsToExam.toArray(new CharSequence[specsToExam.size()]);

		specializationButton.setOnClickListener(v -> {
			FragmentDialogUtil.RadiobuttonDialogFromCharSequenceArrayFragment newFragment = new FragmentDialogUtil.RadiobuttonDialogFromCharSequenceArrayFragment();
			Bundle specBundle = new Bundle();
			specBundle.putInt("title", R.string.chooseSpec);
			specBundle.putCharSequenceArray("charSequenceData", charSequences);
			specBundle.putInt("resultField", R.id.specializationText);
			newFragment.setArguments(specBundle);
			if (getActivity() != null) {
				newFragment.show(getActivity().getSupportFragmentManager(), "randomOrder");
			}
		});
		final ImageView startExamButton = rootView.findViewById(R.id.startBanner);
		startExamButton.setOnClickListener(v -> {
			// Every choice is re-read from the views at start time, because dialogs update only
			// the views, not the fields.
			choosenText = choosenSpecText.getText().toString();
			if (choosenText.equals(getString(R.string.all))) {
				// Choosing "all" passes the kind from the arguments, which may be null, instead of
				// the label.
				choosenText = spec;
			}
			createQuestionCountValue(rootView);
			// Called only for its effect of setting examKind. Text that matches no type leaves the
			// previous examKind, possibly null.
			createExamTypeValue(examTextView.getText()
				.toString()
				.trim());
			TextView randomOrderTextView = rootView.findViewById(R.id.randomOrderText);
			answersRandomOrder = randomOrderTextView.getText()
				.toString()
				.trim()
				.equals(getString(R.string.yesValue));
			Bundle bundle = new Bundle();
			bundle.putBoolean("isExam", isExam);
			bundle.putString("year", year);
			bundle.putString("term", term);
			bundle.putString("kind", choosenText);
			// Left out of the bundle when the count text is non-numeric.
			if (questionCount != null) {
				bundle.putInt("questionsCount", questionCount);
			}
			bundle.putSerializable("examType", examKind);
			bundle.putBoolean("randomQuestion", randomQuestionsOrder);
			bundle.putBoolean("randomAnswers", answersRandomOrder);
			bundle.putBoolean("isResult", false);
			bundle.putBoolean("from_favourities", fromFavourities);
			ListOfQuestionsFragment listOfQuestionsFragment = ListOfQuestionsFragment.newInstace(bundle);
			if (getActivity() != null) {
				// Favourites navigate at level FIRST, other paths at SECOND.
				if (fromFavourities) {
					((NavigateActivity) getActivity()).navigate(listOfQuestionsFragment, NavigationLevel.FIRST);
				}
				else {
					((NavigateActivity) getActivity()).navigate(listOfQuestionsFragment, NavigationLevel.SECOND);
				}
			}
		});
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The views are null when state is saved before onCreateView has run, hence the checks.
		if (examTextView != null) {
			ExamTypes examTypes = createExamTypeValue(examTextView.getText()
				.toString());
			outState.putInt(EXAM_KIND, examTypes.getDescription());
		}
		if (randomOrderText != null) {
			answersRandomOrder = randomOrderText.getText()
				.toString()
				.trim()
				.equals(getString(R.string.yesValue));
		}
		outState.putBoolean(RANDOM_ANSW, answersRandomOrder);
		outState.putBoolean(RANDOM_QUEST, randomQuestionsOrder);
		if (questionCount != null) {
			outState.putInt(QUESTION_COUNT, questionCount);
		}
		if (choosenSpecText != null) {
			// The raw view text is saved, including the "all" label, and is restored directly into
			// choosenSpecText.
			choosenText = choosenSpecText.getText().toString();
			outState.putString(CHOSEN_SPEC, choosenText);
		}
	}

	/**
	 * Parses the trimmed count text into questionCount and shows the checkbox only when parsing
	 * fails. For example, "20" gives 20 and hides it; a label gives null and shows it.
	 */
	private void setRandomQuestionsCheckboxVisibility(String actualQuestionNumber, CheckBox cb) {
		try {
			questionCount = Integer.parseInt(actualQuestionNumber.trim());
			cb.setVisibility(View.GONE);
		}
		catch (NumberFormatException e) {
			questionCount = null;
			cb.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Compares the trimmed text with each type's trimmed description. A match sets examKind, and
	 * the last matching type wins. With no match, the field keeps its old value, which is also
	 * what is returned.
	 */
	private ExamTypes createExamTypeValue(String examType) {
		for (ExamTypes exam : ExamTypes.values()) {
			if (getString(exam.getDescription()).trim()
				.equals(examType.trim())) {
				examKind = exam;
			}
		}

		return examKind;
	}

	/**
	 * Same parsing as setRandomQuestionsCheckboxVisibility, but it reads the count view by id and
	 * leaves the checkbox alone.
	 */
	private Integer createQuestionCountValue(View rootView) {
		final TextView questionCountView = rootView.findViewById(R.id.questionCountText);
		try {
			questionCount = Integer.parseInt(questionCountView.getText()
				.toString()
				.trim());
		}
		catch (NumberFormatException ex) {
			questionCount = null;
		}

		return questionCount;
	}

	/**
	 * Exposes whether the screen was opened in favourites mode, taken from the "from_favourities"
	 * argument.
	 */
	public boolean isFromFavourities() {
		return fromFavourities;
	}
}
