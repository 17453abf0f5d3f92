package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The result list of the search, add-contact and sign-in account screens: the contacts list view
 * (overscroll padding under overlapping bars, kept selection) under the name those screens use.
 */
public class ResultList extends ContactsListView {
	public ResultList(Context context) {
		super(context);
	}

	public ResultList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
