package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.seldezo.core.R;

/**
 * An image view that draws its image with one alpha while enabled and another while disabled
 * (attributes imageViewExNormalAlpha and imageViewExDisabledAlpha, both 255 unless set), like
 * ImageButtonEx does for buttons.
 */
public class ImageViewEx extends AppCompatImageView {
	private int normalAlpha = 255;

	private int disabledAlpha = 255;

	private static final int DISABLED_ALPHA = 97;

	public ImageViewEx(Context context) {
		super(context);
	}

	public ImageViewEx(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewEx, defStyle, 0);
			normalAlpha = Math.max(0, Math.min(255, a.getInteger(R.styleable.ImageViewEx_imageViewExNormalAlpha, 255)));
			disabledAlpha = Math.max(0, Math.min(255, a.getInteger(R.styleable.ImageViewEx_imageViewExDisabledAlpha, 255)));
			a.recycle();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int alpha = isEnabled() ? normalAlpha : disabledAlpha;
		if (drawable == null || alpha == 255) {
			super.onDraw(canvas);
			return;
		}
		// The drawable is translucent only while this view draws it.
		drawable.mutate().setAlpha(alpha);
		super.onDraw(canvas);
		drawable.setAlpha(255);
	}

	/** Whether the image fades while disabled, to material's disabled emphasis (38 %). */
	public void setApplyDisabledAlpha(boolean apply) {
		disabledAlpha = apply ? DISABLED_ALPHA : normalAlpha;
		invalidate();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		invalidate();
	}
}
