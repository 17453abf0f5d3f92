package com.seldezo.platform.addressbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import com.seldezo.accounts.AccountProfileImage;
import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.addressbook.AddressBookStorage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The address book of the device, read through the contacts provider; the device owner's own
 * card gives its picture.
 */
public class AddressBookSource implements AddressBookStorage {
	private final Context context;

	public AddressBookSource(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	@Override
	public String getName() {
		return "device";
	}

	@Override
	public List<AddressBookContact> getContacts() {
		return new AddressBookDumper(context).dump();
	}

	@Override
	public List<AddressBookContact> search(String filter) {
		List<AddressBookContact> all = getContacts();
		if (filter == null || filter.trim().isEmpty()) {
			return all;
		}
		String f = filter.trim().toLowerCase(Locale.ROOT);
		List<AddressBookContact> found = new ArrayList<>();
		for (AddressBookContact c : all) {
			String name = c.getName();
			if ((name != null && name.toLowerCase(Locale.ROOT).contains(f)) || c.matchesValue(filter.trim())) {
				found.add(c);
			}
		}
		return found;
	}

	/**
	 * The picture of the device owner's card; the run id names the request in the log of the
	 * caller and does not change the result.
	 */
	@Override
	public AccountProfileImage getProfileImage(long runID) {
		try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), ContactsContract.Profile.CONTENT_URI, true)) {
			Bitmap bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
			return bitmap != null ? new ContactImageLoader.PhotoImage(bitmap) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
