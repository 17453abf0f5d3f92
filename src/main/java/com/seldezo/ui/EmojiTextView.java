package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view for user text (messages, transcriptions). Emoji are drawn through AppCompat's
 * EmojiCompat support, which is switched on for this view whatever the style says.
 */
public class EmojiTextView extends TextViewEx {
	public EmojiTextView(Context context) {
		super(context);
		setEmojiCompatEnabled(true);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEmojiCompatEnabled(true);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setEmojiCompatEnabled(true);
	}
}
