package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.Contact;

/**
 * A contact list row that stands for no contact (a message or a prompt among the contacts). It has
 * no contact and no profile picture to load; ContactListPopulator does not count it as a contact.
 */
abstract class SpecialContactListItem extends ContactListItem2 {

	public SpecialContactListItem(GetActiveAccountUseCase getActiveAccountUseCase) {
		super(getActiveAccountUseCase);
	}

	@Override
	public Contact getContact() {
		return null;
	}

	@Override
	public boolean allowsProfileLoad() {
		return false;
	}
}
