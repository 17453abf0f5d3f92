package com.seldezo.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

/**
 * Builds text in which a placeholder is replaced by a value shown in its own text style.
 */
public final class StyledText {
	private StyledText() {
	}

	/**
	 * Replaces every occurrence of placeholder in text by value, styled with the text appearance
	 * style. A null text gives an empty result; a null value counts as empty.
	 */
	public static CharSequence replaceStyled(Context context, String text, String placeholder, String value, int style) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
		String v = value == null ? "" : value;
		if (placeholder == null || placeholder.isEmpty()) {
			return sb;
		}
		int start = sb.toString().indexOf(placeholder);
		while (start >= 0) {
			sb.replace(start, start + placeholder.length(), v);
			sb.setSpan(new TextAppearanceSpan(context, style), start, start + v.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The search goes on after the inserted value, so a value holding the placeholder is not
			// replaced again.
			start = sb.toString().indexOf(placeholder, start + v.length());
		}
		return sb;
	}
}
