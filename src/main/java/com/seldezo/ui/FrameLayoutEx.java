package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldezo.core.R;

/**
 * A FrameLayout that can paint a foreground band across its top (frameLayoutExTopForegroundDrawable,
 * frameLayoutExTopForegroundHeight) over its children, and that enables or disables its whole
 * subtree with itself.
 */
public class FrameLayoutEx extends FrameLayout {
	private Drawable topForegroundDrawable;
	private int topForegroundHeight;

	public FrameLayoutEx(Context context) {
		super(context);
	}

	public FrameLayoutEx(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FrameLayoutEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FrameLayoutEx, defStyle, 0);
			topForegroundDrawable = a.getDrawable(R.styleable.FrameLayoutEx_frameLayoutExTopForegroundDrawable);
			topForegroundHeight = a.getDimensionPixelSize(R.styleable.FrameLayoutEx_frameLayoutExTopForegroundHeight, 0);
			a.recycle();
			if (topForegroundDrawable != null && topForegroundHeight > 0) {
				setWillNotDraw(false);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (topForegroundDrawable != null && topForegroundHeight > 0) {
			topForegroundDrawable.setBounds(0, 0, getWidth(), topForegroundHeight);
			topForegroundDrawable.draw(canvas);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setChildrenEnabled(this, enabled);
	}

	private static void setChildrenEnabled(ViewGroup group, boolean enabled) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View c = group.getChildAt(i);
			c.setEnabled(enabled);
			if (c instanceof ViewGroup && !(c instanceof FrameLayoutEx)) {
				setChildrenEnabled((ViewGroup) c, enabled);
			}
		}
	}
}
