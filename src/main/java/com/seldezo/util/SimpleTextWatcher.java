package com.seldezo.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for listeners that override only the callbacks they need; the others ignore the
 * change on purpose.
 */
public class SimpleTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Not needed by most listeners.
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Not needed by most listeners.
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Overridden by listeners that react to the new text.
	}
}
