package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a level (such as the priority of a queued dispatch call) through the level of its
 * drawable, typically a level-list: {@link #setImageLevel(int)} picks the image.
 */
public class LevelView extends AppCompatImageView {
	public LevelView(Context context) {
		super(context);
	}

	public LevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LevelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
