package com.seldezo.client.addressbook;

import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.addressbook.AddressBookStorage;
import com.seldezo.core.CoreServices;
import com.seldezo.platform.addressbook.AddressBookDumper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A person of the address book reduced to the one phone number or e-mail address chosen for an
 * invitation, and the reading of the address book for the invite screens.
 */
public class AddressBookReader extends AddressBookContact {
	public AddressBookReader(String id, String name, String phone, String email, String source) {
		super(id, name, phone != null ? new String[] { phone } : null, email != null ? new String[] { email } : null, source);
	}

	/**
	 * The people of the address book that match the filter (all for none), leaving out those whose
	 * ids are in exclude.
	 */
	public static List<AddressBookContact> searchForContacts(Collection<?> exclude, String filter) {
		AddressBookStorage storage = CoreServices.getAddressBookStorage();
		List<AddressBookContact> all = storage != null ? storage.search(filter) : new AddressBookDumper().dump();
		List<AddressBookContact> result = new ArrayList<>(all.size());
		for (AddressBookContact c : all) {
			if (exclude == null || !exclude.contains(c.getId())) {
				result.add(c);
			}
		}
		return result;
	}

	/**
	 * Appends the phone numbers and e-mail addresses of the people, to invite them; those already
	 * listed, or in the skip lists, are not added again.
	 */
	public static void collectInvites(List<AddressBookContact> contacts, Collection<String> skipPhones, Collection<String> skipEmails, List<String> phones, List<String> emails) {
		if (contacts == null) {
			return;
		}
		for (AddressBookContact c : contacts) {
			if (c == null) {
				continue;
			}
			add(c.getPhoneNumbers(), skipPhones, phones);
			add(c.getEmails(), skipEmails, emails);
		}
	}

	private static void add(String[] values, Collection<String> skip, List<String> to) {
		if (values == null || to == null) {
			return;
		}
		for (String v : values) {
			if (v != null && !v.isEmpty() && !to.contains(v) && (skip == null || !skip.contains(v))) {
				to.add(v);
			}
		}
	}
}
