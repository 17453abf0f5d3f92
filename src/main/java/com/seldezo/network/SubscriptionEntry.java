/*
 * Holds a subscription with a name and alias, matches either case-insensitively, and supplies a
 * shared comparator that orders entries by name against each other or against bare name strings,
 * so a string key compares directly with an entry.
 */
package com.seldezo.network;

import com.seldezo.util.Compare;

public class SubscriptionEntry {
	protected Subscription subscription;
	protected String name;
	protected String alias;
	
	public SubscriptionEntry(Subscription subscription, String name, String alias) {
		this.subscription = subscription;
		this.name = name;
		this.alias = alias;
	}
	
	// Orders entries and plain strings by name; null sorts first.
	protected static Compare comparator = new Compare() {
		@Override
		public int compare(Object a, Object b) {
			String aString = null;
			String bString = null;
			if(a != null) {
				if(a instanceof SubscriptionEntry) {
					aString = ((SubscriptionEntry)a).name;
				} else if(a instanceof String) {
					aString = (String)a;
				}
			}
			if(b != null) {
				if(b instanceof SubscriptionEntry) {
					bString = ((SubscriptionEntry)b).name;
				} else if(b instanceof String) {
					bString = (String)b;
				}
			}
			// Reference equality catches both sides resolving to null, including objects of other
			// types, which count as null; equal but distinct strings fall through to compareTo.
			if(aString == bString) {
				return 0;
			}
			if((aString == null) || (bString == null)) {
				return ((aString == null) ? -1 : 1);
			}
			// Case-sensitive, unlike matchesName, so "B" sorts before "b".
			return aString.compareTo(bString);
		}
	};

	public static Compare getComparator() {
		return comparator;
	}
	
	public boolean matchesName(String name) {
		return ((name != null) && (this.name != null)) ? this.name.equalsIgnoreCase(name) : false;
	}

	public boolean matchesAlias(String alias) {
		return ((alias != null) && (this.alias != null)) ? this.alias.equalsIgnoreCase(alias) : false;
	}
	
	public void setSubscription(Subscription subscription) {
		this.subscription = subscription;
	}
	
}
