/*
 * A BaseAdapter whose items supply their own view type, label, enabled state and row view. Any
 * position outside the list, or a list that was never set, gets a fallback instead of an
 * exception: a count of 0, a null item or view, type -1, or disabled. The item id is simply the
 * position.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter that takes view types, views and enabled state from its items.
 */
public class ListAdapter extends BaseAdapter {
	public static int ignoreViewType = -2;

	/**
	 * getItemView receives the view offered for recycling, which may be null, and returns the row
	 * to show.
	 */
	public interface Item {
		public int getViewType();
		public String getLabel();
		public boolean isEnabled();
		public View getItemView(View view, ViewGroup parent);
	}

	// region setItems

	private List<Item> items = null;

	public void setItems(List<? extends Item> items) {
		// Stores the caller's list reference with an unchecked cast and does not notify observers,
		// so callers must signal data changes themselves.
		this.items = (List<Item>)items;
	}

	public List<Item> getItems() {
		return items;
	}

	/** Whether any item can be chosen, so that the list may take the focus. */
	public boolean isFocusable() {
		if (items != null) {
			for (Item item : items) {
				if (item.isEnabled()) {
					return true;
				}
			}
		}
		return false;
	}

	// endregion

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes list views ask isEnabled for each position.
		return false;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null) && (position >= 0) && (position < items.size()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so inserting or removing an item changes the ids of those after
		// it.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return (items != null) && (position >= 0) && (position < items.size()) ? items.get(position).getViewType() : -1;
	}

	@Override
	public int getViewTypeCount() {
		// Upper bound on the number of distinct item view types.
		return 20;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (items != null) && (position >= 0) && (position < items.size()) ? items.get(position).getItemView(convertView, parent) : null;
	}

	@Override
	public boolean isEnabled(int position) {
		return (items != null) && (position >= 0) && (position < items.size()) ? items.get(position).isEnabled() : false;
	}

	public boolean hasEnabledItems() {
		if (items == null) {
			return false;
		}
		int count = items.size();
		for (int i = 0; i < count; i++) {
			Item item = items.get(i);
			// Unlike isFocusable, this skips null entries.
			if (item != null) {
				if (item.isEnabled()) {
					return true;
				}
			}
		}
		return false;
	}
}
