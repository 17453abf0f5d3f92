package com.seldezo.client.addressbook;

/**
 * Joins the parts of names, file names and addresses; a missing part counts as empty.
 */
public final class ContactNameFormatter {
	private ContactNameFormatter() {
	}

	public static String concat(String first, String second) {
		return (first != null ? first : "") + (second != null ? second : "");
	}
}
