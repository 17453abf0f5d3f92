package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.seldezo.R;

/**
 * A RecyclerView that draws a foreground strip (a shadow) along its top edge while its content is
 * scrolled away from the top. The strip is set by the recyclerViewExTopForegroundDrawable and
 * recyclerViewExTopForegroundHeight attributes.
 */
public class RecyclerViewEx extends RecyclerView {
	private Drawable topForeground;
	private int topForegroundHeight;

	public RecyclerViewEx(Context context) {
		super(context);
	}

	public RecyclerViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerViewEx);
		try {
			topForeground = a.getDrawable(R.styleable.RecyclerViewEx_recyclerViewExTopForegroundDrawable);
			topForegroundHeight = a.getDimensionPixelSize(R.styleable.RecyclerViewEx_recyclerViewExTopForegroundHeight,
					topForeground != null ? topForeground.getIntrinsicHeight() : 0);
		} finally {
			a.recycle();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Drawable d = topForeground;
		if (d != null && topForegroundHeight > 0 && canScrollVertically(-1)) {
			d.setBounds(0, 0, getWidth(), topForegroundHeight);
			d.draw(canvas);
		}
	}
}
