package com.seldezo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;

/**
 * A header row of a contact list whose title is a string resource. A top header (the first row
 * of a list) uses the rounded section layout, other headers the plain one. Headers are not
 * clickable.
 */
public class HeaderItem extends ContactListItem2 {
	private int headerResId;
	private boolean header;

	public HeaderItem(GetActiveAccountUseCase getActiveAccountUseCase) {
		super(getActiveAccountUseCase);
	}

	public void setHeader(int headerResId, boolean header) {
		this.headerResId = headerResId;
		this.header = header;
	}

	@Override
	public int getViewType() {
		return ContactListItem2.ListItemKind.SEPARATOR.ordinal();
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public View getItemView(View view, ViewGroup parent) {
		if (view == null) {
			if (parent == null) {
				return null;
			}
			view = LayoutInflater.from(parent.getContext()).inflate(header ? R.layout.section_round : R.layout.section, null);
		}
		TextView tv = view.findViewById(R.id.separator_text);
		if (tv != null) {
			tv.setText(headerResId != 0 ? view.getContext().getString(headerResId) : "");
		}
		return view;
	}
}
