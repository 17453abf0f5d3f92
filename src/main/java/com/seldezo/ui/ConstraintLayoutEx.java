package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.ui.callbacks.ViewLayoutEvents;

/**
 * ConstraintLayout that reports each layout pass to a listener, like LinearLayoutEx does; the
 * action bar uses it to learn where its buttons are.
 */
public class ConstraintLayoutEx extends ConstraintLayout {

	private ViewLayoutEvents layoutEvents;

	public ConstraintLayoutEx(Context context) {
		super(context);
	}

	public ConstraintLayoutEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConstraintLayoutEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLayoutEvents(ViewLayoutEvents value) {
		layoutEvents = value;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		ViewLayoutEvents e = layoutEvents;
		if (e != null) {
			e.onViewLayout(this, l, t, r, b);
		}
	}
}
