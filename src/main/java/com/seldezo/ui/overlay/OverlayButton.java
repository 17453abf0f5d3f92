package com.seldezo.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Root of a floating talk button. A touch that moves further than the touch slop drags the whole
 * overlay window (the inner button then gets a cancel, which ends a message it started); a plain
 * press goes to the inner button.
 */
public class OverlayButton extends FrameLayout {
	private final int touchSlop;
	private float downX;
	private float downY;
	private int startX;
	private int startY;
	private boolean dragging;

	public OverlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getRawX();
				downY = ev.getRawY();
				ViewGroup.LayoutParams lp = getLayoutParams();
				if (lp instanceof WindowManager.LayoutParams) {
					startX = ((WindowManager.LayoutParams) lp).x;
					startY = ((WindowManager.LayoutParams) lp).y;
				}
				dragging = false;
				return false;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
					dragging = true;
				}
				return dragging;
			default:
				return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && dragging) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp instanceof WindowManager.LayoutParams && isAttachedToWindow()) {
				WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
				wlp.x = startX + Math.round(ev.getRawX() - downX);
				wlp.y = startY + Math.round(ev.getRawY() - downY);
				((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, wlp);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragging = false;
		}
		return true;
	}
}
