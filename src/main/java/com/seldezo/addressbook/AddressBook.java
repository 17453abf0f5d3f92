/*
 * Read-only contract for a named address book that lists its contacts and returns a profile image
 * for a given runID.
 */
package com.seldezo.addressbook;

import com.seldezo.accounts.AccountProfileImage;

import java.util.List;

public interface AddressBook {
    String getName();

    List<AddressBookContact> getContacts();

    AccountProfileImage getProfileImage(final long runID);
}
