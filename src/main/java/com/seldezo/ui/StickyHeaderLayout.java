package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame around the history list that keeps the header of the topmost section pinned over the
 * list. Sections provide and bind their header view through a HeaderAdapter.
 */
public class StickyHeaderLayout extends FrameLayout {
	/**
	 * Creates (or reuses convertView as) the header view of a section, and binds a section item to
	 * it.
	 */
	public interface HeaderAdapter<T> {
		View getHeaderView(View convertView, ViewGroup parent);

		void bindHeaderView(View view, T item);
	}

	public StickyHeaderLayout(Context context) {
		super(context);
	}

	public StickyHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
