package com.seldezo.ui.control;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.ListMenuItemView;

import com.seldezo.ui.util.TextScale;

/**
 * The row of an overflow menu, with its title drawn at the app's font booster size (as
 * MenuTitleStyler does for action bar titles).
 */
public class ListMenuItemViewEx extends ListMenuItemView {
	public ListMenuItemViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(CharSequence title) {
		float scale = TextScale.getScale(getContext());
		if (title == null || title.length() == 0 || scale == 1f) {
			super.setTitle(title);
			return;
		}
		SpannableString scaled = new SpannableString(title);
		scaled.setSpan(new RelativeSizeSpan(scale), 0, scaled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		super.setTitle(scaled);
	}
}
