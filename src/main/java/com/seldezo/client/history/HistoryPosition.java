/*
 * Names four history positions, and toString prints each one as its lowercase name.
 */
package com.seldezo.client.history;

public enum HistoryPosition {
	OLD,
	NEW,
	BETWEEN,
	FAILED;

	@Override
	public String toString() {
		switch (this) {
			case OLD:
				return "old";
			case NEW:
				return "new";
			case BETWEEN:
				return "between";
			case FAILED:
				return "failed";
		}
		return "";
	}
}
