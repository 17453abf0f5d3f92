package com.seldezo.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * A {@link ViewPager} that can page vertically ({@link #setVertical}): touches are fed to the
 * pager with x and y swapped, and each page is moved back into place and shifted down by its
 * position instead of across.
 */
public class ViewPagerVertical extends ViewPager {
	private boolean vertical;

	private static final PageTransformer VERTICAL_PAGES = (page, position) -> {
		page.setTranslationX(page.getWidth() * -position);
		page.setTranslationY(position * page.getHeight());
	};

	public ViewPagerVertical(Context context) {
		super(context);
	}

	public ViewPagerVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVertical(boolean value) {
		if (vertical == value) {
			return;
		}
		vertical = value;
		setPageTransformer(false, value ? VERTICAL_PAGES : null);
		setOverScrollMode(value ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
		if (!value) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setTranslationX(0);
				getChildAt(i).setTranslationY(0);
			}
		}
	}

	public boolean isVertical() {
		return vertical;
	}

	@Override
	public PageAdapter getAdapter() {
		return (PageAdapter) super.getAdapter();
	}

	@Override
	public boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
		return canScrollChild(view, checkV, dx, x, y);
	}

	/**
	 * Whether the view, or a child of it under the point, can scroll in the paging direction by
	 * dx. In vertical mode x and y come swapped, as the pager sees the touch.
	 */
	public boolean canScrollChild(View view, boolean checkV, int dx, int x, int y) {
		if (!vertical) {
			return super.canScroll(view, checkV, dx, x, y);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			boolean scaled = view == this && getWidth() > 0 && getHeight() > 0;
			int realX = (scaled ? (int) (y * (float) getWidth() / getHeight()) : y) + view.getScrollX();
			int realY = (scaled ? (int) (x * (float) getHeight() / getWidth()) : x) + view.getScrollY();
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (realX >= child.getLeft() && realX < child.getRight() && realY >= child.getTop() && realY < child.getBottom()
						&& canScrollChild(child, true, dx, realY - child.getTop(), realX - child.getLeft())) {
					return true;
				}
			}
		}
		return checkV && view.canScrollVertically(-dx);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!vertical) {
			return super.onInterceptTouchEvent(ev);
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(vertical ? swapXY(ev) : ev);
	}

	// Maps the point to the same fraction of the other axis, so a vertical drag reads as a horizontal one.
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width <= 0 || height <= 0) {
			return ev;
		}
		ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		return ev;
	}
}
