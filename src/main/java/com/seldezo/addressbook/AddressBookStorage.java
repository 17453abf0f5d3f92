package com.seldezo.addressbook;

import java.util.List;

/**
 * The device's address book as the app reads it.
 */
public interface AddressBookStorage extends AddressBook {
	/** The people whose name, phone number or e-mail address contains the filter; all for none. */
	List<AddressBookContact> search(String filter);
}
