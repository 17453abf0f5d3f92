package com.seldezo.platform.addressbook;

import android.view.View;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;

/**
 * Receives the photo of an address book person once it is loaded; null when the person has none.
 */
public interface ContactImageListener {
	void onAddressBookPictureReady(AddressBookContact contact, View view, AccountProfileImage image);
}
