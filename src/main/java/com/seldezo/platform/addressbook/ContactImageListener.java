package com.seldezo.platform.addressbook;

import android.view.View;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;

/**
 * Receives the photo of an address book person once it is loaded; null when the person has none.
 */
public interface ContactImageListener {
	void onAddressBookPictureReady(AddressBookContact contact, View view, AccountProfileImage image);

	/** Starts loading the photo of contact for the view source; defImage stands in until it is ready. */
	void requestProfileImage(Object source, AddressBookContact contact, AccountProfileImage defImage);

	/** Starts loading the photo of contact for the view source, with no picture meanwhile. */
	void requestDefaultImage(Object source, AddressBookContact contact);
}
