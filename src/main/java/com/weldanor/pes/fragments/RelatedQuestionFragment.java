/*
 * Shows one question on its own, read-only, with its answers, an optional image and a favourite
 * toggle. onCreate reads the exam flag, the counter position and the question from the arguments.
 * onCreateView reads them again and builds the views. It may shuffle the slot each answer text is
 * shown under and remaps the correct answers to those slots. On tablets, onCreateOptionsMenu
 * builds the action bar: a position counter, the favourite checkbox and items that depend on the
 * exam, result and favourites flags. The checkbox state is kept in line with FavUtils by
 * checkFavIfNeeded and onOptionsItemSelected.
 */
package com.weldanor.pes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.adapters.QuestionAdapter;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.model.GetImage;
import com.weldanor.pes.objects.Answer;
import com.weldanor.pes.objects.AnsweredQuestion;
import com.weldanor.pes.objects.ExamTypes;
import com.weldanor.pes.utils.FavUtils;
import com.weldanor.pes.utils.Globals;
import com.weldanor.utils.EditTextUtils;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;

public class RelatedQuestionFragment extends BaseFragment {
    
    /**
     * Filled in pairs per slot A to E, answer text view then letter view, so it holds ten views;
     * underlines holds one view per slot.
     */
    private ArrayList<TextView> answers = new ArrayList<>();
    private ArrayList<View> underlines = new ArrayList<>();
    private AnsweredQuestion question;
    private boolean isExam;
    private ExamTypes examType;
    
    /**
     * Maps each displayed slot to the answer text shown there; in shuffled mode a slot can hold
     * another letter's text.
     */
    private EnumMap<Answer, String> answersWithLetters= new EnumMap<>(Answer.class);
    /**
     * Shuffled slot order: index 0 to 4 stands for the question's own answers A to E, and the
     * value is the slot where that answer is shown.
     */
    private ArrayList<Answer> randomAnswers = new ArrayList<>();
    /**
     * Correct answers given as displayed slots; in unshuffled mode this field is replaced by the
     * question's own list.
     */
    private ArrayList<Answer> correctAnswer = new ArrayList<>();
    private CheckBox cb;
    private MenuItem favItem;
    
    private Globals globals;
    private QuestionAdapter adapter;
    private Context context;
    
    /**
     * Shown with questionsCount as the "n/total" counter in the exam action bar.
     */
    private int questionNo;
    private int questionsCount;
    
    /**
     * The state travels in the arguments bundle, read under the keys isExam, questionLocalNumber,
     * question, examType, randomAnswers and isResult.
     */
    public static RelatedQuestionFragment newInstace(Bundle args) {
        RelatedQuestionFragment f = new RelatedQuestionFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(getActivity() != null) {
            if(Utils.isTablet(getActivity())) {
                setHasOptionsMenu(true);
            }
            globals = (Globals) getActivity().getApplication();
            context = getActivity();
        }
        
        Bundle args = getArguments();
        
        if(args != null) {
            // Bundle.get with a cast yields null for a missing key, so isExam stays false and
            // questionNo stays 0 instead of failing.
            Boolean exam = (Boolean) args.get("isExam");
           
            if(exam != null) {
                isExam = exam;
            }
            
            Integer num = (Integer) args.get("questionLocalNumber");
            
            if(num != null) {
                questionNo = num;
            }
            
            // The total comes from the question list of the shared adapter held by the Globals
            // application, set just above. It is used only for the menu counter.
            questionsCount = globals.getAdapter().getQuestionData().size();
            
            question = args.getParcelable("question");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a NavigateActivity. The back arrow is shown only on phones.
        NavigateActivity activity = (NavigateActivity) getActivity();
       
        if(activity != null && !Utils.isTablet(activity)) {
            activity.showNavigationAsArrow(true);
        }
        
        if(activity instanceof PesYearsActivity) {
            ((PesYearsActivity)activity).setVisibleFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_question, container, false);
        
        // Previous and next buttons are hidden, so the question cannot be stepped through here.
        Button nextButton = root.findViewById(R.id.nextQuestionButton);
        nextButton.setVisibility(View.GONE);

        Button prevButton = root.findViewById(R.id.previousQuestionButton);
        prevButton.setVisibility(View.GONE);
        
        Bundle args = getArguments();
        
        if(getActivity() != null) {
            globals = (Globals) getActivity().getApplication();
        }
        
        // questionFromFavourites reads this adapter, so it must be set before the menu or image
        // click uses it.
        adapter = globals.getAdapter();
        
        // Read again with getBoolean, which gives false for a missing key or null arguments.
        isExam = args != null && args.getBoolean("isExam");
        
        if(args != null) {
            examType = (ExamTypes) args.getSerializable("examType");
        }
        
        boolean random = args != null && args.getBoolean("randomAnswers");
        
        if(args != null) {
            question = args.getParcelable("question");
        }
        
        // Only the end-exam menu item reads isResult; that item is hidden on result screens.
        isResult = args != null && args.getBoolean("isResult");
        
        Button btn = root.findViewById(R.id.relatedQuestionButton);
        btn.setVisibility(View.GONE);
        
        // The image button appears only for questions flagged as having a photo.
        if (question.getQuestion().getFoto()) {
            Button imageButton = root.findViewById(R.id.imageButton);
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(v -> {
                // The stored photo is read again from the local database on every click, so a
                // download finished in the meantime is picked up.
                String stringPhoto = InternalDBHelper.getInstance(context).getQuestionPhoto(question.getQuestion().getId());
                
                
                // A download starts only when a network is available and no photo is stored yet;
                // otherwise the stored value is used at once.
                if (Utils.isNetworkAvailable(getActivity()) && stringPhoto.isEmpty()) {
                    try {
                        // The download runs in the background. Once the image is stored, the
                        // button is clicked again and opens it from there.
                        GetImage getImage = new GetImage(getActivity(), question.getQuestion().getId()) {
                            @Override
                            public void setDataAfterLoading(String data) {
                                super.setDataAfterLoading(data);
                                // If the fragment is no longer resumed when the download ends, the
                                // follow-up click is skipped.
                                if (data == null || data.isEmpty())
                                    Toast.makeText(context, R.string.toSeeImageTurnOnInternet, Toast.LENGTH_SHORT).show();
                                else if (isResumed())
                                    v.performClick();
                            }
                        };
                        getImage.startAsync("http://api.quizmaker.example/mobile/pes/image.php");
                        // Returning here keeps the toast below from showing while the download is
                        // still running. If building or starting the task throws, control falls
                        // through to the stored-photo check.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                // Also covers a null stored photo; a failed download shows the same toast.
                if (stringPhoto != null && !stringPhoto.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("IMAGE_STRING", stringPhoto);
                    BaseFragment fragment = QuestionImageFragment.newInstance(bundle);
                    
                    // The image opens one navigation level deeper than usual: third when the
                    // question set comes from favourites, fourth otherwise.
                    if (questionFromFavourites()) {
                        ((NavigateActivity)context).navigate(fragment, NavigationLevel.THIRD_FULL_SCREEN);
                    } else {
                        ((NavigateActivity)context).navigate(fragment, NavigationLevel.FOURTH_FULL_SCREEN);
                    }
                    
                } else {
                    Toast.makeText(getActivity(), R.string.toSeeImageTurnOnInternet, Toast.LENGTH_SHORT).show();
                }

            });
            
        }
        
        ScrollView sv = root.findViewById(R.id.questionBackgroundScroll);
        sv.setBackgroundResource(R.drawable.blue_gradient);
        
        // Example: a shuffle of [C, A, E, B, D] shows text A in slot C and text B in slot A. A
        // correct answer B then maps through index 1 to slot A.
        if(random) {
            randomAnswers.clear();
            randomAnswers.add(Answer.A);
            randomAnswers.add(Answer.B);
            randomAnswers.add(Answer.C);
            randomAnswers.add(Answer.D);
            randomAnswers.add(Answer.E);
            
            Collections.shuffle(randomAnswers);
            
            answersWithLetters.put(randomAnswers.get(0), question.getQuestion().getA());
            answersWithLetters.put(randomAnswers.get(1), question.getQuestion().getB());
            answersWithLetters.put(randomAnswers.get(2), question.getQuestion().getC());
            answersWithLetters.put(randomAnswers.get(3), question.getQuestion().getD());
            answersWithLetters.put(randomAnswers.get(4), question.getQuestion().getE());
            
            // Each correct answer is mapped through the same index as its text. Any value other
            // than A to E is stored as Answer.X.
            for(Answer a : question.getCorrectAnswer()) {
                switch (a) {
                    case A:
                        correctAnswer.add(randomAnswers.get(0));
                        break;
                    case B:
                        correctAnswer.add(randomAnswers.get(1));
                        break;
                    case C:
                        correctAnswer.add(randomAnswers.get(2));
                        break;
                    case D:
                        correctAnswer.add(randomAnswers.get(3));
                        break;
                    case E:
                        correctAnswer.add(randomAnswers.get(4));
                        break;
                    default:
                        correctAnswer.add(Answer.X);
                        break;
                }
            }
        } else {
            answersWithLetters.put(Answer.A, question.getQuestion().getA());
            answersWithLetters.put(Answer.B, question.getQuestion().getB());
            answersWithLetters.put(Answer.C, question.getQuestion().getC());
            answersWithLetters.put(Answer.D, question.getQuestion().getD());
            answersWithLetters.put(Answer.E, question.getQuestion().getE());
            
            // The question's own list object is used as it is, not a copy.
            correctAnswer = question.getCorrectAnswer();
        }
        
        TextView questionTitle = root.findViewById(R.id.questionTitle);
        // The title joins year, term, the question-number label and the number, separated by
        // spaces.
        StringBuilder title = new StringBuilder(question.getQuestion().getYear());
        title.append(" ");
        title.append(question.getQuestion().getTerm());
        title.append(" ");
        
        title.append(getString(R.string.question_number)).append (" ");
        title.append(question.getQuestion().getNum());
        
        TextView canceledDescription = root.findViewById(R.id.canceledDescription);
        
        // An Answer.X among the correct answers adds " * " to the title and shows
        // canceledDescription.
        if(correctAnswer.contains(Answer.X)) {
            title.append(" * ");
            canceledDescription.setVisibility(View.VISIBLE);
        } else {
            canceledDescription.setVisibility(View.GONE);
        }
        
        questionTitle.setText(title);
        
        WebView questionTextView = root.findViewById(R.id.questionText);
        // The question body is HTML, loaded into the WebView with no base URL.
        questionTextView.loadDataWithBaseURL(null, question.getQuestion().getQuestion(), "text/html", "utf-8", null);
        // A view made again, on the way back to this screen, replaces the views of the last one.
        answers.clear();
        underlines.clear();
        // Each slot shows its text from answersWithLetters, so a shuffle only changes which text
        // lands where. The underline starts hidden.
        TextView answerA = root.findViewById(R.id.aAnswer);
        EditTextUtils.setTextFormHtml(answerA, answersWithLetters.get(Answer.A));
        TextView letterA = root.findViewById(R.id.aLetter);
        View underlineA = root.findViewById(R.id.aUnderline);
        underlineA.setVisibility(View.INVISIBLE);
        
        answers.add(answerA);
        answers.add(letterA);
        underlines.add(underlineA);
        
        TextView answerB = root.findViewById(R.id.bAnswer);
        EditTextUtils.setTextFormHtml(answerB, answersWithLetters.get(Answer.B));
        TextView letterB = root.findViewById(R.id.bLetter);
        View underlineB = root.findViewById(R.id.bUnderline);
        underlineB.setVisibility(View.INVISIBLE);
        
        answers.add(answerB);
        answers.add(letterB);
        underlines.add(underlineB);
        
        TextView answerC = root.findViewById(R.id.cAnswer);
        EditTextUtils.setTextFormHtml(answerC, answersWithLetters.get(Answer.C));
        TextView letterC = root.findViewById(R.id.cLetter);
        View underlineC = root.findViewById(R.id.cUnderline);
        underlineC.setVisibility(View.INVISIBLE);
        
        answers.add(answerC);
        answers.add(letterC);
        underlines.add(underlineC);
        
        TextView answerD = root.findViewById(R.id.dAnswer);
        EditTextUtils.setTextFormHtml(answerD, answersWithLetters.get(Answer.D));
        TextView letterD = root.findViewById(R.id.dLetter);
        View underlineD = root.findViewById(R.id.dUnderline);
        underlineD.setVisibility(View.INVISIBLE);
        
        answers.add(answerD);
        answers.add(letterD);
        underlines.add(underlineD);
        
        TextView answerE = root.findViewById(R.id.eAnswer);
        EditTextUtils.setTextFormHtml(answerE, answersWithLetters.get(Answer.E));
        TextView letterE = root.findViewById(R.id.eLetter);
        View underlineE = root.findViewById(R.id.eUnderline);
        underlineE.setVisibility(View.INVISIBLE);
        
        answers.add(answerE);
        answers.add(letterE);
        underlines.add(underlineE);
        
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu exists only on tablets, because setHasOptionsMenu is called only there in
        // onCreate.
        inflater.inflate(R.menu.action_bar_actions, menu);
        MenuItem questionNumItem = menu.findItem(R.id.question_num);
        questionNumItem.setVisible(isExam);
        // With questionNo 3 and questionsCount 40 the title reads "3/40"; the item shows only in
        // exam mode.
        questionNumItem.setTitle(String.format(Utils.PL, "%d/%d", questionNo, questionsCount));
        
        MenuItem endExamItem = menu.findItem(R.id.action_end);
        // End-exam shows only on a tablet during an exam that is not a result view and whose type
        // is not WITH_ANSWERS.
        endExamItem.setVisible(getActivity() != null && Utils.isTablet(getActivity())
                && !isResult && isExam && examType != ExamTypes.WITH_ANSWERS);
        
        MenuItem selfAssessmentItem = menu.findItem(R.id.action_check_yourself);
        // The single & still calls questionFromFavourites when the earlier checks are false; for
        // booleans the result is the same as &&.
        selfAssessmentItem.setVisible(Utils.isTablet(getActivity()) && questionFromFavourites() & !isExam);
        
        MenuItem searchItem = menu.findItem(R.id.searchQuestions);
        
        // Search is only ever switched on here. In other cases it keeps whatever visibility the
        // menu resource gives it.
        if(Utils.isTablet(context) && !isExam) {
            searchItem.setVisible(true);
        }
        
        favItem = menu.findItem(R.id.cbFav);
        favItem.setVisible(true);
        // The checkbox lives in the item's action view; checkFavIfNeeded then sets its state and
        // click handling.
        cb = favItem.getActionView().findViewById(R.id.cbFav);
        checkFavIfNeeded();
        
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    /**
     * Delegates to the shared adapter set in onCreateView, so it must not run before that.
     */
    public boolean questionFromFavourites() {
        return adapter.questionFromFavourities();
    }
    
    /**
     * Set in onCreateView from the isResult argument.
     */
    private boolean isResult;
    
    /**
     * Sets the item and checkbox to the stored favourite state and installs a click listener. On
     * phones the listener saves the new state only when it differs from the stored one;
     * onOptionsItemSelected then does nothing and returns false. On tablets the listener skips its
     * own write and onOptionsItemSelected saves it.
     */
    private void checkFavIfNeeded() {
        if(favItem != null) {
            boolean isFav = FavUtils.isFavourite(context, question.getQuestion().getId());
            setActionBarCheckboxChecked(favItem, isFav);
            
            // Looks the checkbox up again if onCreateOptionsMenu has not set it.
            if(cb == null) cb = favItem.getActionView().findViewById(R.id.cbFav);
            
            cb.setOnClickListener(v -> {
                if(FavUtils.isFavourite(context, question.getQuestion().getId()) != cb.isChecked() && !Utils.isTablet(context)) FavUtils.setFavourite(context, question.getQuestion().getId(), cb.isChecked());
                onOptionsItemSelected(favItem);
            });
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu clicks are handled only on tablets; on phones every item returns false.
        if(getActivity() != null && Utils.isTablet(getActivity())) {
            int id = item.getItemId();
            
            if(id == R.id.cbFav) {
                if(cb != null) {
                    boolean isFav = cb.isChecked();
                    FavUtils.setFavourite(context, question.getQuestion().getId(), isFav);
                    
                }
                // The favourite item is reported as handled even when there is no checkbox and
                // nothing was saved.
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Keeps the menu item and its checkbox in the same checked state. A null item leaves both
     * unchanged.
     */
    private void setActionBarCheckboxChecked(MenuItem item, final boolean isFav) {
        if(item == null) return;
        
        item.setChecked(isFav);
        
        if(cb != null) cb.setChecked(isFav);
    }
}
