package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list view of the user list and import screens: the contacts list view (overscroll padding
 * under overlapping bars, several scroll listeners, kept selection) under the name those screens
 * and their layouts use.
 */
public class ListViewEx extends ContactsListView {
	public ListViewEx(Context context) {
		super(context);
	}

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
