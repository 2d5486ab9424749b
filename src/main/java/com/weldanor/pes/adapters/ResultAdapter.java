/*
 * Shows a list of past exam results, one row per entry, grouped into collapsible spec groups and,
 * within those, result-name sections. setData walks the list once. It builds a parallel Item per
 * position, a Section for each run of equal name and spec, and per-key maps of percentage by exam
 * date, which it hands to Globals. getView reads those sections to decide which header rows,
 * arrows and detail rows to show, and header clicks flip the Section flags and redraw. Removing a
 * row reloads every exam from the database and rebuilds everything through setData, while tapping
 * a detail row reloads that exam and opens its result screen.
 */
package com.weldanor.pes.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.weldanor.pes.R;
import com.weldanor.pes.db.InternalDBHelper;
import com.weldanor.pes.fragments.ResultFragment;
import com.weldanor.pes.objects.ExamHistoryObject;
import com.weldanor.pes.objects.ExamRange;
import com.weldanor.pes.utils.Globals;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class ResultAdapter extends BaseAdapter implements SectionIndexer,
        AdapterView.OnItemSelectedListener, Serializable {

    /**
     * Application object cast to Globals, so the application class must be Globals; it receives
     * the percentage maps and the question data of an exam opened from history.
     */
    private Globals globals;

    /**
     * Backing list for getCount, getItem and getView; the removal listener clears and refills this
     * same instance.
     */
    private ArrayList<ExamHistoryObject> examHistoryObjects = new ArrayList<>();
    /**
     * One Item per position of examHistoryObjects, holding that row's section and spec-group
     * numbers; getSectionForPosition reads it.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * Sections in list order; each starts at a different position, so startPosition grows with the
     * index.
     */
    private List<Section> sections = new ArrayList<>();

    /**
     * Key is "spec, name" or the name alone; the inner map is sorted by exam date and holds the
     * score in percent, so two exams with the same key and date keep only the later one in the
     * list.
     */
    private TreeMap<String, TreeMap<Long, Float>> percentages = new TreeMap<>();

    private final Context context;

    /**
     * With a null list the field stays an empty list and setData is not called, so nothing is
     * passed to Globals.
     */
    public ResultAdapter(Context context, ArrayList<ExamHistoryObject> examHistoryObjects) {

        this.context = context;
        globals = (Globals) context.getApplicationContext();

        if (examHistoryObjects != null) {
            this.examHistoryObjects = examHistoryObjects;
            setData(this.examHistoryObjects);
        }
    }

    /**
     * Appends to items, sections and percentages rather than replacing them. Sections only break
     * where name or spec differs from the previous row, so rows with equal name and spec that are
     * not adjacent land in separate sections.
     */
    public void setData(ArrayList<ExamHistoryObject> examHistoryObjects) {
        this.examHistoryObjects = examHistoryObjects;
        if (examHistoryObjects != null) {

            // section and specNumber start at -1 because the first row always opens a new section
            // and a new spec group (currentHeader and currentSpec are null), giving it number 0
            // for both.
            int section = -1;
            int specNumber = -1;
            String currentHeader = null;

            int specPosition = 0;
            String currentSpec = null;

            for (int i = 0; i < examHistoryObjects.size(); i++) {

                Item newItem = new Item();

                String header = "";
                String specHeader;

                ExamHistoryObject ehOb = examHistoryObjects.get(i);

                if (ehOb != null) {

                    //				korektuj zapis wykresów dla Ulubionych i Wszystkich
                    // Ulubione
                    if (ehOb.getExamRange() == ExamRange.FAVOURITIES_EXAM) {

                        newItem.name = context.getString(R.string.favourities);

                        newItem.spec = ehOb.getSpec();


                    }
                    // Wszystkie
                    else if (ehOb.getExamRange() == ExamRange.FULL_EXAM) {

                        newItem.name = context.getString(R.string.all);

                        newItem.spec = ehOb.getSpec();

                    }
                    // reszta
                    else {

                        newItem.name = String.format("%s %s",
                                ehOb.getYear(), ehOb.getTerm());

                        newItem.spec = ehOb.getSpec();
                    }

                    // A null spec becomes an empty string so the isEmpty and equals calls below
                    // cannot fail on it.
                    if (ehOb.getSpec() == null) {
                        newItem.spec = "";
                    }

                    header = newItem.name;
                    specHeader = newItem.spec;

                } else {
                    // A null entry gets empty name and spec, so it falls under the empty-string
                    // key and stores an empty date map there without a score.
                    newItem.name = "";
                    newItem.spec = "";
                    specHeader = "";
                }

                double percent = 0;

                if (ehOb == null) {
                    percent = 0;
                } else {
                    // Score in percent: 18 correct of 20 gives 100.0 * 0.9 = 90.0. With a question
                    // count of 0 the double division yields Infinity, or NaN when no answers are
                    // correct.
                    percent = 100.0 * ((double) ehOb.getCorrectAnswers() / ehOb
                            .getQuestionCount());
                }

                // results are grouped by spec and name, or by name alone when there is no spec
                String key = newItem.spec.isEmpty() ? newItem.name
                        : String.format("%s, %s", newItem.spec, newItem.name);

                // Fetch or create the date-to-score map for this key; it is put back every time so
                // that a newly created map gets stored.
                TreeMap<Long, Float> map = percentages.get(key);

                if (map == null) {
                    map = new TreeMap<>();
                }

                if (ehOb != null) {
                    map.put(ehOb.getDate(), (float) percent);
                }

                percentages.put(key, map);

                // A new section opens whenever name or spec differs from the last section's;
                // currentHeader and currentSpec change only here, so they always describe the last
                // section opened.
                if (!(header.equals(currentHeader)) || !(specHeader.equals(currentSpec))) {

                    final Section newSection = new Section();
                    currentHeader = header;

                    newSection.header = header;
                    newSection.specHeader = specHeader;
                    newSection.startPosition = i;
                    // Pre-increment numbers sections consecutively from 0, matching each section's
                    // index in the sections list.
                    newSection.sectionNumber = ++section;
                    newSection.childsVisible = false;

                    // Details start hidden, and the spec group starts expanded only when there is
                    // no spec, since such rows show no spec header to click.
                    newSection.specChildsVisible = specHeader.isEmpty();

                    // Sections that continue the current spec group inherit its start position,
                    // which the spec-header click uses to find every section of the group.
                    newSection.specPosition = specPosition;

                    // a new spec group starts at this position
                    if (!specHeader.equals(currentSpec)) {
                        newSection.specPosition = i;
                        specPosition = i;
                        specNumber++;
                        currentSpec = specHeader;
                    }

                    sections.add(newSection);
                }

                // Every row gets the number of the section it falls in, whether or not it opened
                // that section.
                newItem.sectionNumber = section;
                newItem.specNumber = specNumber;

                items.add(newItem);
            }
        }

        // Runs even for a null list, passing whatever percentages holds at that point.
        globals.setPercentages(percentages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return examHistoryObjects.size();
    }

    @Override
    public ExamHistoryObject getItem(int position) {
        return examHistoryObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up each row child once so that later binds of the same view skip findViewById.
     */
    private ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();


        holder.titleView = view.findViewById(R.id.titleOfResult);
        holder.titleLayout = view.findViewById(R.id.titleLayout);
        holder.resultView = view.findViewById(R.id.resultField);
        holder.dataView = view.findViewById(R.id.dataField);

        holder.specView = view.findViewById(R.id.specOfResult);
        holder.specLayout = view.findViewById(R.id.specLayout);

        holder.detailsResultLayout = view.findViewById(R.id.detailsResultLayout);

        holder.arrowImage = view.findViewById(R.id.arrowImage);
        holder.arrowSpecImage = view.findViewById(R.id.arrowSpecImage);
        holder.removeResult = view.findViewById(R.id.removeResult);

        return holder;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.result_for_list, null);

            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A recycled view without a tag gets a fresh holder on every bind, since this one is
            // not stored back.
            if (holder == null) {
                holder = createViewHolder(view);
            }
        }

        final ExamHistoryObject eho = examHistoryObjects.get(position);

        Date dateOfExam = new Date(eho.getDate());
        CharSequence niceShortDate = DateFormat.format("dd-MM-yyyy HH:mm", dateOfExam);

        holder.dataView.setText(niceShortDate.toString());
        // Shows correct over total, e.g. 18/20, formatted with Utils.PL.
        holder.resultView.setText(String.format(Utils.PL, "%d/%d", eho.getCorrectAnswers(), eho.getQuestionCount()));
        holder.specView.setText(eho.getSpec());

        // Spec and title rows start hidden because a recycled row may still show them; the section
        // loop below reveals them only where this position starts a spec group or a section.
        holder.specLayout.setVisibility(View.GONE);

        // Listeners are set on every bind because a recycled row would otherwise act on the
        // previous row's exam. Removal deletes by database id, and all four collections are
        // cleared before reloading because setData appends to them. The list is refilled in
        // place, as the results screen holds the same list to decide whether statistics exist.
        holder.removeResult.setOnClickListener((View v) -> {
            InternalDBHelper.getInstance(context).removeExam(eho.getDbId());
            examHistoryObjects.clear();
            items.clear();
            sections.clear();
            percentages.clear();
            examHistoryObjects.addAll(InternalDBHelper.getInstance(context).getAllExamWithoutQuestions(context));
            setData(examHistoryObjects);
        });

        // When the row's section lies in a collapsed spec group, its details are forced closed, so
        // reopening the group shows them collapsed.
        int spec = getSectionForPosition(position);
        Section secSpec = sections.get(spec);

        if (secSpec.specChildsVisible) {
            holder.arrowSpecImage.setImageResource(R.drawable.strzalka_white);
        } else {
            secSpec.childsVisible = false;
            holder.arrowSpecImage.setImageResource(R.drawable.strzalka_white_dol);
        }

        int section = getSectionForPosition(position);
        Section sec = sections.get(section);

        if (sec.childsVisible) {
            holder.detailsResultLayout.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(R.drawable.strzalka_white);
        } else {
            holder.detailsResultLayout.setVisibility(View.GONE);
            holder.arrowImage.setImageResource(R.drawable.strzalka_white_dol);
        }

        holder.titleLayout.setVisibility(View.GONE);

        // Start positions are unique, so the scan stops at the section that begins here; a spec
        // group always begins with a new section, so its header is handled in that same pass.
        for (final Section s : sections) {

            if (s.specPosition == position) {

                if (!s.specHeader.isEmpty()) {
                    holder.specLayout.setVisibility(View.VISIBLE);
                }

                holder.specView.setText(s.specHeader);

                holder.specLayout.setOnClickListener((View v) -> {

                    // Flips the clicked group and copies the new state to every section sharing
                    // its start position; collapsing also closes their details, so reopening shows
                    // only titles.
                    s.specChildsVisible = !s.specChildsVisible;

                    for (Section sect : sections) {
                        if (sect.specPosition == position) {
                            sect.specChildsVisible = s.specChildsVisible;

                            if (!(sect.specChildsVisible)) {
                                sect.childsVisible = false;
                            }
                        }
                    }

                    notifyDataSetChanged();
                });
            }

            if (s.startPosition == position) {

                // Section titles are visible only while their spec group is expanded.
                if (s.specChildsVisible) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }

                holder.titleView.setText(s.header);

                // Toggles only this section's detail rows; the full redraw then re-evaluates
                // visibility for every row.
                holder.titleLayout.setOnClickListener((View v) -> {
                    s.childsVisible = !s.childsVisible;
                    notifyDataSetChanged();
                });
                break;
            }
        }

        // Reloads the exam from the database by the date of the entry at this position, read at
        // click time. A null result does nothing; otherwise its question data goes to Globals and
        // the result screen opens as history, which requires context to be a NavigateActivity.
        View.OnClickListener listener = (View v) -> {
            ExamHistoryObject examHistory;

            // wyciagnij wynik
            examHistory = InternalDBHelper.getInstance(context).getExam(context,
                    examHistoryObjects.get(position).getDate(), true);

            if (examHistory != null) {

                boolean favourities = examHistory.getExamRange() == ExamRange.FAVOURITIES_EXAM;


                globals.setQuestionsFromHistory(examHistory.getQuestionData());

                Bundle arguments = new Bundle();

                arguments.putString("year", examHistory.getYear());
                arguments.putString("term", examHistory.getTerm());
                arguments.putString("kind", examHistory.getSpec());
                arguments.putLong("time", examHistory.getTime());
                arguments.putBoolean("from_favourities", favourities);
                arguments.putBoolean("history", true);
                ResultFragment rf = ResultFragment.newInstace(arguments);
                ((NavigateActivity) context).navigate(rf, NavigationLevel.FIRST);
            }
        };

        holder.detailsResultLayout.setOnClickListener(listener);

        return view;
    }

    @Override
    public int getPositionForSection(int section) {

        // An out-of-range section number is returned unchanged as the position.
        if (sections.size() <= section) {
            return section;
        }

        return sections.get(section).startPosition;
    }

    @Override
    public int getSectionForPosition(int position) {

        // An out-of-range position is returned unchanged as the section number.
        if (items.size() <= position) {
            return position;
        }

        return items.get(position).sectionNumber;
    }

    /**
     * Spec-group counterpart of getSectionForPosition, with groups counted from 0 in list order.
     */
    public int getSpecSectionForPosition(int position) {

        if (items.size() <= position) {
            return position;
        }

        return items.get(position).specNumber;
    }

    @Override
    public Object[] getSections() {
        // Section.toString returns the header, so a fast-scroll indicator shows result names.
        return sections.toArray();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {
    }

    /**
     * A run of adjacent rows with equal name and spec; header clicks in getView change its two
     * visibility flags, which persist across redraws until setData rebuilds the sections.
     */
    private class Section {
        public String header;
        public String specHeader;

        public boolean childsVisible;
        public boolean specChildsVisible;
        /**
         * startPosition is this section's first row; specPosition is the first row of its spec
         * group.
         */
        public int startPosition;
        public int specPosition;

        public int sectionNumber;

        @Override
        public String toString() {
            return header;
        }
    }

    /**
     * Per-row data parallel to examHistoryObjects; after setData, name and spec are never null.
     */
    private class Item {
        public String name;
        public String spec;

        public int sectionNumber;
        public int specNumber;
    }

    static class ViewHolder {
        private TextView titleView;
        private TextView resultView;
        private TextView dataView;
        private TextView specView;

        private SwipeLayout detailsResultLayout;
        private RelativeLayout titleLayout;
        private RelativeLayout specLayout;
        private ImageView arrowImage;
        private ImageView arrowSpecImage;
        private ImageView removeResult;

    }

}
