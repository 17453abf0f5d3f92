package com.seldezo.client.addressbook;

import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.addressbook.AddressBookStorage;
import com.seldezo.client.core.CoreConstants;
import com.seldezo.core.CoreServices;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.platform.addressbook.AddressBookDumper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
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
	 * ids are in exclude; those who use the service carry their username (see findUsers).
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
		findUsers(result);
		return result;
	}

	/**
	 * Asks the info server which users have each person's e-mail address or phone number, and
	 * marks the person with the first one named; off the main thread, as it waits for the answers.
	 */
	public static void findUsers(List<AddressBookContact> contacts) {
		HttpClientImpl http = new HttpClientImpl();
		for (AddressBookContact c : contacts) {
			if (c.getEmail() == null && c.getPhoneNumber() == null) {
				continue;
			}
			HttpClient.HttpResponse response = http.get(CoreConstants.getInfoAllUrl(c.getEmail(), c.getPhoneNumber()), null, true, false, null);
			if (response == null || !response.success || response.body == null || response.body.length == 0 || response.body[0] == null) {
				continue;
			}
			try {
				JSONArray users = new JSONObject(new String(response.body[0], StandardCharsets.UTF_8)).optJSONArray("users");
				JSONObject user = users != null ? users.optJSONObject(0) : null;
				if (user != null && !user.optString("name").isEmpty()) {
					c.setSeldezoUsername(user.optString("name"));
				}
			} catch (Exception e) {
				CoreServices.getLogger().logError("(INVITE) Bad info-all answer: " + e.getMessage());
			}
		}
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
