/*
 * Contact row with a checkbox whose checked and visible state live in the item rather than the
 * view, and are reapplied each time getItemView binds a row view; clearRequests resets them to
 * unchecked and visible.
 */
package com.seldezo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;

public class CheckableContactRow extends ContactRowItem {

	private boolean checked;
	private boolean checkVisible = true; // Make check invisible but still keep its place

	public CheckableContactRow(GetActiveAccountUseCase getActiveAccountUseCase) {
		super(getActiveAccountUseCase);
	}

	public String getTitle() {
		return displayName;
	}

	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean value, View rowView) {
		setChecked(value, rowView, true);
	}

	public void setCheckVisible(boolean value) {
		this.checkVisible = value;
	}

	@Override
	public void clearRequests() {
		super.clearRequests();
		checked = false;
		checkVisible = true;
	}

	/**
	 * With jump false the checkbox drawables snap to the new state without animating; the public
	 * overload passes true, so changes made through it keep their transition.
	 */
	private void setChecked(boolean value, View rowView, boolean jump) {
		checked = value;
		if (rowView != null) {
			CheckBox check = (CheckBox)rowView.findViewById(R.id.check);
			check.setChecked(checked);
			if (!jump) {
				check.jumpDrawablesToCurrentState();
			}
		}
	}

	@Override
	public View getItemView(View convertView, ViewGroup parent) {
		View view = convertView;
		Context c = parent.getContext();
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(c);
			// A new view is inflated from the landscape or portrait layout for the current
			// orientation; a passed-in view is reused as is.
			int resource = TextFormatter.isLandscape(c) ? R.layout.contact_landscape : R.layout.contact_portrait;
			view = inflater.inflate(resource, null);
		}
		view.setTag(null);
		super.getItemView(view, parent);
		View checkParent = (View)view.findViewById(R.id.check_parent);
		setChecked(checked, view, false);
		checkParent.setVisibility(!checkVisible ? View.INVISIBLE : View.VISIBLE);
		return view;
	}
}
