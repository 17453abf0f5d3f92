package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit box for user text. Emoji typed or pasted are drawn through AppCompat's EmojiCompat
 * support, which is switched on for this view whatever the style says.
 */
public class EmojiEditText extends AppCompatEditText {
	public EmojiEditText(Context context) {
		super(context);
		setEmojiCompatEnabled(true);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEmojiCompatEnabled(true);
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setEmojiCompatEnabled(true);
	}
}
