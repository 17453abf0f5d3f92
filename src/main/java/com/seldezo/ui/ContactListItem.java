/*
 * Holds a contact and its item list for a page adapter. setData replaces both together, the
 * getters return them as stored, and reset does nothing here.
 */
package com.seldezo.ui;

import com.seldezo.contacts.Contact;
import com.seldezo.ui.viewpager.PageAdapter;

import java.util.List;

abstract class ContactListItem extends PageAdapter {
    private Contact contact;
    List<Object> items;

    public ContactListItem() {
    }

    public void setData(Contact contact, List<Object> items) {
        this.contact = contact;
        this.items = items;
    }

    public Contact getContact() {
        return this.contact;
    }

    public List<Object> getItems() {
        return this.items;
    }

    public void reset() {
    }
}
