/*
 * Checkable FrameLayout used as a pager tab. Its checked flag is merged into the drawable state,
 * so a state-aware background can draw it, and the background given to setBackgroundDrawable is
 * kept in _drawable and fed each new state. It also shows or hides a child flag view, optionally
 * with a 500 ms fade, and fills the child icon and text views.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;

public class ViewPagerTabView extends FrameLayout implements Checkable{

	public interface OnTabStateListener {
		public void onCheckedChanged(ViewPagerTabView vwTabView, boolean isChecked);
	}

	/**
	 * This is the single state added when checked; onCreateDrawableState reserves one extra slot
	 * for it.
	 */
	private static final int [] CHECKED_STATE_SET = {
		android.R.attr.state_checked,
	};

	private boolean _isChecked;
	private boolean _flagShown;
	private Drawable _drawable;
	private OnTabStateListener _onTabStateListener;

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();

		// Pushes the new state into the tracked background and redraws. Nothing happens before a
		// background has been set.
		if (_drawable != null) {
			int[] state = getDrawableState();
			_drawable.setState(state);
			invalidate();
		}
	}

	public boolean isChecked() {
		return _isChecked;
	}

	@Override
	public int [] onCreateDrawableState(int extraSpace) {
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}

		return drawableState;
	}

	public boolean performClick() {
		// super plays the click sound itself when a click listener ran. When none ran, this plays
		// it, so a tap still sounds.
		boolean handled = super.performClick();

		if (!handled) {
			playSoundEffect(SoundEffectConstants.CLICK);
		}

		return handled;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);

		if (background != null) {
			// Before the new background is taken, the previous one stops calling back into this
			// view and loses its scheduled frames.
			if (_drawable != null) {
				_drawable.setCallback(null);
				unscheduleDrawable(_drawable);
			}

			background.setCallback(this);
			background.setState(getDrawableState());
			background.setVisible(getVisibility() == VISIBLE, false);
			_drawable = background;
			_drawable.setState(null);
		}

		refreshDrawableState();
	}

	public void setChecked(boolean isChecked) {
		// Drawable state is refreshed only on a real change, so setting the same value twice does
		// no work.
		if (_isChecked != isChecked) {
			_isChecked = isChecked;
			refreshDrawableState();
		}
	}

	public void toggle() {
		setChecked(!_isChecked);
	}

	@Override
	public boolean verifyDrawable(Drawable drawable) {
		// Without the extra match on _drawable, invalidations coming from it would not be accepted
		// by the view.
		return (super.verifyDrawable(drawable) || (drawable == _drawable));
	}

	private void setup(Context context, AttributeSet attrs, int defStyle) {
		setClickable(true);
		setFocusable(true);
	}

	public ViewPagerTabView(Context context) {
		super(context);
		setup(context, null, 0);
	}

	public ViewPagerTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context, attrs, 0);
	}

	public ViewPagerTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context, attrs, defStyle);
	}

	public void setFlagShown(boolean isFlagShown, boolean animate) {
		// Repeating the current value returns early, so no fade restarts. With animate false a
		// null animation is set, which clears any earlier fade. INVISIBLE keeps the flag's space
		// in the layout. A child with id flag is expected.
		if (_flagShown == isFlagShown) {
			return;
		}
		_flagShown = isFlagShown;
		Animation animation = null;
		if (animate) {
			if (_flagShown) {
				animation = new AlphaAnimation(0.0f, 1.0f);
			} else {
				animation = new AlphaAnimation(1.0f, 0.0f);
			}
			animation.setDuration(500);
		}
		View vwFlag = findViewById(R.id.flag);
		vwFlag.setAnimation(animation);
		vwFlag.setVisibility(_flagShown ? View.VISIBLE : View.INVISIBLE);
	}

	public boolean isFlagShown() {
		return _flagShown;
	}

	public void setTabText(CharSequence text, boolean hasImage) {
		ImageView vwIcon = (ImageView)findViewById(R.id.icon);
		TextView vwText = (TextView)findViewById(R.id.text);
		if (vwIcon != null) {
			// The icon shows only when an image is wanted and the icon view holds a drawable.
			// Missing child views are skipped.
			vwIcon.setVisibility((hasImage && (vwIcon.getDrawable() != null)) ? VISIBLE : GONE);
		}
		if (vwText != null) {
			vwText.setText(text);
		}
	}
}
