package com.seldezo.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;

/**
 * A text row shown in a search list in place of results (for example "not found", or an error).
 * With a listener, the row's details button hands the secondary text to it.
 */
class SearchItemPlaceholder extends SpecialContactListItem {
	private String primaryText;
	private final String secondaryText;
	private final TextListener listener;
	private boolean errorStyle;

	public SearchItemPlaceholder(String primaryText, String secondaryText, TextListener listener, GetActiveAccountUseCase getActiveAccountUseCase) {
		super(getActiveAccountUseCase);
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.listener = listener;
	}

	public void setText(String text, boolean errorStyle) {
		this.primaryText = text;
		this.errorStyle = errorStyle;
	}

	@Override
	public int getViewType() {
		return ContactListItem2.ListItemKind.CONTACT_SEARCH.ordinal();
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public CharSequence getPrimaryText() {
		return primaryText;
	}

	@Override
	public CharSequence getSecondaryText() {
		return secondaryText;
	}

	@Override
	public boolean isErrorStyle() {
		return errorStyle;
	}

	@Override
	public View getItemView(View view, ViewGroup parent) {
		if (view == null) {
			if (parent == null) {
				return null;
			}
			boolean landscape = TextFormatter.isLandscape(parent.getContext());
			view = LayoutInflater.from(parent.getContext()).inflate(landscape ? R.layout.contact_text_landscape : R.layout.contact_text_portrait, null);
		}
		TextView text = view.findViewById(R.id.name_text);
		if (text != null) {
			text.setText(primaryText);
			int styleAttr = errorStyle ? com.seldezo.core.R.attr.errorTextStyle : com.seldezo.core.R.attr.contactTextSecondaryStyle;
			TypedValue value = new TypedValue();
			text.getContext().getTheme().resolveAttribute(styleAttr, value, true);
			TextViewCompat.setTextAppearance(text, value.data);
		}
		View details = view.findViewById(R.id.details);
		if (details != null) {
			details.setVisibility(listener != null ? View.VISIBLE : View.GONE);
			details.setOnClickListener(listener != null ? v -> listener.onText(secondaryText) : null);
		}
		return view;
	}
}
