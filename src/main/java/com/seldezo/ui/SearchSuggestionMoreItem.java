/*
 * A list row of the SEARCH_SUGGESTION_MORE kind whose view shows a title text that the language
 * manager looks up by key.
 */
package com.seldezo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.core.CoreServices;

class SearchSuggestionMoreItem extends ContactListItem2 {

	public SearchSuggestionMoreItem(boolean smallNames, GetActiveAccountUseCase activeAccountUseCase) {
		super(activeAccountUseCase);
		this.compact = smallNames;
	}

	@Override
	public int getViewType() {
		return ContactListItem2.ListItemKind.SEARCH_SUGGESTION_MORE.ordinal();
	}

	@Override
	public View getItemView(View view, ViewGroup parent) {
		// A view passed in is reused as it is. A new one is inflated only when none was passed and
		// a parent supplies a context, so with neither, the method returns null.
		if (view == null && parent != null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_suggestion_more, null);
		}
		if (view != null) {
			TextView title = (TextView)view.findViewById(R.id.search_suggestion_title_more);
			if (title != null){
				title.setText(CoreServices.resolveLanguageManager().getString("add_channel_recent_searches_more"));
			}
		}
		return view;
	}
}
