package com.seldezo.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.R;

/**
 * A list row of plain text (e.g. hints below the PTT buttons); a tap opens its link.
 */
public class TextListItem implements ListAdapter.Item {
	private final String text;
	private final String url;

	public TextListItem(String text, String url) {
		this.text = text;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int getViewType() {
		return 1;
	}

	@Override
	public String getLabel() {
		return text;
	}

	@Override
	public boolean isEnabled() {
		return url != null;
	}

	@Override
	public View getItemView(View view, ViewGroup parent) {
		TextView textView = view instanceof TextView ? (TextView) view : new TextView(parent.getContext());
		int padding = ViewUtils.getDimension(com.seldezo.core.R.dimen.small_padding);
		textView.setPadding(padding, padding, padding, padding);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(R.dimen.list_item_text));
		textView.setText(text);
		return textView;
	}
}
