/*
 * A list row showing one search suggestion text, tagged as recent or popular. It reports the
 * SEARCH_SUGGESTION kind as its view type. getItemView inflates the search_suggestion layout only
 * when no view is recycled and a parent is given, and then sets the title text. When both the
 * recycled view and the parent are null, it returns null.
 */
package com.seldezo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;

class SearchSuggestionItem extends ContactListItem2 {
    public enum SuggestionType {
        RECENT,
        POPULAR
    }

    private final String text;
    private final SuggestionType type;

    public SearchSuggestionItem(String text, boolean compact, SuggestionType type, GetActiveAccountUseCase gaauc) {
        super(gaauc);
        this.text = text;
        // compact is a field inherited from ContactListItem2.
        this.compact = compact;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public SuggestionType getType() {
        return type;
    }

    @Override
    public int getViewType() {
        return ContactListItem2.ListItemKind.SEARCH_SUGGESTION.ordinal();
    }

    @Override
    public View getItemView(View convertView, ViewGroup parent) {
        if (convertView == null && parent != null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_suggestion, null);
        }
        if (convertView != null) {
            TextView textView = (TextView) convertView.findViewById(R.id.search_suggestion_title);
            if (textView != null) {
                textView.setText(text);
            }
        }
        return convertView;
    }
}
