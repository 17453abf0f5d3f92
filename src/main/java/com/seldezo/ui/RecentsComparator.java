/*
 * Adapts list items to the comparator in com.seldezo.client.recents. Each ContactRecentItem is
 * reduced to its recent entry, or to its contact when it has no recent entry and the contact is a
 * ContactNameRules. getInstance creates a single comparator on first use and returns it
 * afterwards.
 */
package com.seldezo.ui;

import com.seldezo.client.contacts.ContactNameRules;
import com.seldezo.contacts.Contact;
import com.seldezo.util.Compare;

public class RecentsComparator implements Compare {
    private static Compare instance = null;
    private RecentsComparator() {}

    public static Compare getInstance() {
        Compare c = instance;
        if(c == null) {
            instance = c = new RecentsComparator();
        }
        return c;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Object c1 = null;
        if(o1 instanceof ContactRecentItem) {
            ContactRecentItem x1 = (ContactRecentItem)o1;
            c1 = x1.getRecent();
            if(c1 == null) {
                Contact contact = x1.getContact();
                if(contact instanceof ContactNameRules) {
                    c1 = contact;
                }
            }
        }
        Object c2 = null;
        if(o2 instanceof ContactRecentItem) {
            ContactRecentItem x2 = (ContactRecentItem)o2;
            c2 = x2.getRecent();
            if(c2 == null) {
                Contact contact = x2.getContact();
                if(contact instanceof ContactNameRules) {
                    c2 = contact;
                }
            }
        }
        // Other objects, and items that have neither a recent entry nor a matching contact, reach
        // the delegate as null, so it alone decides where they rank.
        return com.seldezo.client.recents.RecentsComparator.getInstance().compare(c1, c2);
    }
}
