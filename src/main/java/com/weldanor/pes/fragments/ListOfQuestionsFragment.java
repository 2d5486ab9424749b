/*
 * Shows a list of questions for browsing, a running exam, its results, a saved history entry or
 * the favourites, depending on flags read from the fragment arguments. onCreate loads rows from
 * PesYearsActivity.db (or, for history, from Globals), wraps each in an AnsweredQuestion and
 * builds a QuestionAdapter that is stored on the Globals application object, so the list view, the
 * result screen and the menu all work on that one shared adapter. onPause writes the answers,
 * keyed by question id, back into the arguments as JSON. A later onCreate reloads exactly those
 * questions and restores the answers. Menu items end the exam, start an exam from favourites or
 * filter the list, and askIfEndExam decides where going back leads.
 */
package com.weldanor.pes.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldanor.pes.MenuListener;
import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.adapters.QuestionAdapter;
import com.weldanor.pes.db.ExamData;
import com.weldanor.pes.db.PesKind;
import com.weldanor.pes.db.QuestionData;
import com.weldanor.pes.db.SaveExam;
import com.weldanor.pes.objects.Answer;
import com.weldanor.pes.objects.AnsweredQuestion;
import com.weldanor.pes.objects.ExamTypes;
import com.weldanor.pes.utils.FavUtils;
import com.weldanor.pes.utils.Globals;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class ListOfQuestionsFragment extends BaseFragment {
    private String year;
    private String term;
    private String spec;
    /**
     * Rows loaded from the database in onCreate or on favourites reloads. In result mode without
     * saved answers in the arguments, no query runs and it stays null.
     */
    private ArrayList<QuestionData> questionData;
    private QuestionAdapter adapter;
    private SearchView searchView;
    private Context context;
    private Globals globals;
    /**
     * One AnsweredQuestion per row of questionData, in the same order, holding the correct answer
     * and the chosen one; askAndEndExam scans it for unanswered questions.
     */
    private ArrayList<AnsweredQuestion> questionsWithAnswers;
    private ExamTypes examType;
    private boolean isExam;
    private boolean isResult;
    private Date examDate;
    private boolean fromFavourities;
    private ListView list;
    /**
     * Distinct speciality names of the loaded questions, taken from a HashSet, so their order is
     * not fixed; sent as "specs" when an exam is started from favourites.
     */
    private ArrayList<String> unigueList;
    private View emptyFav;
    /**
     * True for an exam opened from history: the questions then come from Globals instead of the
     * database, and askIfEndExam never asks for confirmation.
     */
    private boolean isHistory = false;
    /**
     * Set from SystemClock.elapsedRealtime in onCreate; askAndEndExam subtracts it to get the exam
     * duration in milliseconds.
     */
    private long startTime;

    /**
     * Arguments read in onCreate: year, term, kind, questionsCount, randomQuestion, randomAnswers,
     * examType, isExam, isResult, from_favourities, history and, after a pause, questions.
     */
    public static ListOfQuestionsFragment newInstace(Bundle bundle) {
        ListOfQuestionsFragment listOfQuestionsFragment = new ListOfQuestionsFragment();
        listOfQuestionsFragment.setArguments(bundle);
        return listOfQuestionsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BaseFragment already turns the options menu on; tablets ask for it here as well.
        if (getActivity() != null && Utils.isTablet(getActivity())) {
            setHasOptionsMenu(true);
        }

        if (getActivity() != null)
            globals = (Globals) getActivity().getApplication();
        Bundle bundle = getArguments();

        if (bundle != null) {
            year = (String) bundle.get("year");
            term = (String) bundle.get("term");
            spec = (String) bundle.get("kind");
            Integer numbQuestion = (Integer) bundle.get("questionsCount");
            Boolean isRandom = (Boolean) bundle.get("randomQuestion");
            boolean randomQuestion;
            // Each Boolean flag is null when its key is absent, and that counts as false here and
            // below.
            randomQuestion = isRandom != null && isRandom;
            examType = (ExamTypes) bundle.get("examType");

            Boolean exam = (Boolean) bundle.get("isExam");
            isExam = exam != null && exam;

            Boolean result = ((Boolean) bundle.get("isResult"));
            isResult = result != null && result;

            Boolean fav = (Boolean) bundle.get("from_favourities");
            fromFavourities = fav != null && fav;
            context = getActivity();

            boolean randomAnswers;
            // Plain favourites browsing takes answer shuffling from the user's settings; every
            // other mode takes it from the arguments.
            if (fromFavourities && !isExam && !isResult) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                randomAnswers = sharedPref.getBoolean("randomAnswersPref", false);
            } else {
                Boolean randomAnswersBool = (Boolean) bundle.get("randomAnswers");
                randomAnswers = randomAnswersBool != null && randomAnswersBool;
            }

            isHistory = bundle.getBoolean("history");

            // History entries reuse the answered questions already held by Globals, so no database
            // query or answer rebuild runs.
            if (isHistory) {
                questionsWithAnswers = globals.getQuestionsFromHistory();
            } else {
                // Order matters: the answers are built from questionData, which this call fills.
                getQuestionDataFromDb(numbQuestion, randomQuestion);
                prepareQuestionsWithAnswers();
            }
            createQuestionAdapterIfNeeded(randomAnswers, exam);
        }
        // adapter stays null only when there were no arguments.
        if (adapter != null)
            adapter.setIsResult(isResult);
        // elapsedRealtime is monotonic and counts deep sleep, so neither changing the wall clock
        // nor the screen going off distorts the exam time that askAndEndExam measures.
        startTime = SystemClock.elapsedRealtime();
        examDate = new Date();
        // On tablets the first question opens straight away, except for favourites.
        if (Utils.isTablet(getActivity()) && !fromFavourities) {
            adapter.openFirstQuestion();
        }
    }

    /**
     * Builds a fresh adapter unless this is a result screen and Globals still holds one; then the
     * exam's adapter, with the answers given, is reused. History always gets a new one. Either way
     * the field ends up pointing at the Globals adapter. The list field is still unset when
     * onCreate calls this; onCreateView passes the real ListView through setList.
     */
    private void createQuestionAdapterIfNeeded(boolean randomAnswers, Boolean exam) {
        if (!isResult || globals.getAdapter() == null || isHistory) {
            adapter = new QuestionAdapter(getActivity(), questionsWithAnswers, exam, examType, randomAnswers, isResult, fromFavourities, list);
            globals.setAdapter(adapter);
        }
        adapter = globals.getAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_of_questions, container, false);
        if (getActivity() != null)
            globals = (Globals) getActivity().getApplication();
        list = view.findViewById(R.id.listViewQuestions);
        QuestionAdapter adapter = globals.getAdapter();
        // The adapter was created before this ListView existed, so it receives it here.
        adapter.setList(list);

        list.setAdapter(adapter);
        emptyFav = view.findViewById(R.id.emptyFav);
        emptyFav.setVisibility(View.GONE);
        // While browsing favourites, the favourites button in the side menu is marked as chosen.
        if (fromFavourities && getActivity() instanceof PesYearsActivity) {
            PesYearsActivity activity = (PesYearsActivity) getActivity();
            if (activity.getMenuView() != null)
                activity.getMenuView().setFavouritiesMenuButtonChosen();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigateActivity navigateActivity = (NavigateActivity) getActivity();
        if (navigateActivity != null) {
            // Tablets, and favourites outside an exam, show no back arrow; && binds tighter than
            // ||, so the tablet check alone is enough.
            if (Utils.isTablet(navigateActivity) || fromFavourities && !isExam) {
                navigateActivity.showNavigationAsArrow(false);
            } else {
                navigateActivity.showNavigationAsArrow(true);
            }

            // Registers this fragment with the activity both as the visible fragment and as the
            // question list.
            if (navigateActivity instanceof PesYearsActivity) {
                PesYearsActivity activity = (PesYearsActivity) navigateActivity;
                activity.setVisibleFragment(this);
                activity.setListOfQuestionsFragment(this);
            }

            // Favourites browsing reloads on every resume, so favourites added or removed on other
            // screens appear here. The whole load runs unlimited and unshuffled, and the answer
            // list is rebuilt before the adapter gets it. Its sections are rebuilt too, so the rows
            // keep their speciality and year/term headers.
            if (fromFavourities && !isResult && !isExam) {
                reloadFavourities(null, false, "");
                prepareQuestionsWithAnswers();
                globals.getAdapter().setQuestionData(questionsWithAnswers);
                globals.getAdapter().setData(globals.getAdapter().getQuestionData());
            }
        }
        MenuListener.newInstance(navigateActivity);

        // The empty placeholder shows when there is no shared adapter or it has no rows, as with
        // an empty favourites list.
        if (globals != null && globals.getAdapter() != null) {
            globals.getAdapter().notifyDataSetChanged();
            if (globals.getAdapter().getCount() > 0) {
                emptyFav.setVisibility(View.GONE);
            } else {
                emptyFav.setVisibility(View.VISIBLE);
            }
        } else {
            emptyFav.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Saves the current answers so that a recreated fragment shows the same questions and
        // choices. The LinkedHashMap keeps list order, and each question id maps to its Answer,
        // NONE included; a repeated id keeps the last answer. The JSON goes into the arguments
        // under "questions", which getQuestionDataFromDb and prepareQuestionsWithAnswers check on
        // the next onCreate.
        Bundle bundle = getArguments();
        if (adapter != null && adapter.getQuestionData() != null) {

            LinkedHashMap<Integer, Answer> answersById = new LinkedHashMap<Integer, Answer>();

            for (AnsweredQuestion answeredQuestion : adapter.getQuestionData()) {
                answersById.put(answeredQuestion.getQuestion().getId(), answeredQuestion.getAnswer());
            }

            Gson gson = new Gson();
            String serialized = gson.toJson(answersById);

            if (bundle != null) {
                bundle.putString("questions", serialized);
            }
        }
        super.onPause();
    }

    /**
     * Rebuilds questionsWithAnswers from questionData unless this is a result screen, where the
     * exam's adapter already holds the answers. A saved answer from the arguments is restored by
     * question id. Ids without one, or every question when nothing was saved, get Answer.NONE. The
     * correct answer is parsed from the stored text after trimming surrounding whitespace.
     */
    private void prepareQuestionsWithAnswers() {
        if (!isResult) {
            questionsWithAnswers = new ArrayList<>();

            LinkedHashMap<Integer, Answer> savedAnswers = new LinkedHashMap<>();
            if (getArguments() != null && getArguments().containsKey("questions")) {
                savedAnswers = getQuestionsFromArgs();
            }
            // Collects speciality names, then drops duplicates: specs A, B, A give a two-item
            // unigueList.
            ArrayList<String> names = new ArrayList<>();
            for (QuestionData question : questionData) {
                names.add(question.getSpec().getName());
            }
            HashSet<String> noDuplicates = new HashSet<>(names);
            unigueList = new ArrayList<>();
            unigueList.addAll(noDuplicates);
            for (QuestionData question : questionData) {
                AnsweredQuestion answeredQuestion = new AnsweredQuestion(question);
                answeredQuestion.setCorrectAnswer(QuestionData.changeStringAnswerToAnswer(question.getCorrect().trim()));
                if (savedAnswers != null && !savedAnswers.isEmpty()) {
                    Answer ans = savedAnswers.get(question.getId());
                    if (ans == null) {
                        answeredQuestion.setAnswer(Answer.NONE);
                    } else {
                        answeredQuestion.setAnswer(ans);
                    }
                } else {
                    answeredQuestion.setAnswer(Answer.NONE);
                }
                questionsWithAnswers.add(answeredQuestion);
            }
        }
    }

    /**
     * Fills questionData from the first case that applies: saved question ids in the arguments,
     * favourites, a chosen exam year and term, or all questions of the speciality; the last three
     * only outside result mode. questionNumber is the count as text, empty when no count was
     * given.
     */
    private void getQuestionDataFromDb(Integer numbQuestion, boolean randomQuestion) {
        PesKind pesSpec = null;

        // Looks up the speciality whose name matches the kind argument; pesSpec stays null if none
        // matches and is passed on as is.
        for (PesKind pesKind : PesYearsActivity.db.getAllSpecs(getActivity())) {
            if (pesKind.getName().equals(spec)) {
                pesSpec = pesKind;
                break;
            }
        }

        PesYearsActivity.reloadDbDatasIfNeeded(getActivity(), pesSpec);
        String questionNumber = "";
        if (numbQuestion != null) {
            questionNumber = String.valueOf(numbQuestion);
        }

        // Restore previously shown questions saved in onPause
        if (getArguments() != null && getArguments().containsKey("questions")) {
            LinkedHashMap<Integer, Answer> savedAnswers = getQuestionsFromArgs();

            // Re-queries exactly the saved ids, with no count and shuffling off, so the restored
            // list matches what was shown before the pause. If the saved map is null, questionData
            // keeps its old value.
            if (savedAnswers != null)
                questionData = PesYearsActivity.db.getQuestionsWithLimitForIdTerm(getActivity(), spec, "", null, null, false, savedAnswers.keySet(), true);
            return;
        }

        if (fromFavourities && !isResult) {
            reloadFavourities(numbQuestion, randomQuestion, questionNumber);
            return;
        }
        if (year != null && term != null && !isResult) {
            // The loop has no break, so if several ExamData entries share the year and term, the
            // last match's questions are kept; with no match, questionData is left unchanged.
            for (ExamData ed : PesYearsActivity.examDatas) {
                if (ed.getYear().equals(year) && ed.getTerm().equals(term)) {
                    questionData = PesYearsActivity.db.getQuestionsWithLimitForIdTerm(getActivity(), spec, questionNumber, String.valueOf(ed.getId()), numbQuestion, randomQuestion, null, false);
                }
            }
            return;
        }
        if (!isResult) {
            questionData = PesYearsActivity.db.getQuestionsWithLimitForIdTerm(getActivity(), spec, questionNumber, null, numbQuestion, randomQuestion, null, false);
        }
    }

    /**
     * Turns the "questions" JSON in the arguments back into the id-to-Answer map; the TypeToken
     * keeps the Integer key and Answer value types, which erasure would otherwise hide from Gson.
     */
    private LinkedHashMap<Integer, Answer> getQuestionsFromArgs() {
        Gson gson = new Gson();
        Type type = new TypeToken<LinkedHashMap<Integer, Answer>>() {
        }.getType();
        if (getArguments() != null) {
            return gson.fromJson(getArguments().getString("questions"), type);
        } else {
            return gson.fromJson("", type);
        }
    }

    /**
     * Reloads questionData limited to the ids FavUtils lists as favourites, using the given count
     * and shuffling.
     */
    private void reloadFavourities(Integer numbQuestion, boolean randomQuestion, String questionNumber) {
        questionData = PesYearsActivity.db.getQuestionsWithLimitForIdTerm(getActivity(), spec, questionNumber, null, numbQuestion, randomQuestion, FavUtils.getFavourites(context), false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.action_bar_actions, menu);
        final MenuItem item = menu.findItem(R.id.question_num);
        item.setVisible(false);
        prepareMenuItems(menu);
    }

    private void prepareMenuItems(Menu menu) {
        setEndExamItemVisibility(menu);
        setCheckYourselfItemVisibility(menu);
        setFavItemVisibility(menu);
        prepareSearchMenuItemOptions(menu);
    }

    private void setFavItemVisibility(Menu menu) {
        MenuItem fav = menu.findItem(R.id.cbFav);
        fav.setVisible(false);
    }

    /**
     * Outside favourites the item keeps whatever the menu resource defines; in favourites it shows
     * only when not in an exam.
     */
    private void setCheckYourselfItemVisibility(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_check_yourself);
        if (isExam && fromFavourities) {
            item.setVisible(false);
        } else if (fromFavourities) {
            item.setVisible(true);
        }
    }

    /**
     * End exam is offered only during a running exam whose type is not WITH_ANSWERS. When
     * askAndEndExam returns false, the click is not consumed and goes on to onOptionsItemSelected,
     * which reports action_end as handled.
     */
    private void setEndExamItemVisibility(Menu menu) {
        MenuItem endExam = menu.findItem(R.id.action_end);
        if (examType != ExamTypes.WITH_ANSWERS && isExam && !isResult) {
            endExam.setVisible(true);
            AppCompatActivity context = (AppCompatActivity) getActivity();
            if (context != null) {
                endExam.setOnMenuItemClickListener(item -> askAndEndExam());
            }
        } else {
            endExam.setVisible(false);
        }
    }

    /**
     * Search is hidden during exams; otherwise every text change, and a submit, runs the adapter's
     * filter with the typed text.
     */
    private void prepareSearchMenuItemOptions(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.searchQuestions);
        searchView = (SearchView) menuItem.getActionView();

        if (isExam) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);

            if (searchView != null) {
                searchView.setQueryHint(getString(R.string.searchQuestionsPhrase));
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        onQueryTextChange(query);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (adapter.getFilter() != null) {
                            adapter.getFilter().filter(newText);
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Opens the search expanded with an empty query but without focus. This runs after the
        // rebuilt menu gets back the previous screen's search text, and filters the list again.
        if (!isExam && searchView != null) {
            searchView.setQuery("", false);
            searchView.setIconified(false);
            searchView.clearFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NavigateActivity activity = (NavigateActivity) getActivity();
        if (item.getItemId() == R.id.action_check_yourself) {

            // Starts an exam from the current favourites, passing their distinct specs and their
            // count. They are read again first, as rows may have been removed from this list.
            // With no favourites, an info dialog appears instead.
            if (fromFavourities && !isExam && !isResult) {
                reloadFavourities(null, false, "");
                prepareQuestionsWithAnswers();
            }
            // questionData now holds the current favourites, so how_many_fav is their count. The
            // exam options screen also receives year, term, kind and the distinct specs.
            if (questionData != null && !questionData.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("year", year);
                bundle.putString("term", term);
                bundle.putString("kind", spec);
                bundle.putStringArrayList("specs", unigueList);
                bundle.putBoolean("from_favourities", true);
                bundle.putInt("how_many_fav", questionData.size());
                CurrentExamOptionsFragment currentExamOptionsFragment = CurrentExamOptionsFragment.newInstace(bundle);
                if (activity != null) {
                    activity.navigate(currentExamOptionsFragment, NavigationLevel.FIRST);
                }
            } else {
                FragmentDialogUtil.TextDialog textDialog = new FragmentDialogUtil.TextDialog();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", getString(R.string.exam_title));
                bundle.putString("TEXT", getString(R.string.check_favourite));
                textDialog.setArguments(bundle);
                if (activity != null)
                    textDialog.show(activity.getSupportFragmentManager(), "info");
            }
            return true;
        }
        // Only action_end counts as handled here; any other item returns false without calling the
        // base class.
        return item.getItemId() == R.id.action_end;
    }

    /**
     * Measures elapsed time at the click, before any dialog, so time spent in the dialog is not
     * counted. The first unanswered question found opens a single warning with three choices: save
     * and end, end without saving (back to favourites or the first screen), or stay. With every
     * question answered, the exam is saved at once. Returns true only when the dialog was shown.
     */
    private boolean askAndEndExam() {
        long timeElapsed = SystemClock.elapsedRealtime() - startTime;
        for (AnsweredQuestion answeredQuestion : questionsWithAnswers) {
            if (answeredQuestion.getAnswer() == Answer.NONE) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.warning)).setMessage(getString(R.string.doYouWantEndExam));
                builder.setPositiveButton(R.string.yes_and_save, (dialog, which) -> saveExamIntoHistory(timeElapsed));
                builder.setNeutralButton(R.string.yes_no_save, (dialog, which) -> {
                    PesYearsActivity activity = (PesYearsActivity) getActivity();
                    if (activity != null) {
                        if (fromFavourities) {
                            activity.goToFavouritiesScreen();
                        } else {
                            activity.goToFirstScreen(isExam);
                        }
                    }
                });
                builder.setNegativeButton(R.string.no, null).show();
                return true;
            }
        }
        saveExamIntoHistory(timeElapsed);
        return false;
    }

    /**
     * Hands the duration, year, term, speciality, exam date, start time and the Globals state to
     * SaveExam and runs it.
     */
    private void saveExamIntoHistory(long timeElapsed) {
        SaveExam saveExam = new SaveExam(getActivity(), timeElapsed, year, term, spec, examDate, globals, fromFavourities, startTime);

        saveExam.execute();
    }

    /**
     * A running exam (not from history, not WITH_ANSWERS) asks for confirmation first; only Yes
     * leaves, with endConfirmed true, while No just closes the dialog. All other modes leave at
     * once with endConfirmed false.
     */
    public void askIfEndExam(final MenuItem item) {
        if (isExam && !isResult && !isHistory && examType != ExamTypes.WITH_ANSWERS) {
            final DialogInterface.OnClickListener dialogClickListener = (dialog, which) ->
                    goBackFromListQuestion(item, true);

            if (getActivity() != null)
                FragmentDialogUtil.showTwoAnswersDialog(getActivity(), getActivity().getString(R.string.LepName),
                        getActivity().getString(R.string.reallyWantToEndExam), getString(R.string.yes), getString(R.string.no), dialogClickListener, null, true);
        } else {
            goBackFromListQuestion(item, false);
        }
    }

    /**
     * Chooses where going back leads. Tablets clear the visible fragment and let the activity step
     * back, with flags that differ for result screens. On phones a result screen returns to the
     * summary, and favourites with a non-empty back stack return to the favourites list. Otherwise
     * a given menu item decides: from favourites a confirmed end goes to favourites and an
     * unconfirmed one to the first screen, and other screens pass the item on to the activity.
     */
    private void goBackFromListQuestion(MenuItem item, boolean endConfirmed) {
        PesYearsActivity activity = (PesYearsActivity) getActivity();
        if (activity != null) {
            if (Utils.isTablet(context)) {
                activity.setVisibleFragment(null);
                if (isResult) {
                    activity.navigateBackForTablet(false, true, true);
                } else {
                    activity.navigateBackForTablet(true, false, isExam);
                }
            } else {
                if (isResult) {
                    activity.goToSummaryResultFragment();
                } else if (fromFavourities && !isResult && activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    activity.setVisibleFragment(null);
                    activity.goToFavouritiesScreen();
                } else {
                    if (item != null) {
                        if (fromFavourities || isResult) {
                            if (endConfirmed) {
                                activity.goToFavouritiesScreen();
                            } else {
                                activity.goToFirstScreen(isExam);
                            }
                        } else {
                            activity.setVisibleFragment(null);
                            activity.onOptionsItemSelected(item);
                        }
                    } else {
                        // Without an item, the activity's home item is used the same way when it
                        // exists. When it does not, isResult is false on this path, so the back
                        // stack is popped, except that a confirmed end from favourites goes to the
                        // favourites screen.
                        if (activity.getHomeItem() != null) {
                            if (fromFavourities || isResult) {
                                activity.goToFavouritiesScreen();
                            } else {
                                activity.setVisibleFragment(null);
                                activity.onOptionsItemSelected(activity.getHomeItem());
                            }
                        } else {
                            if (Utils.isTablet(context)) {
                                activity.goToFirstScreen(isExam);
                            } else {
                                if (!fromFavourities && !isResult || fromFavourities && isResult && isExam) {
                                    activity.setVisibleFragment(null);
                                    activity.getSupportFragmentManager().popBackStack();
                                } else {
                                    if (endConfirmed) {
                                        activity.goToFavouritiesScreen();
                                    } else {
                                        activity.setVisibleFragment(null);
                                        activity.getSupportFragmentManager().popBackStack();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
