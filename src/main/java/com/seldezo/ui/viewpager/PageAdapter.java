package com.seldezo.ui.viewpager;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base adapter of the app's pagers ({@link ViewPagerVertical} and its subclasses). A page is
 * either the view itself or the object kept as the view's tag (a presenter).
 */
public abstract class PageAdapter extends PagerAdapter {
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object || (object != null && view.getTag() == object);
	}
}
