/*
 * A list adapter that shows one checkbox row per spec name and records which rows the user ticks.
 * getView reuses row views through a ViewHolder kept in the view tag, and binds each checkbox to
 * the shared selectedSpecsIds set, which callers read through getSelectedSpecsIds.
 */
package com.weldanor.pes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.weldanor.pes.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

public class NewSpecAdapter extends BaseAdapter implements Serializable {
	private ArrayList<String> specs = new ArrayList<>();
	/**
	 * Holds row positions rather than database ids. Because getView restores each row's check
	 * state from this set, ticks survive row recycling.
	 */
	private HashSet<Integer> selectedSpecsIds = new HashSet<>();
	private final Activity activity;
	
	public NewSpecAdapter(Activity activity, ArrayList<String> newSpecs) {
		super();
		this.activity = activity;
		// A null list keeps the empty default, so getCount returns 0.
		if (newSpecs != null) {
			this.specs = newSpecs;
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return specs.size();
	}
	
	@Override
	public String getItem(int position) {
		return specs.get(position);
	}
	
	/**
	 * Returns the position, or 0 for a null name; position 0 also maps to 0.
	 */
	@Override
	public long getItemId(int position) {
		long id = 0;
		String item = specs.get(position);
		if (item == null) {
			id = 0;
		} else {
			id = position;
		}
		return id;
	}
	
	public HashSet<Integer> getSelectedSpecsIds() {
		return selectedSpecsIds;
	}
	
	private ViewHolder createViewHolder(View v) {
		ViewHolder holder = new ViewHolder();
		holder.specCheckBox = v.findViewById(R.id.specCheckBox);
		return holder;
	}
	
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (null == v) {
			LayoutInflater inflater =(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.add_new_spec_row, null);
			holder = createViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
			// A recycled view without a tag gets a new holder, but it is not stored with setTag,
			// so this lookup runs again the next time the view is reused.
			if (holder == null) {
				holder = createViewHolder(v);
			}
		}
		// detach the listener of a recycled row before restoring its state
		holder.specCheckBox.setOnCheckedChangeListener(null);
		// selected ids are stored as position + 1
		holder.specCheckBox.setChecked(selectedSpecsIds.contains(position + 1));
		// The listener captures this call's position; when the row is recycled, the listener set
		// here on the next bind replaces it.
		holder.specCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
				if (isChecked) {
					//choose the option
					selectedSpecsIds.add(position + 1);
				} else {
					//unchoose the option
					if (selectedSpecsIds.contains(position + 1)) {
						selectedSpecsIds.remove(position + 1);
					}
				}
		});
		String item = specs.get(position);
		// A null name is shown as an empty label instead of being passed to setText.
		if (item != null) {
			holder.specCheckBox.setText(item);
		} else {
			holder.specCheckBox.setText("");
		}
		return v;
	}
	
	static class ViewHolder {
		private CheckBox specCheckBox;
	}
}
