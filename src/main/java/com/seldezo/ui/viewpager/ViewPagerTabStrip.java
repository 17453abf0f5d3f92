package com.seldezo.ui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * The tab strip of the top tabs: one tab is checked (the page shown, see {@link #setCheckedId}),
 * and a line in the accent color is drawn under it.
 */
public class ViewPagerTabStrip extends ViewPagerTitleStrip {
	private int checkedId = -1;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int indicatorHeight;

	public ViewPagerTabStrip(Context context) {
		this(context, null);
	}

	public ViewPagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedValue accent = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)) {
			indicatorPaint.setColor(accent.data);
		}
		indicatorHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
		setWillNotDraw(false);
	}

	/** The index of the checked tab, or -1. */
	public int getCheckedId() {
		return checkedId;
	}

	public void setCheckedId(int index) {
		checkedId = index;
		for (int i = 0; i < getChildCount(); i++) {
			View tab = getChildAt(i);
			tab.setSelected(i == index);
			if (tab instanceof Checkable) {
				((Checkable) tab).setChecked(i == index);
			}
		}
		invalidate();
	}

	@Override
	protected void onTabSelected(int index) {
		setCheckedId(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (checkedId < 0 || checkedId >= getChildCount()) {
			return;
		}
		View tab = getChildAt(checkedId);
		canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
	}
}
