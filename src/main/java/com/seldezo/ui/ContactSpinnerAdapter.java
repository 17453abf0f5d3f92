package com.seldezo.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter of the contact screens: each item has a title, an optional second line and an
 * optional id (the option's key, returned by getItemId). An optional header item (the current
 * contact) comes first and can be made selectable. Compact adapters show the title only.
 */
public class ContactSpinnerAdapter extends ArrayAdapter<String> {

	private final ArrayList<String> subtitles = new ArrayList<>();
	private final ArrayList<Long> ids = new ArrayList<>();
	private boolean hasHeader;
	private boolean headerSelectable;
	private boolean compact;

	public ContactSpinnerAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public void add(String title) {
		addItem(title, null, -1);
	}

	public void addItem(String title, String subtitle) {
		addItem(title, subtitle, -1);
	}

	public void addItem(String title, int key) {
		addItem(title, null, key);
	}

	private void addItem(String title, String subtitle, long key) {
		subtitles.add(subtitle);
		ids.add(key);
		super.add(title);
	}

	/**
	 * Puts the contact's name (and its kind) first; it replaces a header set before.
	 */
	public void setHeader(String title, String subtitle) {
		if (hasHeader) {
			remove(getItem(0));
			subtitles.remove(0);
			ids.remove(0);
		}
		hasHeader = true;
		subtitles.add(0, subtitle);
		ids.add(0, -1L);
		insert(title, 0);
	}

	public void setSelectable(boolean selectable) {
		headerSelectable = selectable;
		notifyDataSetChanged();
	}

	public void setCompact(boolean value) {
		compact = value;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		long key = position < ids.size() ? ids.get(position) : -1;
		return key >= 0 ? key : position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return !hasHeader || headerSelectable;
	}

	@Override
	public boolean isEnabled(int position) {
		return position != 0 || !hasHeader || headerSelectable;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(position, super.getView(position, convertView, parent), compact);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(position, super.getDropDownView(position, convertView, parent), compact);
	}

	private View bind(int position, View view, boolean titleOnly) {
		String subtitle = position < subtitles.size() ? subtitles.get(position) : null;
		if (view instanceof TextView && !titleOnly && !TextUtils.isEmpty(subtitle)) {
			((TextView)view).setText(getItem(position) + "\n" + subtitle);
		}
		view.setEnabled(isEnabled(position));
		return view;
	}
}
