package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame around a contact's thumbnail that also holds the small feature label (for example
 * "admin" or "new"). The label, the child with the id feature_label, is kept on top of the other
 * children.
 */
public class FeatureLabelLayout extends FrameLayoutEx {
	public FeatureLabelLayout(Context context) {
		super(context);
	}

	public FeatureLabelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FeatureLabelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View label = findViewById(com.seldezo.R.id.feature_label);
		if (label != null) {
			label.bringToFront();
		}
	}
}
