/*
 * Shows one exam question from a list held in the application's shared adapter: the question HTML,
 * five answer texts under the letters A to E, and buttons that open the question's image, a
 * related question, or the previous or next question. Every setting comes from the fragment
 * arguments. onCreateView reads them, can shuffle which letter each answer text sits under,
 * colours the answers for the current mode and, during a running exam, wires taps that record the
 * picked answer. Picks are written to the adapter's clicked question, and moving to another
 * question opens a new fragment built from fresh arguments. On tablets an options menu holds the
 * question counter, a favourite checkbox and further actions.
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

import androidx.core.content.ContextCompat;

import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.adapters.QuestionAdapter;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.db.QuestionData;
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

/**
 * The arguments must hold a "question" parcelable. onCreate reads it and onCreateView uses it
 * without a null check, so a fragment built without it fails when its view is made.
 */
public class QuestionFragment extends BaseFragment {
    private boolean isExam;
    private ExamTypes examType;
    private boolean answersRandomOrder;
    /**
     * Answer and letter text views in A to E order, two per answer (text, then letter), so there
     * are ten entries once the view is built. unmarkOtherAnswers resets all of them.
     */
    private ArrayList<TextView> answers = new ArrayList<>();
    /**
     * The five underline views, in A to E order, reset together with the text views.
     */
    private ArrayList<View> underlines = new ArrayList<>();
    /**
     * Colour for a pick that is not judged yet. It and the three colours below are resolved from
     * resources in onCreateView.
     */
    private int choosenColor;
    private int wrongColor;
    private int correctColor;
    /**
     * Neutral text colour that unmarkOtherAnswers restores.
     */
    private int noColor;


    /**
     * Answer HTML keyed by the letter slot it is shown under. Without shuffling, slot A holds the
     * question's answer A. With shuffling, slot randomAnswers.get(i) holds the i-th stored answer.
     */
    private EnumMap<Answer, String> answersWithLetters = new EnumMap<>(Answer.class);
    /**
     * The user's pick, given as the displayed slot letter, so it can be compared with
     * correctAnswer directly.
     */
    private Answer choosenAnswer;
    /**
     * Correct answers as displayed slot letters. The list may hold X, which marks the question as
     * cancelled.
     */
    private ArrayList<Answer> correctAnswer = new ArrayList<>();

    /**
     * A shuffled A to E list in which index i is the slot that shows stored answer i. It places
     * answers on screen and, on a tap, maps the slot back to the stored letter.
     */
    private ArrayList<Answer> randomAnswers = new ArrayList<>();

    /**
     * Read from the "questionLocalNumber" argument in onCreate and shown in the menu counter.
     * questionLocalNumber below is read from the same key in onCreateView and drives the previous
     * and next buttons.
     */
    private int questionNo;
    /**
     * Length of the shared adapter's question list when the fragment is created; it is the
     * counter's denominator.
     */
    private int questionsCount;
    /**
     * 1-based position in the adapter's list: 1 is the first question and size() is the last.
     */
    private int questionLocalNumber;
    private AnsweredQuestion question;
    private QuestionAdapter adapter;
    /**
     * True while reviewing finished results. Answers cannot be tapped then, and the correct ones
     * are always painted.
     */
    private boolean isResult;
    private MenuItem favItem;
    private CheckBox cb;
    private Globals globals;
    private Context context;
    /**
     * Related question id as text. The related button shows only when it is non-null, and it is
     * parsed as an int on tap.
     */
    private String questionsRelated;
    private Button relatedQuestionButton;

    public QuestionFragment() {

    }

    /**
     * Callers put keys such as "question", "questionLocalNumber", "isExam", "examType",
     * "randomAnswers" and "isResult" in args. The fragment reads its state from these keys, not
     * from setters.
     */
    public static QuestionFragment newInstace(Bundle args){
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() != null) {

            // The options menu is requested only when running on a tablet.
            if(Utils.isTablet(getActivity()))
                setHasOptionsMenu(true);

            globals = (Globals) getActivity().getApplication();
            context = getActivity();
        }
        Bundle args = getArguments();

        if(args != null){
            Boolean isE = (Boolean) args.get("isExam");
            if(isE != null){
                isExam = isE;
            }
            Integer questNo = (Integer) args.get("questionLocalNumber");
            if(questNo != null){
                questionNo = questNo;
            }
            // globals is set above only when an activity is attached. questionsCount is the list
            // length at this moment and is not updated later.
            questionsCount = globals.getAdapter().getQuestionData().size();

            question = args.getParcelable("question");
            // A null rel keeps the related-question button hidden.
            questionsRelated = question.getQuestion().getRel();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        NavigateActivity act = (NavigateActivity)getActivity();
        // On phones the navigation icon is shown as a back arrow.
        if(act != null  && !Utils.isTablet(act))
            act.showNavigationAsArrow(true);

        // Registers as the visible fragment on every resume, so the activity holds the fragment
        // that resumed most recently.
        if(act instanceof PesYearsActivity){
            ((PesYearsActivity)act).setVisibleFragment(this);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_question, container, false);
        Button buttonNextQuestion = v.findViewById(R.id.nextQuestionButton);
        Button buttonPreviousQuestion = v.findViewById(R.id.previousQuestionButton);
        Bundle args = getArguments();

        if(getActivity() != null){
            globals = (Globals) getActivity().getApplication();
        }
        // The view is built against the adapter shared through the application object. The
        // previous, next and answer-tap handlers all read and write that same adapter.
        adapter = globals.getAdapter();

        // Each mode flag defaults to false when there are no arguments. examType then stays null,
        // which matches none of the exam-type branches below.
        isExam = (args != null) && args.getBoolean("isExam");

        if(args != null)
            examType = (ExamTypes) args.getSerializable("examType");

        answersRandomOrder = (args != null) && args.getBoolean("randomAnswers");

        if(args != null)
            questionLocalNumber = args.getInt("questionLocalNumber");

        isResult = (args != null) && args.getBoolean("isResult");

        relatedQuestionButton = v.findViewById(R.id.relatedQuestionButton);

        if(questionsRelated != null)
            relatedQuestionButton.setVisibility(View.VISIBLE);

        relatedQuestionButton.setOnClickListener(vi -> {
            // The related question is looked up by its id within the same year and term as this
            // question.
            String year = question.getQuestion().getYear();
            String term = question.getQuestion().getTerm();

            // parseInt throws NumberFormatException if the related id is not a plain integer.
            ArrayList<QuestionData> questions = PesYearsActivity.db.getRelatedQuestion(context, Integer.parseInt(questionsRelated), year, term);
            ArrayList<AnsweredQuestion> answeredQuestions = new ArrayList<>();
            for(QuestionData data : questions){
                answeredQuestions.add(new AnsweredQuestion(data));
            }
            // Starts from a copy of this fragment's own arguments, which keep this question.
            // "question" is replaced only when at least one related question was found; otherwise
            // the current question stays in it.
            Bundle relatedArgs = new Bundle(getArguments());

            if(answeredQuestions.size() != 0)
                relatedArgs.putParcelable("question", answeredQuestions.get(0));

            // These values are written again so the related screen gets the values this fragment
            // actually uses, which onCreateView read with defaults.
            relatedArgs.putBoolean("isExam", isExam);
            relatedArgs.putSerializable("examType", examType);
            relatedArgs.putBoolean("isResult", isResult);

            RelatedQuestionFragment relatedQuestionFragment = RelatedQuestionFragment.newInstace(relatedArgs);

            // Lists opened from favourites navigate at level SECOND and others at FOURTH. The
            // image and previous/next handlers make the same split with their own levels.
            if(questionFromFavourites())
                ((NavigateActivity) context).navigate(relatedQuestionFragment, NavigationLevel.SECOND);

            else ((NavigateActivity) context).navigate(relatedQuestionFragment, NavigationLevel.FOURTH);

        });

        // The image button is shown only for questions flagged as having a photo. The image comes
        // from the local database or, when that is empty, from a download.
        if(question.getQuestion().getFoto()){
            Button imageButton = v.findViewById(R.id.imageButton);
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(button -> {
                // Looks up the image already stored for this question id. An empty result means it
                // has not been fetched yet.
                InternalDBHelper sql = InternalDBHelper.getInstance(context);
                String image = sql.getQuestionPhoto(question.getQuestion().getId());
                if (Utils.isNetworkAvailable(getActivity()) && image.isEmpty()) {
                    try {
                        // The download runs in the background. Once the image is stored, the
                        // button is clicked again and opens it from there.
                        GetImage getImage = new GetImage(getActivity(), question.getQuestion().getId()) {
                            @Override
                            public void setDataAfterLoading(String data) {
                                super.setDataAfterLoading(data);
                                // A null or empty download result means no image, so the user gets
                                // the same internet message as below. The retry click happens only
                                // while this fragment is still resumed.
                                if (data == null || data.isEmpty())
                                    Toast.makeText(context, R.string.toSeeImageTurnOnInternet, Toast.LENGTH_SHORT).show();
                                else if (isResumed())
                                    button.performClick();
                            }
                        };
                        getImage.startAsync("http://api.vendor.example/mobile/pes/image.php");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // No stored image and no download under way means it could not be fetched, so the
                // user is told to turn on the internet, as after a failed download.
                if(image == null ||image.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.toSeeImageTurnOnInternet, Toast.LENGTH_SHORT).show();
                }else{
                    // The image is passed to the image screen as a string under "IMAGE_STRING".
                    Bundle imageArgs = new Bundle();
                    imageArgs.putString("IMAGE_STRING", image);
                    BaseFragment imageFragment = QuestionImageFragment.newInstance(imageArgs);

                    // Full-screen levels follow the same favourites split: THIRD_FULL_SCREEN for
                    // favourites, otherwise FOURTH_FULL_SCREEN.
                    if(questionFromFavourites())
                        ((NavigateActivity) context).navigate(imageFragment, NavigationLevel.THIRD_FULL_SCREEN);
                    else ((NavigateActivity) context).navigate(imageFragment, NavigationLevel.FOURTH_FULL_SCREEN);
                }
            });
        }

        if(getActivity() != null) {
            // Without an attached activity the four colours stay 0.
            choosenColor    = ContextCompat.getColor(getActivity(), R.color.end_gradient);
            wrongColor      = ContextCompat.getColor(getActivity(), R.color.wrong_answer);
            correctColor   = ContextCompat.getColor(getActivity(), R.color.correct_answer);
            noColor         = ContextCompat.getColor(getActivity(), R.color.answer_text);
        }

        ScrollView questionScroll = v.findViewById(R.id.questionBackgroundScroll);

        // In result review the background shows the outcome: green when the stored answer is one
        // of the correct ones, yellow when nothing was answered, red otherwise. These checks use
        // the stored letters, before any shuffle.
        if(isResult){
            if(question.getCorrectAnswer().contains(question.getAnswer()))
                questionScroll.setBackgroundResource(R.drawable.green_gradient);
            else if(question.getAnswer() == Answer.NONE)
                questionScroll.setBackgroundResource(R.drawable.yellow_gradient);
            else
                questionScroll.setBackgroundResource(R.drawable.red_gradient);
        }else{
            questionScroll.setBackgroundResource(R.drawable.blue_gradient);
        }

        // A new shuffle is drawn each time the view is created, so coming back to this screen can
        // show a different order. For example, [C, A, E, B, D] puts stored answer A under C, B
        // under A, C under E, D under B and E under D.
        if(answersRandomOrder){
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

            // the view may be recreated with a new shuffle, so drop the previous mapping
            correctAnswer.clear();
            // Turns each stored correct letter into the slot it is now shown under. With [C, A, E,
            // B, D], a stored correct B becomes A. Any other value, such as X for a cancelled
            // question, becomes X.
            for (Answer a : question.getCorrectAnswer()) {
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

            // Turns a saved pick into its slot the same way. A saved X counts as no pick.
            switch (question.getAnswer()) {
                case A:
                    choosenAnswer = randomAnswers.get(0);
                    break;
                case B:
                    choosenAnswer = randomAnswers.get(1);
                    break;
                case C:
                    choosenAnswer = randomAnswers.get(2);
                    break;
                case D:
                    choosenAnswer = randomAnswers.get(3);
                    break;
                case E:
                    choosenAnswer = randomAnswers.get(4);
                    break;
                case NONE:
                    choosenAnswer = Answer.NONE;
                    break;
                case X:
                    choosenAnswer = Answer.NONE;
                    break;
            }

        } else{
            // Without shuffling, slots and stored letters are the same, and correctAnswer is
            // replaced by the list the question returns.
            answersWithLetters.put(Answer.A, question.getQuestion().getA());
            answersWithLetters.put(Answer.B, question.getQuestion().getB());
            answersWithLetters.put(Answer.C, question.getQuestion().getC());
            answersWithLetters.put(Answer.D, question.getQuestion().getD());
            answersWithLetters.put(Answer.E, question.getQuestion().getE());
            correctAnswer = question.getCorrectAnswer();
            choosenAnswer = question.getAnswer();
        }

        TextView questionTitle = v.findViewById(R.id.questionTitle);
        // The title reads year, term, the localized "question number" label and the number,
        // separated by spaces.
        StringBuilder questionTitleText = new StringBuilder(question.getQuestion().getYear());
        questionTitleText.append(" ");
        questionTitleText.append(question.getQuestion().getTerm());
        questionTitleText.append(" ");
        questionTitleText.append(getString(R.string.question_number));
        questionTitleText.append(" ");
        questionTitleText.append(question.getQuestion().getNum());
        TextView canceledDescription = v.findViewById(R.id.canceledDescription);
        // A cancelled question, marked by X among the correct answers, gets an asterisk after its
        // number and shows the cancellation note.
        if(correctAnswer.contains(Answer.X)){
            questionTitleText.append(" * ");
            canceledDescription.setVisibility(View.VISIBLE);
        }else{
            canceledDescription.setVisibility(View.GONE);
        }

        questionTitle.setText(questionTitleText);

        WebView webView = v.findViewById(R.id.questionText);
        // The question body is HTML, loaded with no base URL.
        webView.loadDataWithBaseURL(null, question.getQuestion().getQuestion(), "text/html", "utf-8", null);


        // A view made again, on the way back to this screen, replaces the views of the last one.
        answers.clear();
        underlines.clear();
        TextView aAnswer = v.findViewById(R.id.aAnswer);
        EditTextUtils.setTextFormHtml(aAnswer, answersWithLetters.get(Answer.A));
        TextView aLetter = v.findViewById(R.id.aLetter);

        View aUnderline = v.findViewById(R.id.aUnderline);
        // Underlines start hidden; colorAnswerProperly shows the underline of a marked answer.
        aUnderline.setVisibility(View.INVISIBLE);
        answers.add(aAnswer);
        answers.add(aLetter);
        underlines.add(aUnderline);

        TextView bAnswer = v.findViewById(R.id.bAnswer);
        EditTextUtils.setTextFormHtml(bAnswer, answersWithLetters.get(Answer.B));
        TextView bLetter = v.findViewById(R.id.bLetter);
        View bUnderline = v.findViewById(R.id.bUnderline);
        bUnderline.setVisibility(View.INVISIBLE);
        answers.add(bAnswer);
        answers.add(bLetter);
        underlines.add(bUnderline);

        TextView cAnswer = v.findViewById(R.id.cAnswer);
        EditTextUtils.setTextFormHtml(cAnswer, answersWithLetters.get(Answer.C));
        TextView cLetter = v.findViewById(R.id.cLetter);
        View cUnderline = v.findViewById(R.id.cUnderline);
        cUnderline.setVisibility(View.INVISIBLE);
        answers.add(cAnswer);
        answers.add(cLetter);
        underlines.add(cUnderline);

        TextView dAnswer = v.findViewById(R.id.dAnswer);
        EditTextUtils.setTextFormHtml(dAnswer, answersWithLetters.get(Answer.D));
        TextView dLetter = v.findViewById(R.id.dLetter);
        View dUnderline = v.findViewById(R.id.dUnderline);
        dUnderline.setVisibility(View.INVISIBLE);
        answers.add(dAnswer);
        answers.add(dLetter);
        underlines.add(dUnderline);

        TextView eAnswer = v.findViewById(R.id.eAnswer);
        EditTextUtils.setTextFormHtml(eAnswer, answersWithLetters.get(Answer.E));
        TextView eLetter = v.findViewById(R.id.eLetter);
        View eUnderline = v.findViewById(R.id.eUnderline);
        eUnderline.setVisibility(View.INVISIBLE);
        answers.add(eAnswer);
        answers.add(eLetter);
        underlines.add(eUnderline);

        // Taps are wired only while an exam is running and answers are not shown from the start,
        // that is, outside WITH_ANSWERS mode and outside result review.
        if(isExam && (!(examType == ExamTypes.WITH_ANSWERS) && !isResult)) {

            addListenerForAnswerAndLetter(Answer.A, aAnswer, aLetter, aUnderline);
            addListenerForAnswerAndLetter(Answer.B, bAnswer, bLetter, bUnderline);
            addListenerForAnswerAndLetter(Answer.C, cAnswer, cLetter, cUnderline);
            addListenerForAnswerAndLetter(Answer.D, dAnswer, dLetter, dUnderline);
            addListenerForAnswerAndLetter(Answer.E, eAnswer, eLetter, eUnderline);

        }

        // Picks which slots are coloured on first display, and in what colour. WITH_ANSWERS paints
        // every correct slot green. UNTIL_CORRECT_ANSWER paints a saved pick green or red. A
        // running exam paints a saved pick in the chosen colour. In result review a saved pick is
        // green or red, and the loop below also paints every correct slot green.
        ArrayList<Answer> answersToCheck = new ArrayList<>();
        // Every branch of the chain below assigns this, and the chain ends in an unconditional
        // else.
        int whichColorShouldBeForAnswers;

        if(examType == ExamTypes.WITH_ANSWERS){                                    // Czy pokazac od razu odpowiedzi
            answersToCheck.addAll(correctAnswer);
            whichColorShouldBeForAnswers = correctColor;

        } else if (choosenAnswer != Answer.NONE && examType == ExamTypes.UNTIL_CORRECT_ANSWER){         // Czy rozwiazanie czy sprawdzenie
            answersToCheck.add(choosenAnswer);

            if(correctAnswer.contains(choosenAnswer))                                        // Jesli wybrał dobra odpowiedz to pokazuje TK
                whichColorShouldBeForAnswers = correctColor;
            else whichColorShouldBeForAnswers = wrongColor;

        } else if (choosenAnswer != Answer.NONE && !isResult){                             // Czy rozwiazuje czy sprawdza wyniki
            answersToCheck.add(choosenAnswer);
            whichColorShouldBeForAnswers = choosenColor;

        } else if (!isResult){
            answersToCheck.add(Answer.NONE);
            whichColorShouldBeForAnswers = choosenColor;

        }else if(choosenAnswer != Answer.NONE) {
            answersToCheck.add(choosenAnswer);
            if(correctAnswer.contains(choosenAnswer))
                whichColorShouldBeForAnswers = correctColor;
            else whichColorShouldBeForAnswers = wrongColor;
        }else {
            answersToCheck.add(Answer.NONE);
            if(correctAnswer.contains(choosenAnswer))
                whichColorShouldBeForAnswers = correctColor;
            else whichColorShouldBeForAnswers = wrongColor;
        }

        // NONE and X have no case here, so nothing is coloured for them.
        for(Answer ea : answersToCheck){
            switch (ea){
                case A:
                    colorAnswerProperly(aAnswer, aLetter, aUnderline, whichColorShouldBeForAnswers);
                    break;
                case B:
                    colorAnswerProperly(bAnswer, bLetter, bUnderline, whichColorShouldBeForAnswers);
                    break;
                case C:
                    colorAnswerProperly(cAnswer, cLetter, cUnderline, whichColorShouldBeForAnswers);
                    break;
                case D:
                    colorAnswerProperly(dAnswer, dLetter, dUnderline, whichColorShouldBeForAnswers);
                    break;
                case E:
                    colorAnswerProperly(eAnswer, eLetter, eUnderline, whichColorShouldBeForAnswers);
                    break;
            }
        }

        // Runs after the pick was coloured. A correct pick ends up green, and a wrong pick stays
        // red next to the correct answers in green.
        if(isResult){
            for (Answer ea : correctAnswer) {
                switch (ea) {
                    case A:
                        colorAnswerProperly(aAnswer, aLetter, aUnderline, correctColor);
                        break;
                    case B:
                        colorAnswerProperly(bAnswer, bLetter, bUnderline, correctColor);
                        break;
                    case C:
                        colorAnswerProperly(cAnswer, cLetter, cUnderline, correctColor);
                        break;
                    case D:
                        colorAnswerProperly(dAnswer, dLetter, dUnderline, correctColor);
                        break;
                    case E:
                        colorAnswerProperly(eAnswer, eLetter, eUnderline, correctColor);
                        break;
                }
            }
        }

        // The first and last positions hide the button that would step past the list. The
        // last-position check uses the adapter's current size.
        if(questionLocalNumber == 1)
            buttonPreviousQuestion.setVisibility(View.INVISIBLE);
        if(questionLocalNumber == globals.getAdapter().getQuestionData().size())
            buttonNextQuestion.setVisibility(View.INVISIBLE);
        // Button colours follow the same outcome as the background. This check uses slot letters,
        // which give the same result as stored letters because the mapping is one-to-one.
        if(isResult){
            if(correctAnswer.contains(choosenAnswer)) {
                buttonNextQuestion.setBackgroundResource(R.drawable.green_button);
                buttonPreviousQuestion.setBackgroundResource(R.drawable.green_button);
            }
            else if(question.getAnswer() == Answer.NONE) {
                buttonNextQuestion.setBackgroundResource(R.drawable.yellow_button);
                buttonPreviousQuestion.setBackgroundResource(R.drawable.yellow_button);
            } else {
                buttonNextQuestion.setBackgroundResource(R.drawable.red_button);
                buttonPreviousQuestion.setBackgroundResource(R.drawable.red_button);
            }
        }else {
            buttonNextQuestion.setBackgroundResource(R.drawable.blue_button);
            buttonPreviousQuestion.setBackgroundResource(R.drawable.blue_button);
        }

        buttonNextQuestion.setOnClickListener(button -> {
            // questionLocalNumber is 1-based, so it is also the 0-based index of the next
            // question: from position 3, index 3 holds position 4.
            AnsweredQuestion answQ = globals.getAdapter().getQuestionData().get(questionLocalNumber);
            // The clicked question is set before navigating, because answer taps on the new screen
            // write to getClickedQuestion().
            globals.getAdapter().setClickedQuestion(answQ);

            Bundle nextArgs = new Bundle();
            nextArgs.putBoolean("isExam", isExam);
            nextArgs.putSerializable("examType", examType);
            // The shuffle flag is passed on but the order is not, so the next screen draws a new
            // order.
            nextArgs.putBoolean("randomAnswers", answersRandomOrder);
            nextArgs.putParcelable("question", answQ);
            nextArgs.putInt("questionLocalNumber", questionLocalNumber + 1);
            nextArgs.putBoolean("isResult", isResult);

            QuestionFragment fragment = QuestionFragment.newInstace(nextArgs);

            if(questionFromFavourites())
                ((NavigateActivity) context).navigate(fragment, NavigationLevel.SECOND);
            else ((NavigateActivity) context).navigate(fragment, NavigationLevel.THIRD);

            // Notifies the adapter's observers after its clicked question has changed.
            globals.getAdapter().notifyDataSetChanged();
        });

        buttonPreviousQuestion.setOnClickListener(button -> {
            // Index questionLocalNumber - 2 is the previous question: from position 3, index 1
            // holds position 2.
            AnsweredQuestion answQ = globals.getAdapter().getQuestionData().get(questionLocalNumber - 2);
            globals.getAdapter().setClickedQuestion(answQ);
            // Sets the adapter's data to its own current list before going back.
            globals.getAdapter().setData(globals.getAdapter().getQuestionData());

            Bundle previousArgs = new Bundle();
            previousArgs.putBoolean("isExam", isExam);
            previousArgs.putSerializable("examType", examType);
            previousArgs.putBoolean("randomAnswers", answersRandomOrder);
            previousArgs.putParcelable("question", answQ);
            previousArgs.putInt("questionLocalNumber", questionLocalNumber - 1);
            previousArgs.putBoolean("isResult", isResult);

            QuestionFragment fragment = QuestionFragment.newInstace(previousArgs);
            if(questionFromFavourites())
                ((NavigateActivity) context).navigate(fragment, NavigationLevel.SECOND);
            else ((NavigateActivity) context).navigate(fragment, NavigationLevel.THIRD);

            globals.getAdapter().notifyDataSetChanged();
        });

        return v;
    }

    /**
     * The answer text and its letter both react to taps, with the same behaviour.
     */
    private void addListenerForAnswerAndLetter(Answer theAnswer, TextView answer, TextView letter, View underline){

        addListenerForAnswer(theAnswer, answer, letter, underline);
        addListenerForLetter(theAnswer, answer, letter, underline);
    }

    private void addListenerForLetter(Answer theAnswer, TextView answer, TextView letter, View underline){
        // Clears every mark, then marks this slot: green or red at once in UNTIL_CORRECT_ANSWER,
        // the chosen colour in NO_ANSWER. Any other type only clears. The fragment's own question
        // records the slot letter.
        letter.setOnClickListener(v -> {
            unmarkOtherAnswers();
            if(examType == ExamTypes.UNTIL_CORRECT_ANSWER)
                chooseAnswer(theAnswer, answer, letter, underline);
            else if(examType == ExamTypes.NO_ANSWER)
                markAnswer(theAnswer, answer, letter, underline);
            // The adapter's clicked question gets the stored letter. The slot's index in
            // randomAnswers is the stored answer's position, so with [C, A, E, B, D] a tap on slot
            // A records B.
            if(answersRandomOrder){
                for(int j = 0; j < randomAnswers.size(); j++){
                    if(randomAnswers.get(j) == theAnswer){
                        Answer ans;
                        switch (j){
                            case 0:
                                ans = Answer.A;
                                break;
                            case 1:
                                ans = Answer.B;
                                break;
                            case 2:
                                ans = Answer.C;
                                break;
                            case 3:
                                ans = Answer.D;
                                break;
                            case 4:
                                ans = Answer.E;
                                break;
                            default:
                                ans = Answer.NONE;
                        }
                        adapter.getClickedQuestion().setAnswer(ans);
                    }
                }
            }else {
                // Without shuffling, the slot and the stored letter are the same.
                adapter.getClickedQuestion().setAnswer(theAnswer);
            }
        });
    }

    /**
     * The same steps as addListenerForLetter, applied to the answer text, so a change to one must
     * also be made to the other.
     */
    private void addListenerForAnswer(Answer theAnswer, TextView answer, TextView letter, View underline){

        answer.setOnClickListener(v -> {
            unmarkOtherAnswers();
            if(examType == ExamTypes.UNTIL_CORRECT_ANSWER){
                chooseAnswer(theAnswer, answer, letter, underline);
            } else if(examType == ExamTypes.NO_ANSWER)
                markAnswer(theAnswer, answer, letter, underline);
            // Maps the slot back to the stored letter, as in addListenerForLetter.
            if(answersRandomOrder){
                for(int j = 0; j < randomAnswers.size(); j++){
                    if(randomAnswers.get(j) == theAnswer){
                        Answer ans;
                        switch (j){
                            case 0:
                                ans = Answer.A;
                                break;
                            case 1:
                                ans = Answer.B;
                                break;
                            case 2:
                                ans = Answer.C;
                                break;
                            case 3:
                                ans = Answer.D;
                                break;
                            case 4:
                                ans = Answer.E;
                                break;
                            default:
                                ans = Answer.NONE;
                        }
                        adapter.getClickedQuestion().setAnswer(ans);
                    }
                }
            }else {
                adapter.getClickedQuestion().setAnswer(theAnswer);
            }
        });
    }

    /**
     * Resets every answer and letter to the neutral colour and hides every underline, so a tap
     * leaves only its own answer marked.
     */
    private void unmarkOtherAnswers(){
        for(TextView tv : answers){
            tv.setTextColor(noColor);
        }
        for(View v : underlines){
            v.setBackgroundColor(noColor);
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records the pick and judges it at once: green if the slot is in correctAnswer, red
     * otherwise.
     */
    private void chooseAnswer(Answer theAnswer, TextView answer, TextView letter, View underline){
        question.setAnswer(theAnswer);
        if(correctAnswer.contains(theAnswer))
            colorAnswerProperly(answer, letter, underline, correctColor);
        else colorAnswerProperly(answer, letter, underline, wrongColor);
    }
    /**
     * Records the pick without judging it, in the neutral pick colour.
     */
    private void markAnswer(Answer theAnswer, TextView answer, TextView letter, View underline){
        question.setAnswer(theAnswer);
        colorAnswerProperly(answer, letter, underline, choosenColor);
    }

    /**
     * Marks one answer: the letter, text and underline take the colour, and the underline becomes
     * visible.
     */
    private void colorAnswerProperly(TextView answer, TextView letter, View underline , int color){
        letter.setTextColor(color);
        answer.setTextColor(color);
        underline.setBackgroundColor(color);
        underline.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_bar_actions, menu);
        MenuItem questionNumber = menu.findItem(R.id.question_num);

        // The counter shows only in exams.
        if(isExam)
            questionNumber.setVisible(true);
        else questionNumber.setVisible(false);

        // Formats, for example, "3/20" from questionNo and questionsCount, using the Utils.PL
        // locale.
        String questionsNumber = String.format(Utils.PL, "%d/%d", questionNo, questionsCount);
        questionNumber.setTitle(questionsNumber);

        MenuItem itemEnd = menu.findItem(R.id.action_end);
        // The end action shows only on a tablet during a running exam that hides answers. It is
        // hidden on phones, in result review, outside exams, in WITH_ANSWERS mode, and when no
        // activity is attached.
        if(getActivity() != null){
            if(!Utils.isTablet(getActivity())){
                itemEnd.setVisible(false);
            } else if(isResult || (!isExam || (examType == ExamTypes.WITH_ANSWERS))){
                itemEnd.setVisible(false);
            } else{
                itemEnd.setVisible(true);
            }
        } else {
            itemEnd.setVisible(false);
        }

        MenuItem checkYourself = menu.findItem(R.id.action_check_yourself);
        // The non-short-circuit & evaluates questionFromFavourites even on phones. Check-yourself
        // shows only on a tablet, for favourites, outside exams.
        if(Utils.isTablet(getActivity()) && questionFromFavourites() & !isExam){
            checkYourself.setVisible(true);
        }else {
            checkYourself.setVisible(false);
        }

        MenuItem searchQuestions = menu.findItem(R.id.searchQuestions);
        // This item is only ever made visible here. When the condition fails, it keeps the
        // visibility set in the menu resource.
        if(Utils.isTablet(context) && !isExam)
            searchQuestions.setVisible(true);

        // The favourite item is always shown, and its checkbox is taken from the item's action
        // view.
        favItem = menu.findItem(R.id.cbFav);
        favItem.setVisible(true);
        cb = favItem.getActionView().findViewById(R.id.cbFav);

        // Runs after favItem and cb are set, so it can sync the checkbox and wire it.
        checkFavIfNeeded();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Asks the shared adapter whether the current list came from favourites. The answer decides
     * the navigation levels used throughout.
     */
    public boolean questionFromFavourites(){
        return adapter.questionFromFavourities();
    }

    /**
     * Does nothing until the options menu has been inflated and favItem exists.
     */
    private void checkFavIfNeeded(){
        if(favItem == null)
            return;

        // Reads the saved favourite state for this question id and shows it on the checkbox.
        boolean checked = FavUtils.isFavourite(context, question.getQuestion().getId());

        setActionBarCheckboxChecked(favItem, checked);

        if( cb == null){
            cb = favItem.getActionView().findViewById(R.id.cbFav);
        }

        // A tap saves the new state once: on phones here, when it differs from storage; on tablets
        // through onOptionsItemSelected, which on phones returns false without saving.
        cb.setOnClickListener(v -> {
            if(FavUtils.isFavourite(context, question.getQuestion().getId()) != cb.isChecked()){

                if(!Utils.isTablet(context))
                    FavUtils.setFavourite(context, question.getQuestion().getId(), cb.isChecked());
            }
            onOptionsItemSelected(favItem);
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(getActivity() != null) {
            // Handles only the favourite item on tablets, saving the checkbox's current state. Any
            // other item returns false so other handlers can take it.
            if (Utils.isTablet(getActivity()) && item.getItemId() == R.id.cbFav) {

                if (cb != null)
                    FavUtils.setFavourite(context, question.getQuestion().getId(), cb.isChecked());

                return true;
            }
        }

        return false;
    }

    /**
     * Sets the check state of the actionbar checkbox to the specified state.
     * @param item the item which contains the checkbox.
     * @param state the value which the checkbox's check state should be set to.
     */
    private void setActionBarCheckboxChecked(MenuItem item, boolean state) {
        if(item == null) return;

        item.setChecked(state);
        // If no checkbox was found in the action view, cb is null and only the menu item's checked
        // state changes.
        if(cb != null)
            cb.setChecked(state);

    }
}
