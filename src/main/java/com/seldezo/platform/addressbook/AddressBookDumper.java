package com.seldezo.platform.addressbook;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.core.CoreServices;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads every person of the device's address book with a phone number or an e-mail address, in
 * the order of their names. Without permission to read contacts the address book is empty.
 */
public class AddressBookDumper {
	private final Context context;

	public AddressBookDumper() {
		this(CoreServices.getContext());
	}

	public AddressBookDumper(Context context) {
		this.context = context;
	}

	public List<AddressBookContact> getContacts() {
		return dump();
	}

	public List<AddressBookContact> dump() {
		Map<String, Person> people = new LinkedHashMap<>();
		ContentResolver resolver = context.getContentResolver();
		String[] projection = {
				ContactsContract.Data.CONTACT_ID,
				ContactsContract.Data.DISPLAY_NAME_PRIMARY,
				ContactsContract.Data.MIMETYPE,
				ContactsContract.Data.DATA1,
				ContactsContract.RawContacts.ACCOUNT_TYPE };
		String selection = ContactsContract.Data.MIMETYPE + " IN (?, ?)";
		String[] args = {
				ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE };
		try (Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, args,
				ContactsContract.Data.DISPLAY_NAME_PRIMARY + " COLLATE LOCALIZED ASC")) {
			while (c != null && c.moveToNext()) {
				String id = c.getString(0);
				String value = c.getString(3);
				if (id == null || value == null || value.isEmpty()) {
					continue;
				}
				Person p = people.get(id);
				if (p == null) {
					p = new Person(id, c.getString(1), c.getString(4));
					people.put(id, p);
				}
				if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(c.getString(2))) {
					p.phones.add(value);
				} else {
					p.emails.add(value);
				}
			}
		} catch (SecurityException e) {
			// Contacts permission not granted.
		}
		List<AddressBookContact> result = new ArrayList<>(people.size());
		for (Person p : people.values()) {
			result.add(new AddressBookContact(p.id, p.name, p.phones.toArray(new String[0]), p.emails.toArray(new String[0]), p.source));
		}
		return result;
	}

	private static final class Person {
		final String id;
		final String name;
		final String source;
		final List<String> phones = new ArrayList<>();
		final List<String> emails = new ArrayList<>();

		Person(String id, String name, String source) {
			this.id = id;
			this.name = name;
			this.source = source;
		}
	}
}
