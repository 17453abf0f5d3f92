package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.platform.StringHelper;

/**
 * Contact list item that's shown in contact lookup results.
 */
class ContactSearchItem extends ContactListItem2 {

    /**
     * Creates a new instance of the class.
     */
    public ContactSearchItem(GetActiveAccountUseCase getActiveAccountUseCase) {
        super(getActiveAccountUseCase);
    }

    /**
     * Returns item type.
     */
    @Override
    public int getViewType() {
        return ContactListItem2.ListItemKind.CONTACT_SEARCH.ordinal();
    }

    @Override
    public CharSequence getInfoText() {
        // The display name is shown only when it differs from the subtitle. Null and empty count
        // as equal.
        if (!StringHelper.emptyIfNull(subtitle).equals(StringHelper.emptyIfNull(displayName))) {
            return displayName;
        }
        return null;
    }
}
