package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.seldezo.core.CoreServices;
import com.seldezo.core.R;
import com.seldezo.core.images.ThemedIcons;

/**
 * This is an extended ImageButton control that automatically adjusts
 * the alpha level depending on whether the control is enabled.
 */
public class ImageButtonEx extends AppCompatImageButton {
	/**
	 * Creates a new instance of the ImageButtonEx object.
	 * 
	 * @param context A Context object.
	 * @param attrs An AttributeSet object.
	 */
	public ImageButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	/**
	 * Creates a new instance of the ImageButtonEx object.
	 *
	 * @param context A Context object.
	 * @param attrs An AttributeSet object.
	 * @param defStyleAttr A default style.
	 */
	public ImageButtonEx(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * Creates a new instance of the ImageButtonEx object.
	 *
	 * @param context A Context object.
	 */
	public ImageButtonEx(Context context) {
		super(context);
		readAttributes(context, null, 0);
	}

	/**
	 * These defaults hold for views built in code. Inflated views default the disabled alpha to
	 * 255 in readAttributes, so they are not dimmed unless the attribute is set.
	 */
	private int normalAlpha = 255;

	private int disabledAlpha = 128;

	private boolean applyDisabledAlpha = true;

	/**
	 * Set while onDraw changes the drawable's alpha, so the drawable's invalidate callback does
	 * not schedule another draw and loop forever.
	 */
	private boolean suppressInvalidate;

	@Override
	public void onDraw(Canvas canvas) {
		int alpha = normalAlpha;
		Drawable drawable = getDrawable();
		if (drawable != null) {
			if (!isEnabled() && applyDisabledAlpha) {
				alpha = disabledAlpha;
			}
			if (alpha != 255) {
				suppressInvalidate = true;
				drawable.setAlpha(alpha);
				suppressInvalidate = false;
			}
		}
		super.onDraw(canvas);
		// Restores full alpha after drawing, so the drawable is only translucent during this
		// view's draw.
		if (drawable != null && alpha != 255) {
			suppressInvalidate = true;
			drawable.setAlpha(255);
			suppressInvalidate = false;
		}
	}

	/**
	 * Indicates whether to apply the disabled alpha when rendering a disabled button.
	 * The default is true.
	 * @param value
	 *  If true, apply the disabled alpha. If false, don't apply the disabled
	 *  alpha.
	 */
	public void setApplyDisabledAlpha(boolean value) {
		if (applyDisabledAlpha != value) {
			applyDisabledAlpha = value;
			invalidate();
		}
	}

	/**
	 * Sets whether this view is clickable.
	 * 
	 * @param clickable True if the view is clickable. False, otherwise.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		// Clickability feeds getEnabled, so drawable state is refreshed when it changes.
		refreshDrawableState();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		refreshDrawableState();
	}

	/**
	 * Sets the alpha value for both normal and disabled drawables.
	 * 
	 * @param alpha Image alpha value.
	 */
	@Override
	public void setImageAlpha(int alpha) {
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 255) {
			alpha = 255;
		}
		boolean invalidate = false;
		// Both alphas are overwritten regardless. A redraw is requested only when visible and the
		// alpha in effect actually changes.
		if (getVisibility() == View.VISIBLE) {
			boolean enabled = isEnabled();
			if (((enabled) && (alpha != normalAlpha)) || ((!enabled) && (alpha != disabledAlpha))) {
				invalidate = true;
			}
		}
		normalAlpha = alpha;
		disabledAlpha = alpha;
		if (invalidate) {
			invalidate();
		}
	}

	/**
	 * Renders a Drawable as the content of the view.
	 * 
	 * @param drawable Drawable to render.
	 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		if (ThemedIcons.isPendingDrawable(drawable)) {
			ThemedIcons.resetViewIcon(this);
		}
		super.setImageDrawable(drawable);
	}

	/**
	 * Sets the alpha value for normal drawable.
	 * 
	 * @param alpha Image alpha value.
	 */
	public void setNormalImageAlpha(int alpha) {
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 255) {
			alpha = 255;
		}
		// Only the normal alpha changes. The disabled alpha keeps its value.
		boolean invalidate = (alpha != normalAlpha) && isEnabled() && (getVisibility() == View.VISIBLE);
		normalAlpha = alpha;
		if (invalidate) {
			invalidate();
		}
	}

	@Override
	public void setPressed(boolean pressed) {
		// Only the press is ignored on a non-focusable, non-clickable button; release still passes
		// through, so the pressed state can always clear.
		if (pressed && !isFocusable() && !isClickable()) {
			return;
		}
		super.setPressed(pressed);
	}

	////////////////////////////////////////////////////////////////////////////

	/**
	 * Initializes the control with the specified XML attributes.
	 * 
	 * @param context A Context object.
	 * @param attrs An AttributeSet object.
	 * @param defStyle Default style.
	 */
	private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		try {
			if (attrs != null) {
				// Any failure is logged and the defaults are kept. recycle is skipped if reading
				// throws.
				TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewEx, defStyle, 0);
				normalAlpha = a.getInteger(R.styleable.ImageViewEx_imageViewExNormalAlpha, 255);
				if (normalAlpha < 0) {
					normalAlpha = 0;
				} else if (normalAlpha > 255) {
					normalAlpha = 255;
				}
				disabledAlpha = a.getInteger(R.styleable.ImageViewEx_imageViewExDisabledAlpha, 255);
				if (disabledAlpha < 0) {
					disabledAlpha = 0;
				} else if (disabledAlpha > 255) {
					disabledAlpha = 255;
				}
				a.recycle();
			}
		} catch (Throwable ex) {
			CoreServices.resolveLogger().logError("Can't init ImageButtonEx", ex);
		}
	}

	/**
	 * Returns whether this view is enabled and clickable.
	 * 
	 * @return True if the view is enabled and clickable. False, otherwise.
	 */
	private boolean getEnabled() {
		// Used only to decide when to invalidate. onDraw picks the disabled alpha by isEnabled
		// alone.
		return isEnabled() && isClickable();
	}

	@Override
	public void invalidate() {
		if (!suppressInvalidate) {
			super.invalidate();
		}
	}

	@Override
	@Deprecated
	public void invalidate(Rect dirty) {
		if (!suppressInvalidate) {
			super.invalidate(dirty);
		}
	}

	@Override
	@Deprecated
	public  void invalidate(int l, int t, int r, int b) {
		if (!suppressInvalidate) {
			super.invalidate(l, t, r, b);
		}
	}
}
