package com.seldezo.client.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldezo.client.recents.RecentsImpl;
import com.seldezo.client.recents.RecentsItem;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Recent;
import com.seldezo.core.LoggerImpl;
import com.seldezo.ui.RecentsComparator;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the app started from the manifest, the account's stored contact list is read into users and channels; recents keep one entry a contact, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndRecentsTest {
	@Test
	public void contactListIsReadFromItsJson() throws Exception {
		ContactList2 list = new ContactList2(new LoggerImpl(), (name, type) -> type + ":" + name);
		list.loadAccount(new JSONObject("{\"contacts\":["
				+ "{\"name\":\"alice\",\"type\":0,\"full_name\":\"Alice Able\"},"
				+ "{\"name\":\"Dispatch\",\"type\":1,\"subscribers\":12,\"owner\":\"bob\"},"
				+ "{\"name\":\"\",\"type\":0},{\"name\":\"odd\",\"type\":7}]}"), null, null);

		List<Contact> contacts = list.getAllContacts();
		assertEquals(2, contacts.size());
		assertEquals("Alice Able", contacts.get(0).getDisplayName());
		assertEquals(Contact.TYPE_0, contacts.get(0).getType());
		ChannelContact channel = (ChannelContact) contacts.get(1);
		assertEquals("Dispatch", channel.getName());
		assertEquals(Contact.TYPE_1, channel.getType());
		assertEquals(12, channel.getSubscriberCount());
		assertEquals("bob", channel.getOwner());
		assertEquals(1, list.userCount());
		assertEquals(1, list.channelCount());
	}

	@Test
	public void recentsKeepOneEntryPerContactNewestFirst() {
		RecentsImpl recents = new RecentsImpl(null, null, null, null, null);
		ContactUser alice = new ContactUser("alice", "Alice Able");
		ContactUser bob = new ContactUser("bob", "Bob Baker");
		recents.recordMessage(alice, 1000L, "hi", "h1", 0);
		recents.recordMessage(bob, 2000L, "yo", "h2", 0);
		recents.recordMessage(alice, 3000L, "again", "h3", 0);

		List<Recent> items = recents.getItems();
		assertEquals(2, items.size());
		assertEquals("alice", items.get(0).getKey());
		assertEquals("h3", ((RecentsItem) items.get(0)).getLabel());
		assertEquals("bob", items.get(1).getKey());
		List<Object> sorted = new ArrayList<>(items);
		sorted.sort(RecentsComparator.getInstance());
		assertEquals(items, sorted);
		assertTrue(recents.hasChanges());
	}
}
