/*
 * Orders recent entries newest first. A Recent contributes its expiry and label, and an Adhoc its
 * creation time and name. The larger time sorts earlier, and a null-aware label comparison breaks
 * ties. getInstance builds one comparator on first use and returns the cached one afterwards.
 */
package com.seldezo.client.recents;

import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.Recent;
import com.seldezo.util.Compare;
import com.seldezo.utils.StringCompare;

public class RecentsComparator implements Compare {
	private RecentsComparator() {
	}

	private static Compare instance;

	public static Compare getInstance() {
		Compare f = instance;
		if (f == null) {
			f = new RecentsComparator();
			instance = f;
		}
		return f;
	}

	@Override
	public int compare(Object recent1, Object recent2) {
		// Any other type, or null, keeps time 0 and a null label, so it sorts after every entry
		// with a positive time.
		String label1 = null;
		String label2 = null;
		long expiry1 = 0;
		long expiry2 = 0;
		if (recent1 instanceof Recent) {
			Recent r = (Recent) recent1;
			expiry1 = r.getExpiry();
			label1 = r.getLabel();
		}
		else if (recent1 instanceof Adhoc) {
			Adhoc adhoc = (Adhoc) recent1;
			expiry1 = adhoc.getCreatedAt();
			label1 = adhoc.getName();
		}
		if (recent2 instanceof Recent) {
			Recent r = (Recent) recent2;
			expiry2 = r.getExpiry();
			label2 = r.getLabel();
		}
		else if (recent2 instanceof Adhoc) {
			Adhoc adhoc = (Adhoc) recent2;
			expiry2 = adhoc.getCreatedAt();
			label2 = adhoc.getName();
		}

		// Example: times 200 and 100 give -1, so the first argument comes first.
		if (expiry1 > expiry2) {
			return -1;
		}
		if (expiry1 < expiry2) {
			return 1;
		}

		return StringCompare.compareNullable(label1, label2);
	}
}
