package com.seldezo.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The horizontal pager of the contact tabs: a {@link ViewPager} that drops a touch event it can't
 * handle (the pointer index errors that multi-touch gestures cause) instead of crashing.
 */
public class ViewPagerHorizontal extends ViewPager {
	public ViewPagerHorizontal(Context context) {
		super(context);
	}

	public ViewPagerHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException ignored) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException ignored) {
			return false;
		}
	}
}
