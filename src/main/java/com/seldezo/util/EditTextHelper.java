package com.seldezo.util;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/** Sets up entry fields for identifiers: one line, no suggestions, Done on the keyboard. */
public final class EditTextHelper {
	private EditTextHelper() {
	}

	public static void setupEditText(EditText editText) {
		editText.setSingleLine(true);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}
}
