/*
 * Feeds a ListView with answered questions, grouped into headed sections that change with each
 * year-and-term pair and with each spec. The full list (questionData) and the visible list
 * (filteredQuestions) are kept apart: getCount, getItem and getView read the visible list, and the
 * Filter swaps it out and calls setData. setData rebuilds the parallel items and sections lists
 * with createSections. In favourites mode the headers collapse and expand by flipping flags held
 * in Section objects, and every change re-measures the ListView height. Tapping a row packs its
 * question into a Bundle and navigates to a QuestionFragment through the NavigateActivity context.
 */
package com.weldanor.pes.adapters;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daimajia.swipe.SwipeLayout;
import com.weldanor.pes.R;
import com.weldanor.pes.fragments.QuestionFragment;
import com.weldanor.pes.objects.Answer;
import com.weldanor.pes.objects.AnsweredQuestion;
import com.weldanor.pes.objects.ExamTypes;
import com.weldanor.pes.utils.FavUtils;
import com.weldanor.utils.EditTextUtils;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseAdapter implements SectionIndexer, AdapterView.OnItemSelectedListener, Serializable, Filterable {

    private final Context context;
    /**
     * sections holds one entry per run of rows that share name and spec, and items holds one entry
     * per row pointing back to its section. Both are indexed by positions in the list last passed
     * to setData.
     */
    private List<Section> sections = new ArrayList<Section>();
    private List<Item> items = new ArrayList<Item>();
    private Filter filter;
    private ExamTypes examType;
    /**
     * questionData is the full list and also gives each row its displayed number.
     * filteredQuestions is what the ListView actually shows.
     */
    private ArrayList<AnsweredQuestion> filteredQuestions,questionData;
    private boolean isExam, isResult, fromFavourities, randomAnswersOrder;
    /**
     * Set by a row tap and by openFirstQuestion, and read back through getClickedQuestion.
     */
    private AnsweredQuestion clickedQuestion;
    private ListView listView;

    public QuestionAdapter(Context context, ArrayList<AnsweredQuestion> questionData, boolean isExam, ExamTypes examType, boolean randomAnswersOrder, boolean isResult, boolean fromFavourities, ListView listView) {
        this.context = context;
        this.isExam = isExam;
        this.examType = examType;
        this.randomAnswersOrder = randomAnswersOrder;
        this.isResult = isResult;
        this.fromFavourities = fromFavourities;
        this.listView = listView;

        // With null data both lists stay null here. getCount later creates an empty
        // filteredQuestions.
        if (questionData == null)
            return;

        this.questionData = questionData;
        filteredQuestions = new ArrayList<>();
        filteredQuestions.addAll(questionData);

        setData(questionData);
    }

    /**
     * The filter and the remove button pass filteredQuestions here, so section start positions
     * match visible row positions rather than full-list positions.
     */
    public void setData(ArrayList<AnsweredQuestion> questionData) {
        createSections(questionData);
        notifyDataSetChanged();
        if (fromFavourities)
            setListViewHeightBasedOnChildren((NavigateActivity) context, listView, this);
    }

    /**
     * Makes a single pass: a new Section begins whenever the row's name or spec differs from the
     * previous row's. For example, rows 2019 A/S1, 2019 A/S1, 2019 A/S2, 2020 B/S2 give sections
     * starting at 0, 2 and 3 with specPosition 0, 2 and 2. The items get sectionNumber 0,0,1,2 and
     * specNumber 0,0,1,1.
     */
    private void createSections(ArrayList<AnsweredQuestion> questionData) {
        items.clear();
        sections.clear();

        if (questionData == null)
            return;

        String headerName = null;
        String specHeaderName = null;
        int section = -1;
        int position = 0;
        int specPosition = 0;
        int specSection = -1;

        for (int i = 0; i < questionData.size(); i++) {

            Item item = new Item();
            String headerNewName = "";
            String specHeaderNewName = "";

            // A null entry gets empty name and spec, so consecutive nulls share one section whose
            // headers are empty.
            if (questionData.get(i) != null) {
                item.name = String.format("%s %s",questionData.get(i).getQuestion().getYear(),questionData.get(i).getQuestion().getTerm());
                item.spec = questionData.get(i).getQuestion().getSpec().getName();
                headerNewName = item.name;
                specHeaderNewName = item.spec;

            } else {
                item.name = "";
                item.spec = "";
            }

            // headerName starts as null, so the first row always opens section 0.
            if (!headerNewName.equals(headerName) || !specHeaderNewName.equals(specHeaderName)) {
                section++;

                Section header = new Section();
                header.header = headerNewName;
                header.specHeader = specHeaderNewName;
                position = i;
                header.startPosition = position;
                header.sectionNumber = section;
                header.childsVisible = false;
                // A section without a spec has no spec header to tap, so it starts open at the
                // spec level. Question rows always start collapsed.
                header.specChildsVisible = specHeaderNewName.isEmpty();

                // By default the section inherits the start row of the current spec run. It only
                // gets its own start when the spec itself changed, and prepareSections then shows
                // the spec header only at that row.
                header.specPosition = specPosition;
                if (!specHeaderNewName.equals(specHeaderName)) {
                    specPosition = i;
                    header.specPosition = specPosition;
                    specSection++;
                }

                sections.add(header);
                headerName = headerNewName;
                specHeaderName = specHeaderNewName;
            }

            item.sectionNumber = section;
            item.specNumber = specSection;
            items.add(item);
        }
    }

    @Override
    public int getCount() {
        // Covers the case where the constructor got null data and returned early.
        if(filteredQuestions == null) {
            filteredQuestions = new ArrayList<>();
            if (questionData!= null)
                filteredQuestions.addAll(questionData);
        }
        return filteredQuestions.size();
    }

    @Override
    public AnsweredQuestion getItem(int position) {
        return filteredQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the visible position, so the same question gets a different id after
        // filtering.
        return position;
    }

    /**
     * Caches the row's subviews in the row tag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        private TextView textView, numberView, sectionView, specSectionView, titleView;
        private Button answeredQuestionView;
        private RelativeLayout detailsQuestionLayout, titleQLayout, titleSpecLayout;
        private ImageView arrowQImage, arrowSpecQImage, removeQuestion;
        private SwipeLayout detailsQuestionSwipeLayout;
        private LinearLayout removeQLayout;
    }

    private ViewHolder createViewHolder(View rowView) {
        ViewHolder holder = new ViewHolder();
        holder.titleView = rowView.findViewById(R.id.titleOfQuestionField);
        holder.textView = rowView.findViewById(R.id.textOfQuestionField);
        holder.numberView = rowView.findViewById(R.id.numberOfQuestionField);
        holder.answeredQuestionView = rowView.findViewById(R.id.numberOfQuestionAnsweredButton);
        holder.sectionView = rowView.findViewById(R.id.titleOfSection);
        holder.specSectionView = rowView.findViewById(R.id.titleOfSpecSection);
        holder.titleQLayout = rowView.findViewById(R.id.titleQLayout);
        holder.detailsQuestionLayout = rowView.findViewById(R.id.detailsQuestionLayout);
        holder.titleSpecLayout = rowView.findViewById(R.id.titleSpecLayout);
        holder.arrowQImage = rowView.findViewById(R.id.arrowQImage);
        holder.arrowSpecQImage = rowView.findViewById(R.id.arrowQSpecImage);

        holder.detailsQuestionSwipeLayout = rowView.findViewById(R.id.detailsQuestionSwipeLayout);
        holder.removeQuestion = rowView.findViewById(R.id.removeQuestion);
        holder.removeQLayout = rowView.findViewById(R.id.removeQLayout);

        return holder;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        ViewHolder holder = null;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.question_for_list, null);
            holder = createViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
            // A recycled row that has no tag gets a fresh holder, but it is not stored back into
            // the tag.
            if (holder == null) {
                holder = createViewHolder(rowView);
            }
        }

        final AnsweredQuestion question = filteredQuestions.get(position);
        // The displayed number is the 1-based index in the full questionData, found with equals. A
        // filtered row therefore keeps its full-list number, and the visible position plus 1 is
        // used only when no match is found.
        String num = String.valueOf(position+1);
        for (int i=0; i<questionData.size(); i++){
            if (questionData.get(i).equals(question)){
                num = String.valueOf(i+1);
                break;
            }
        }
        final String numberText = num;

        // This branch runs only while browsing favourites, where headers collapse and rows can be
        // removed with the swipe control.
        if (fromFavourities && !isExam && !isResult) {
            holder.removeQLayout.setVisibility(View.VISIBLE);
            holder.removeQuestion.setVisibility(View.VISIBLE);
            holder.arrowQImage.setVisibility(View.VISIBLE);
            holder.arrowSpecQImage.setVisibility(View.VISIBLE);

            // Both lookups resolve to the same Section object, so the spec-level and
            // question-level flags read here belong to one section.
            Section specSection = sections.get(getSectionForPosition(position));

            if (specSection.specChildsVisible) {
                holder.arrowSpecQImage.setImageResource(R.drawable.strzalka_white);
            } else {
                // A collapsed spec forces the question level closed as well. This keeps rows
                // hidden after the spec header is reopened, until their own header is tapped.
                specSection.childsVisible = false;
                holder.arrowSpecQImage.setImageResource(R.drawable.strzalka_white_dol);
            }

            Section section = sections.get(getSectionForPosition(position));

            if (section.childsVisible) {
                holder.detailsQuestionSwipeLayout.setVisibility(View.VISIBLE);
                holder.arrowQImage.setImageResource(R.drawable.strzalka_white);
            } else {
                holder.detailsQuestionSwipeLayout.setVisibility(View.GONE);
                holder.arrowQImage.setImageResource(R.drawable.strzalka_white_dol);
            }
            prepareSections(position, holder.sectionView, holder.specSectionView, holder.titleQLayout, holder.titleSpecLayout);
        } else {
            holder.sectionView.setVisibility(View.GONE);
            holder.specSectionView.setVisibility(View.GONE);
            holder.titleSpecLayout.setVisibility(View.GONE);

            Section section;
            // In the plain list a header shows on the first row of each section. Exam and result
            // modes show no headers.
            if (!isExam && !isResult){
                for (int i = 0; i < sections.size(); i++) {
                    section = sections.get(i);
                    if (section.startPosition != position)
                        continue;

                    holder.sectionView.setVisibility(View.VISIBLE);
                    holder.sectionView.setText(section.header);
                    // The spec title appears only when this section begins a new spec run.
                    if (section.specPosition == position) {
                        holder.titleSpecLayout.setVisibility(View.VISIBLE);
                        holder.specSectionView.setVisibility(View.VISIBLE);
                        holder.specSectionView.setText(section.specHeader);
                    }
                    break;
                }
            }
        }

        if (question != null) {
            // Unmarks the favourite and drops the question from both lists, then rebuilds the
            // sections from the visible list. The list height is recomputed because the row count
            // changed.
            holder.removeQuestion.setOnClickListener(v -> {
                if (FavUtils.isFavourite(context, question.getQuestion().getId())) {
                    FavUtils.setFavourite(context, question.getQuestion().getId(), false);
                    // remove from list
                    questionData.remove(question);
                    filteredQuestions.remove(question);

                    items.clear();
                    sections.clear();

                    setData(filteredQuestions);
                    notifyDataSetChanged();
                    if (fromFavourities)
                        setListViewHeightBasedOnChildren((NavigateActivity) context, listView, this);
                }
            });

            StringBuilder builder = new StringBuilder();
            builder.append(question.getQuestion().getYear()).append(" ").append(question.getQuestion().getTerm()).append(" ").append(context.getString(R.string.question_number)).append(" ").append(question.getQuestion().getNum());
            // When the correct answers contain Answer.X, the canceled label is added to the title,
            // but only outside exam and result modes.
            if (!isExam  && !isResult && question.getCorrectAnswer().contains(Answer.X))
                builder.append(" ").append(context.getString(R.string.canceled));
            holder.titleView.setText(builder.toString());
            EditTextUtils.setTextFormHtml(holder.textView, question.getQuestion().getQuestion());
            holder.numberView.setText(numberText);
            holder.answeredQuestionView.setText(numberText);

            int colorWrongAnswer = ContextCompat.getColor(context, R.color.wrong_answer);
            int colorCorrectAnswer = ContextCompat.getColor(context, R.color.correct_answer);
            int colorNoAnswer = ContextCompat.getColor(context, R.color.no_answer);

            // Result mode colours the numbered button. The correct case is checked first, so an
            // answer found in getCorrectAnswer counts as correct even if it is Answer.NONE.
            if (isResult) {
                holder.numberView.setVisibility(View.INVISIBLE);
                holder.answeredQuestionView.setVisibility(View.VISIBLE);
                if (question.getCorrectAnswer().contains(question.getAnswer())) {
                    holder.answeredQuestionView.setBackgroundResource(R.drawable.rectangle_button_correct);
                    holder.answeredQuestionView.setTextColor(colorCorrectAnswer);
                } else if (question.getAnswer() == Answer.NONE) {
                    holder.answeredQuestionView.setBackgroundResource(R.drawable.rectangle_button_no_answer);
                    holder.answeredQuestionView.setTextColor(colorNoAnswer);
                } else {
                    holder.answeredQuestionView.setBackgroundResource(R.drawable.rectangle_button_wrong);
                    holder.answeredQuestionView.setTextColor(colorWrongAnswer);
                }
            } else if (!isExam) {
                holder.answeredQuestionView.setVisibility(View.GONE);
                holder.numberView.setVisibility(View.GONE);
            } else {
                // Exam mode shows the plain number until the question has an answer, then switches
                // to the button.
                if (question.getAnswer() == Answer.NONE) {
                    holder.answeredQuestionView.setVisibility(View.INVISIBLE);
                    holder.numberView.setVisibility(View.VISIBLE);
                } else {
                    holder.numberView.setVisibility(View.INVISIBLE);
                    holder.answeredQuestionView.setVisibility(View.VISIBLE);
                }
            }
        }

        // The lambda captures position and numberText from this bind. questionLocalNumber is the
        // full-list number parsed back from that text.
        View.OnClickListener listener = v -> {
            clickedQuestion = filteredQuestions.get(position);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isExam", isExam);
            bundle.putSerializable("examType", examType);
            bundle.putBoolean("randomAnswers", randomAnswersOrder);
            bundle.putParcelable("question", clickedQuestion);
            bundle.putInt("questionLocalNumber", Integer.parseInt(numberText));
            bundle.putBoolean("isResult", isResult);

            QuestionFragment questionFragment = QuestionFragment.newInstace(bundle);

            NavigateActivity activity = ((NavigateActivity) context);
            // Favourites that are not results navigate at level SECOND; every other row navigates
            // at level THIRD.
            if(questionFromFavourities()) {
                activity.navigate(questionFragment, NavigationLevel.SECOND);
            } else {
                activity.navigate(questionFragment, NavigationLevel.THIRD);
            }
        };

        holder.detailsQuestionLayout.setOnClickListener(listener);
        return rowView;
    }

    /**
     * Finds the section that starts at this row, if any. If none does, both header layouts stay
     * hidden.
     */
    private void prepareSections(int position, TextView sectionView, TextView specSectionView, RelativeLayout titleQLayout, RelativeLayout titleSpecLayout) {
        titleQLayout.setVisibility(View.GONE);
        titleSpecLayout.setVisibility(View.GONE);
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);

            if (section.startPosition != position)
                continue;

            if (section.specPosition == position) {
                // The condition governs only the visibility. The text and click listener are set
                // even when the spec header is empty.
                if (!section.specHeader.isEmpty())
                titleSpecLayout.setVisibility(View.VISIBLE);
                specSectionView.setText(section.specHeader);
                // Toggles this spec run: every section sharing this specPosition takes the new
                // flag, and closing the run also collapses their question rows.
                titleSpecLayout.setOnClickListener(v -> {
                    section.specChildsVisible = !section.specChildsVisible;
                    for (int j = 0; j < sections.size(); j++) {
                        if (sections.get(j).specPosition == position) {
                            sections.get(j).specChildsVisible = section.specChildsVisible;
                            if (!sections.get(j).specChildsVisible)
                                sections.get(j).childsVisible = false;
                        }
                    }

                    notifyDataSetChanged();
                    if (fromFavourities)
                        setListViewHeightBasedOnChildren((NavigateActivity) context, listView, this);
                });
            }

            // The question header is shown only when its spec run is expanded.
            if (section.specChildsVisible)
                titleQLayout.setVisibility(View.VISIBLE);

            sectionView.setText(section.header);

            // Each header tap flips only this section's question rows, then redraws.
            titleQLayout.setOnClickListener(v -> {
                section.childsVisible = !section.childsVisible;
                notifyDataSetChanged();
                if (fromFavourities)
                    setListViewHeightBasedOnChildren((NavigateActivity) context, listView, this);
            });
            break;
        }
    }

    /**
     * Measures each row by calling the adapter's getView with no recycled view and measure(0, 0),
     * then sums the heights. If the total exceeds the display height, or half of it on a small
     * tablet, the list fills its parent. Otherwise the list gets the exact height plus one divider
     * between each pair of rows, plus 30 on tablets. For example, 5 rows of 100 px with a 2 px
     * divider give 500 + 8 = 508, or 538 on a tablet.
     */
    public static void setListViewHeightBasedOnChildren(NavigateActivity activity, ListView listView, ListAdapter listAdapter) {
        if (listAdapter == null || listView == null)
            return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int maxHeight = size.y;

        if (totalHeight > maxHeight) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (Utils.isSmallTablet(activity) && totalHeight > maxHeight/2) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (Utils.isTablet(activity)) {
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 30;
        } else {
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }
        listView.setLayoutParams(params);
    }

    public boolean questionFromFavourities() {
        return !isResult && fromFavourities;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An out-of-range section index is returned unchanged instead of throwing.
        if (sections.size() <= sectionIndex)
            return sectionIndex;

        return sections.get(sectionIndex).startPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        // An out-of-range position is returned unchanged as the section index.
        if (items.size() <= position)
            return position;

        return items.get(position).sectionNumber;
    }

    public int getSpecSectionForPosition(int position) {
        // Out-of-range positions fall back to spec number 0.
        if (items.size() <= position)
            return 0;

        return items.get(position).specNumber;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // The filter is created once and reused, so prev survives between calls.
            filter = new Filter() {
                private CharSequence prev = null;

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Repeating the last published constraint yields null, and publishResults
                    // ignores null. The list is then left unchanged.
                    if (prev == constraint || (prev != null && prev.equals(constraint)))
                        // we already performed it
                        return null;
                    // A null constraint is treated as empty, which restores the whole
                    // questionData.
                    if (constraint == null)
                        constraint = "";
                    // The rows go into a new list, as the UI thread reads filteredQuestions until
                    // publishResults takes this one.
                    ArrayList<AnsweredQuestion> filtered = new ArrayList<>();
                    if (constraint.equals("")) {
                        filtered.addAll(questionData);
                    } else {
                        for (final AnsweredQuestion question : questionData) {

                            // Matching is case-insensitive on the question text, or a substring of
                            // the question number. For example, "12" matches question 112.
                            String searchedWord = constraint.toString().toLowerCase();

                            if (question.getQuestion().getQuestion().toLowerCase().contains(searchedWord) || String.valueOf(question.getQuestion().getNum()).contains(searchedWord))
                                filtered.add(question);
                        }
                    }
                    FilterResults result = new FilterResults();
                    result.values = filtered;
                    result.count = filtered.size();

                    return result;
                }

                @Override
                protected void publishResults(CharSequence contraint, FilterResults results) {
                    if (results != null && results.values != null) {
                        // The filtered list replaces filteredQuestions, and the sections are
                        // rebuilt for the new positions. prev is recorded only here, once results
                        // have been applied.
                        filteredQuestions = (ArrayList<AnsweredQuestion>) results.values;
                        prev = contraint;
                        setData(filteredQuestions);
                        notifyDataSetChanged();
                        if (fromFavourities)
                            setListViewHeightBasedOnChildren((NavigateActivity) context, listView, QuestionAdapter.this);
                    }
                }
            };
        }
        return filter;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    /**
     * A header run: childsVisible opens its question rows and specChildsVisible opens its spec
     * run. toString supplies the header text for getSections.
     */
    private class Section {
        public String header, specHeader;
        public int startPosition, specPosition, sectionNumber;
        public boolean childsVisible, specChildsVisible;

        @Override
        public String toString() {
            return header;
        }
    }

    /**
     * One per row, giving the indexes of its section and spec run for the SectionIndexer lookups.
     */
    private class Item {
        public String name, spec;
        public int sectionNumber, specNumber;
    }

    public AnsweredQuestion getClickedQuestion() {
        return clickedQuestion;
    }

    public void setClickedQuestion(AnsweredQuestion clickedQuestion) {
        this.clickedQuestion = clickedQuestion;
    }

    public ArrayList<AnsweredQuestion> getQuestionData() {
        return questionData;
    }

    /**
     * Copies into the existing list objects rather than replacing them. It neither rebuilds
     * sections nor notifies, so the section index stays as it was until setData runs.
     */
    public void setQuestionData(ArrayList<AnsweredQuestion> questionData) {
        if(this.questionData == null)
            this.questionData = new ArrayList<>();
        this.questionData.clear();
        this.questionData.addAll(questionData);
        if (this.filteredQuestions == null)
            this.filteredQuestions = new ArrayList<>();
        this.filteredQuestions.clear();
        this.filteredQuestions.addAll(questionData);
    }

    public void setIsResult(boolean isResult) {
        this.isResult = isResult;
    }

    public void setList(ListView listView) {
        this.listView = listView;
    }

    /**
     * Opens the first visible question with local number 1 at level THIRD. With an empty visible
     * list, get(0) throws IndexOutOfBoundsException.
     */
    public void openFirstQuestion() {

        clickedQuestion = filteredQuestions.get(0);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isExam", isExam);
        bundle.putSerializable("examType", examType);
        bundle.putBoolean("randomAnswers", randomAnswersOrder);
        bundle.putParcelable("question", clickedQuestion);
        bundle.putInt("questionLocalNumber", 1);
        bundle.putBoolean("isResult", isResult);

        QuestionFragment questionFragment = QuestionFragment.newInstace(bundle);

        NavigateActivity activity = ((NavigateActivity) context);
        activity.navigate(questionFragment, NavigationLevel.THIRD);
    }
}
