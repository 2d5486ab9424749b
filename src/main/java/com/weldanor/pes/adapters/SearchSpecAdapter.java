/*
 * Lists exam kinds as buttons and narrows them by a case-insensitive name search. specsData keeps
 * the full list and filteredSpecs the shown subset; the Filter builds a new subset on its worker
 * thread and setData copies it in. Tapping a kind opens the years screen for it at the second
 * navigation level, passing along whether it is for an exam.
 */
package com.weldanor.pes.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.weldanor.pes.R;
import com.weldanor.pes.activities.PesYearsActivity;
import com.weldanor.pes.db.PesKind;
import com.weldanor.pes.fragments.PesYearsFragment;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;

import java.util.ArrayList;

public class SearchSpecAdapter extends BaseAdapter implements Filterable {

    /**
     * Created lazily by getFilter and reused, so its remembered last constraint persists across
     * searches.
     */
    private Filter filter;
    private final Activity context;

    private ArrayList<PesKind> specsData = new ArrayList<>();
    /**
     * Subset currently shown, indexed by getView and getItem; it stays null until getCount fills
     * it when the constructor received a null list.
     */
    private ArrayList<PesKind> filteredSpecs;

    /**
     * Set only when a list is given; forwarded to the years screen.
     */
    private boolean isExam;

    public SearchSpecAdapter(Activity context, ArrayList<PesKind> specsData,
                             boolean isExam) {

        this.context = context;

        if (specsData != null) {

            this.isExam = isExam;

            this.specsData.clear();
            this.specsData.addAll(specsData);

            filteredSpecs = new ArrayList<>();
            filteredSpecs.addAll(specsData);


            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the shown subset in place, keeping the same list instance.
     */
    private void setData(ArrayList<PesKind> specs) {

        filteredSpecs.clear();
        filteredSpecs.addAll(specs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Lazily builds the shown list from the full one, which covers a null list in the
        // constructor; in that case the count is 0.
        if (filteredSpecs == null) {
            filteredSpecs = new ArrayList<>();
            if (specsData != null) {
                filteredSpecs.addAll(specsData);
            }
        }

        return filteredSpecs.size();
    }

    @Override
    public PesKind getItem(int position) {
        return filteredSpecs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder createViewHolder(View view) {

        ViewHolder holder = new ViewHolder();

        holder.groupNameView = view.findViewById(R.id.examKindButton);

        return holder;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.one_spec, null);

            holder = createViewHolder(view);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

            if (holder == null) {
                holder = createViewHolder(view);
            }

        }

        final PesKind kind = filteredSpecs.get(position);

        holder.groupNameView.setText(kind.getName());
        // Each bind sets a new listener bound to this row's kind, so recycled buttons open the
        // right one. The arguments carry the static PesYearsActivity.examDatas, the isExam flag
        // and the kind itself, and context must be a NavigateActivity.
        holder.groupNameView.setOnClickListener((View v) -> {
            PesYearsFragment pesYearsFragment = null;

            Bundle arguments = new Bundle();

            if (filteredSpecs != null) {
                arguments.putSerializable("ExamDatas",
                        PesYearsActivity.examDatas);
                arguments.putBoolean("isExam", isExam);

                arguments.putParcelable("kind", kind);

                pesYearsFragment = PesYearsFragment.newInstace(arguments);

            }

            if (pesYearsFragment != null) {

                NavigateActivity parentActivity = (NavigateActivity) context;
                parentActivity.navigate(pesYearsFragment, NavigationLevel.SECOND);
            }
        });

        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                // Last constraint that was published; performFiltering compares against it to skip
                // repeats.
                CharSequence prev = null;

                // Runs on the filter's worker thread and builds a new list; publishResults copies
                // it into filteredSpecs on the UI thread, which reads that list.
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    // skip filtering when the constraint has not changed
                    if (prev == constraint
                            || (prev != null && prev.equals(constraint))) {
                        // publishResults drops a null result, leaving the current list shown.
                        return null;
                    }

                    // A null constraint is treated like an empty one, which restores the full
                    // list.
                    if (constraint == null) {
                        constraint = "";
                    }

                    ArrayList<PesKind> filtered = new ArrayList<>();
                    if (constraint.equals("")) {
                        filtered.addAll(specsData);
                    } else {

                        // Case-insensitive substring match on the name: "ab" keeps a kind named
                        // "Cab" and one named "ABC".
                        for (PesKind kind : specsData) {
                            if (kind
                                    .getName()
                                    .toLowerCase()
                                    .contains(
                                            constraint.toString().toLowerCase())) {
                                filtered.add(kind);
                            }
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.values = filtered;
                    results.count = filtered.size();

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    if (results == null || results.values == null) {
                        return;
                    }

                    // Remembered only once results are applied, so a query counts as a repeat only
                    // of the last one actually shown.
                    prev = constraint;

                    setData((ArrayList<PesKind>) results.values);
                }
            };
        }

        return filter;
    }

    /**
     * Holds the row's button text view so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView groupNameView;

    }

}
