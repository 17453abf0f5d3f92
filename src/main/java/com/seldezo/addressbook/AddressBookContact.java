package com.seldezo.addressbook;

import java.util.List;

/**
 * A person of the device's address book: the address book's id and name for the person, the
 * phone numbers and e-mail addresses, the source (address book account) it came from and, when
 * the person already uses the service, the username. The flags follow an invitation sent to the
 * person: pending while the user picks an address, inviting while it is sent, invited after.
 */
public class AddressBookContact {
	private final String id;
	private final String name;
	private final String[] phoneNumbers;
	private final String[] emails;
	private final String source;
	private String seldezoUsername;
	private boolean invited;
	private boolean pending;
	private boolean inviting;
	private boolean retained;

	public AddressBookContact(String id, String name, String[] phoneNumbers, String[] emails, String source) {
		this.id = id;
		this.name = name;
		this.phoneNumbers = phoneNumbers;
		this.emails = emails;
		this.source = source;
	}

	public String getId() {
		return id;
	}

	public boolean hasId(String id) {
		return id != null && id.equals(this.id);
	}

	public String getName() {
		return name;
	}

	/** The name, or without one the first phone number or e-mail address. */
	public String getDisplayName() {
		if (name != null && !name.isEmpty()) {
			return name;
		}
		String phone = getPhoneNumber();
		return phone != null ? phone : getEmail();
	}

	public String[] getPhoneNumbers() {
		return phoneNumbers;
	}

	public String[] getEmails() {
		return emails;
	}

	public String getPhoneNumber() {
		return phoneNumbers != null && phoneNumbers.length > 0 ? phoneNumbers[0] : null;
	}

	public String getEmail() {
		return emails != null && emails.length > 0 ? emails[0] : null;
	}

	public String getSource() {
		return source;
	}

	public String getSeldezoUsername() {
		return seldezoUsername;
	}

	public void setSeldezoUsername(String username) {
		seldezoUsername = username;
	}

	public boolean hasSeldezoAccount() {
		return seldezoUsername != null && !seldezoUsername.isEmpty();
	}

	public boolean isSeldezoUser() {
		return hasSeldezoAccount();
	}

	public boolean isInvited() {
		return invited;
	}

	public void setInvited(boolean invited) {
		this.invited = invited;
		inviting = false;
	}

	public boolean isPending() {
		return pending;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public boolean isInviting() {
		return inviting;
	}

	public void setInviting(boolean inviting) {
		this.inviting = inviting;
	}

	/** A retained contact stays in lists that drop contacts by address. */
	public boolean isRetained() {
		return retained;
	}

	public void setRetained(boolean retained) {
		this.retained = retained;
	}

	/** Whether one of the person's phone numbers or addresses is the value (digits of numbers, case of addresses ignored). */
	public boolean matchesValue(String value) {
		if (value == null || value.isEmpty()) {
			return false;
		}
		String digits = digitsOf(value);
		if (phoneNumbers != null && !digits.isEmpty()) {
			for (String p : phoneNumbers) {
				if (digits.equals(digitsOf(p))) {
					return true;
				}
			}
		}
		if (emails != null) {
			for (String e : emails) {
				if (value.equalsIgnoreCase(e)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean matchesAnyValue(List<String> values) {
		if (values != null) {
			for (String v : values) {
				if (matchesValue(v)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether the list holds this person (same address book id). */
	public boolean matchesAny(List<AddressBookContact> contacts) {
		if (contacts != null && id != null) {
			for (AddressBookContact c : contacts) {
				if (c != null && id.equals(c.id)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String digitsOf(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isDigit(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
