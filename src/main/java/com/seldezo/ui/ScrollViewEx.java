package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.seldezo.R;

/**
 * A ScrollView that tells one listener about every scroll and layout pass, and draws an optional
 * foreground band (a shadow) across its top edge once the content is scrolled.
 */
public class ScrollViewEx extends ScrollView {
	public interface Events {
		void onScrollOrLayout(int x, int y);
	}

	private Events events;
	private Drawable topForegroundDrawable;
	private int topForegroundHeight;

	public ScrollViewEx(Context context) {
		super(context);
	}

	public ScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		if (attrs == null) {
			return;
		}
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewEx, defStyle, 0);
		topForegroundDrawable = a.getDrawable(R.styleable.ScrollViewEx_scrollViewExTopForegroundDrawable);
		topForegroundHeight = a.getDimensionPixelSize(R.styleable.ScrollViewEx_scrollViewExTopForegroundHeight, 0);
		a.recycle();
		if (topForegroundDrawable != null && topForegroundHeight > 0) {
			setWillNotDraw(false);
		}
	}

	/**
	 * Only one listener is kept; null stops the calls.
	 */
	public void setEvents(Events events) {
		this.events = events;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		notifyEvents(l, t);
		if (topForegroundDrawable != null && topForegroundHeight > 0) {
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		notifyEvents(getScrollX(), getScrollY());
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The band stays at the top of the visible area, so it moves with the scroll offset.
		if (topForegroundDrawable != null && topForegroundHeight > 0 && getScrollY() > 0) {
			int top = getScrollY();
			topForegroundDrawable.setBounds(getScrollX(), top, getScrollX() + getWidth(), top + topForegroundHeight);
			topForegroundDrawable.draw(canvas);
		}
	}

	private void notifyEvents(int x, int y) {
		Events e = events;
		if (e != null) {
			e.onScrollOrLayout(x, y);
		}
	}
}
