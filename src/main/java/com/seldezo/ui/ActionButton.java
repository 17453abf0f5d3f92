package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.IndeterminateDrawable;

/**
 * The main button of a form or page (sign in, start shift, continue...): the Material button,
 * themed by the app's button style.
 */
public class ActionButton extends MaterialButton {
	public ActionButton(Context context) {
		super(context);
	}

	public ActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private Drawable iconBeforeProgress;
	private boolean showingProgress;

	/**
	 * While shown, a spinning indicator in the text colour replaces the icon and the button is
	 * disabled; hiding it restores the icon and enables the button again.
	 */
	public void setShowProgress(boolean show) {
		if (show == showingProgress) {
			return;
		}
		showingProgress = show;
		if (show) {
			iconBeforeProgress = getIcon();
			CircularProgressIndicatorSpec spec = new CircularProgressIndicatorSpec(getContext(), null);
			spec.indicatorColors = new int[] { getCurrentTextColor() };
			setIcon(IndeterminateDrawable.createCircularDrawable(getContext(), spec));
		} else {
			setIcon(iconBeforeProgress);
			iconBeforeProgress = null;
		}
		setEnabled(!show);
	}
}
