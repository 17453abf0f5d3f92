package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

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
}
