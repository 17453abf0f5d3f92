package com.seldezo.ui;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that takes only the touches that land on a link of its text; every other touch goes
 * through to the views behind it.
 */
public class TransparentTextView extends AppCompatTextView {
	public TransparentTextView(Context context) {
		super(context);
	}

	public TransparentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransparentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isOnLink(event) && super.onTouchEvent(event);
	}

	private boolean isOnLink(MotionEvent event) {
		Layout layout = getLayout();
		if (layout == null || !(getText() instanceof Spanned)) {
			return false;
		}
		int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
		int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
		int line = layout.getLineForVertical(y);
		if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
			return false;
		}
		int offset = layout.getOffsetForHorizontal(line, x);
		return ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class).length > 0;
	}
}
