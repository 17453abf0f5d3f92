/*
 * Serves the client's contacts through the content-provider interface as cursors that update
 * themselves, while insert, update and delete change nothing. query gets a PttBus through a Hilt
 * entry point and matches the URI against "<package>.provider/contacts" or "contacts/<name>". It
 * then returns a ContactCursor over every contact, or over the one contact with that name. Each
 * cursor subscribes to the bus and loads its list from the global client's contacts directory. On
 * the listed event types it reloads the list and notifies its observers, until close disposes the
 * subscription. Column values are worked out on demand from the Contact at the cursor's current
 * position.
 */
package com.seldezo.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.Uri;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.ClientCore;
import com.seldezo.contacts.Contact;
import com.seldezo.events.Event;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.StringUtils;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.ContactNames;
import com.seldezo.utils.TextUtils2;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

//==============================================================================
public class Provider extends ContentProvider
{
	//--------------------------------------
	// PUBLIC CONSTANTS
	//--------------------------------------

	public static final class UriCodes
	{
		/**
		 * getUriMatcher registers these codes and query branches on them; any code other than
		 * these two makes query throw.
		 */
		static final int URI_CONTACTS = 1;
		static final int URI_CONTACT_ID = 2;

		private UriCodes()
		{
		}
	}

	@EntryPoint
	@InstallIn(SingletonComponent.class)
	public interface PttBusEntryPoint
	{
		/**
		 * query calls this on every request through EntryPointAccessors.fromApplication, so the
		 * provider itself needs no field injection.
		 */
		PttBus createPttBus();
	}

	//--------------------------------------
	// PRIVATE CONSTANTS
	//--------------------------------------

	private final static String AUTHORITY_SUFFIX = ".provider";
	/**
	 * The position of each name here is its column index, and every COLUMN_* constant below must
	 * equal that position, because getColumnName, columnIndexOf and the getters all rely on it.
	 * For example, "muted" sits at position 9, matching COLUMN_MUTED.
	 */
	private final static String[] COLUMN_NAMES = new String[]
	{
		"name", "fullname", "displayname", "statusmessage", "type", "status",
		"userscount", "userstotal",
		"title", "muted", "nodisconnect",
	};

	private final static int COLUMN_NAME = 0;
	private final static int COLUMN_FULL_NAME = 1;
	private final static int COLUMN_DISPLAY_NAME = 2;
	private final static int COLUMN_STATUS_MESSAGE = 3;
	private final static int COLUMN_TYPE = 4;
	private final static int COLUMN_STATUS = 5;
	private final static int COLUMN_USERS_COUNT = 6;
	private final static int COLUMN_USERS_TOTAL = 7;
	private final static int COLUMN_TITLE = 8;
	private final static int COLUMN_MUTED = 9;
	private final static int COLUMN_NO_DISCONNECT = 10;

	//--------------------------------------
	// FIELDS
	//--------------------------------------

	private String authority;
	/**
	 * This is built on the first query, because the authority needs the package name from a
	 * context. No lock guards it, so two first queries running at once may each build their own
	 * matcher, and both match the same URIs.
	 */
	private UriMatcher uriMatcher;

	//--------------------------------------
	// ContentProvider API
	//--------------------------------------

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// Always returns 0 rows affected; insert returns null and update also returns 0, so
		// nothing can be written through this provider.
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		// No setup happens here; the authority, the matcher and the bus are all resolved lazily
		// inside query.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		Context context = getContext();
		// getContext() can return null before the provider is attached; the exception message
		// includes the URI that was asked for.
		if (context == null)
			throw new IllegalArgumentException("Null context " + uri);
		// A bus is fetched on every query and handed to the new cursor, which keeps its own
		// subscription to it.
		PttBus bus = EntryPointAccessors.fromApplication(context, PttBusEntryPoint.class).createPttBus();

		Cursor result = null;

		// Determine the requested URI type
		switch (getUriMatcher(context).match(uri))
		{
			case UriCodes.URI_CONTACTS:
				result = new ContactCursor(uri, bus);
				break;

			case UriCodes.URI_CONTACT_ID:
				// For path "contacts/alice" segment 1 is "alice", the name of the contact the cursor
				// looks up.
				result = new ContactCursor(uri, uri.getPathSegments().get(1), bus);
				break;

			default:
				// Any other path or another authority ends up here.
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}

	//--------------------------------------
	// PRIVATE METHODS
	//--------------------------------------

	private static int getContactType(Contact contact)
	{
		// A null contact is reported as type 0. For example, type 0 with flags 0x100001 has bit
		// 0x100000 set and yields 2, while type 1 with the same flags stays 1.
		if (contact != null)
		{
			int t = contact.getType();
			// Type 0 contacts carrying flag 0x100000 are reported as type 2
			if (t == 0 && ((contact.getFlags() & 0x100000) != 0))
				t = 2;
			return t;
		}
		return 0;
	}

	private String getAuthority(Context context)
	{
		// The authority is cached after the first call; for a package named p it is "p.provider".
		if (authority == null)
			authority = context.getPackageName() + AUTHORITY_SUFFIX;
		return authority;
	}

	private UriMatcher getUriMatcher(Context context)
	{
		UriMatcher m = uriMatcher;
		if (m == null)
		{
			m = new UriMatcher(UriMatcher.NO_MATCH);
			m.addURI(getAuthority(context), "contacts", UriCodes.URI_CONTACTS);
			// Matches a contact's name after "contacts/"; see query.
			m.addURI(getAuthority(context), "contacts/*", UriCodes.URI_CONTACT_ID);
			uriMatcher = m;
		}
		return m;
	}

	//==============================================================================
	public static class ContactCursor extends AbstractCursor
	{
		//--------------------------------------
		// FIELDS
		//--------------------------------------

		private String contactName;
		private List<Contact> contacts;
		private Contact currentContact;
		private Disposable busSubscription;

		//--------------------------------------
		// INITIALIZING
		//--------------------------------------

		public ContactCursor(Uri uri, PttBus bus)
		{
			subscribe(bus);
		}

		public ContactCursor(Uri uri, String name, PttBus bus)
		{
			// The name is normalized once here, and loadContacts then looks it up with
			// findContactByName on every load.
			contactName = StringUtils.normalize(name);
			subscribe(bus);
		}

		private void subscribe(PttBus bus)
		{
			// The subscription is made even when no client exists yet. In that case contacts stays
			// null and getCount returns 0 until an event reloads the list.
			busSubscription = bus.subscribe(event -> { onEvent(event); return Unit.INSTANCE; } );

			if (ClientHolder.getClient() == null)
				return;

			loadContacts();
		}

		//--------------------------------------
		// CALLBACKS
		//--------------------------------------

		private void onEvent(Event event)
		{
			// Event types not listed below are ignored and leave the list as it is.
			switch (event.getEventType())
			{
				case 0:
				case 1:
				case 2:
				case 6:
				case 7:
				case 21:
				case 22:
				case 23:
				case 72:
				{
					// Reloads the list, honouring contactName, and notifies observers.
					reloadContacts();
					return;
				}

				case 175:
				{
					loadContacts();
					reloadContacts();
					return;
				}
			}
		}

		//--------------------------------------
		// OVERRIDDEN METHODS
		//--------------------------------------

		@Override
		public void close()
		{
			// Setting the list to null makes getCount return 0 after close, and disposing the
			// subscription stops bus events from reloading a closed cursor.
			super.close();
			contacts = null;

			if (busSubscription != null)
			{
				busSubscription.dispose();
				busSubscription = null;
			}
		}

		@Override
		public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer)
		{
			if (buffer == null)
				return;

			// The size is reset first, so a null or empty value leaves the buffer reporting zero
			// characters. A 5-character value is copied in place into an existing 8-character
			// array; with a 3-character array, a new array replaces it.
			buffer.sizeCopied = 0;

			String value = getString(columnIndex);
			int len = ((value != null) ? value.length() : 0);
			if (len <= 0)
				return;

			if ((buffer.data != null) && (len <= buffer.data.length))
				value.getChars(0, len, buffer.data, 0);
			else
				buffer.data = value.toCharArray();

			buffer.sizeCopied = len;
		}

		@Override
		public int getColumnCount()
		{
			// There are 11 columns, one for each entry in COLUMN_NAMES.
			return COLUMN_NAMES.length;
		}

		@Override
		public int getColumnIndex(String columnName)
		{
			return columnIndexOf(columnName);
		}

		@Override
		public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException
		{
			int index = columnIndexOf(columnName);
			if (index >= 0)
				return index;
			// Null or unknown names throw with no message, while getColumnIndex returns -1 for the
			// same input.
			throw new IllegalArgumentException();
		}

		@Override
		public String getColumnName(int columnIndex)
		{
			if ((columnIndex >= 0) && (columnIndex < COLUMN_NAMES.length))
				return COLUMN_NAMES[columnIndex];
			return null;
		}

		@Override
		public String[] getColumnNames()
		{
			return COLUMN_NAMES;
		}

		@Override
		public int getCount()
		{
			List<Contact> c = contacts;
			// The field is read once into a local, so a close() that runs between the null check
			// and size() cannot cause a null dereference.
			return (c != null) ? c.size() : 0;
		}

		@Override
		public byte[] getBlob(int columnIndex)
		{
			return null;
		}

		@Override
		public double getDouble(int columnIndex)
		{
			return 0;
		}

		@Override
		public float getFloat(int columnIndex)
		{
			return 0;
		}

		@Override
		public int getInt(int columnIndex)
		{
			// The current contact is copied to a local for the same reason as in getCount, and
			// before the first move it is null, so every integer column reads 0.
			Contact currentContact = this.currentContact;
			if (currentContact == null)
				return 0;
			switch (columnIndex)
			{
				case COLUMN_MUTED:
					return (currentContact.isMuted() ? 1 : 0);

				case COLUMN_NO_DISCONNECT:
					// 0 only for a ChannelContact that is not locked (the user may disconnect it).
					// Every other contact reports 1.
					return ((currentContact instanceof ChannelContact) && !((ChannelContact)currentContact).isLocked() ? 0 : 1);

				case COLUMN_STATUS:
					return currentContact.getStatus();

				case COLUMN_TYPE:
					return getContactType(currentContact);

				// Only types 3 and 4 report a total, and contacts of those types are cast to
				// ChannelContact to read it.
				case COLUMN_USERS_TOTAL:
					int t = currentContact.getType();
					if ((t == 3) || (t == 4))
						return ((ChannelContact)currentContact).getTotalCount();
					else
						return 0;

				// A count is reported only for a ChannelContact with status 2. Any other contact,
				// and any column not handled above, falls through to the final return of 0.
				case COLUMN_USERS_COUNT:
					if (currentContact.getStatus() == 2)
					{
						if (currentContact instanceof ChannelContact)
							return ((ChannelContact)currentContact).getOnlineCount();
					}
			}
			return 0;
		}

		@Override
		public long getLong(int columnIndex)
		{
			// Every integer column is produced as an int, so this just widens getInt; string
			// columns read as 0.
			return getInt(columnIndex);
		}

		@Override
		public short getShort(int columnIndex)
		{
			return 0;
		}

		@Override
		public String getString(int columnIndex)
		{
			Contact currentContact = this.currentContact;
			if (currentContact == null)
				return null;
			switch (columnIndex)
			{
				case COLUMN_NAME:
					return currentContact.getName();
				case COLUMN_FULL_NAME:
					return currentContact.getDisplayName();
				case COLUMN_DISPLAY_NAME:
					return ContactNames.getContactName(currentContact);
				// Status message and title exist only on a ContactUser, so every other kind of
				// contact gives null for both.
				case COLUMN_STATUS_MESSAGE:
				{
					if (currentContact instanceof ContactUser)
						return ((ContactUser)currentContact).getDescription();
					return null;
				}
				case COLUMN_TITLE:
				{
					if (currentContact instanceof ContactUser)
						return ((ContactUser)currentContact).getJobTitle();
					return null;
				}
				case COLUMN_TYPE:
				case COLUMN_STATUS:
				case COLUMN_USERS_COUNT:
				case COLUMN_USERS_TOTAL:
				case COLUMN_MUTED:
				case COLUMN_NO_DISCONNECT:
					// Integer columns can also be read as strings; for example, a muted contact
					// gives "1" for the muted column.
					return Integer.toString(getInt(columnIndex));
			}
			return null;
		}

		@Override
		public int getType(int columnIndex)
		{
			switch (columnIndex)
			{
				case COLUMN_NAME:
				case COLUMN_FULL_NAME:
				case COLUMN_DISPLAY_NAME:
				case COLUMN_STATUS_MESSAGE:
				case COLUMN_TITLE:
					return Cursor.FIELD_TYPE_STRING;
				case COLUMN_TYPE:
				case COLUMN_STATUS:
				case COLUMN_USERS_COUNT:
				case COLUMN_USERS_TOTAL:
				case COLUMN_MUTED:
				case COLUMN_NO_DISCONNECT:
					return Cursor.FIELD_TYPE_INTEGER;
				default:
					// Any index outside 0 to 10 reports FIELD_TYPE_NULL.
					return Cursor.FIELD_TYPE_NULL;
			}
		}

		@Override
		public boolean isNull(int columnIndex)
		{
			return false;
		}

		@Override
		public boolean onMove(int oldPosition, int newPosition)
		{
			List<Contact> c = contacts;
			// A position outside the list clears currentContact, so later reads return null or 0
			// until a valid move is made.
			if ((newPosition < 0) || (newPosition >= c.size()))
			{
				currentContact = null;
				return false;
			}

			currentContact = c.get(newPosition);
			return true;
		}

		@Override
		public boolean requery()
		{
			// A closed cursor skips the reload, and the base class decides the result.
			if (isClosed())
				return super.requery();

			// Reloads the contacts, honouring contactName.
			loadContacts();

			return super.requery();
		}

		//--------------------------------------
		// PRIVATE METHODS
		//--------------------------------------

		private static int columnIndexOf(String columnName)
		{
			if (columnName != null)
			{
				for (int i = 0; i < COLUMN_NAMES.length; i++)
				{
					// The first column whose name compares equal is returned; a null or unmatched
					// name gives -1.
					if (TextUtils2.compare(columnName, COLUMN_NAMES[i]) == 0)
						return i;
				}
			}
			return -1;
		}

		private void loadContacts()
		{
			ClientCore client = ClientHolder.getClient();
			// With no name, the cursor holds the directory's full list; with a name, it holds a
			// new list of zero or one contact. With no client, the first case leaves null and the
			// second leaves an empty list, and both give a count of 0.
			if (contactName == null)
			{
				contacts = (client != null) ? client.getContactsDirectory().getAllContacts() : null;
				return;
			}

			contacts = new ArrayList<Contact>();
			Contact contact = (client != null) ? client.getContactsDirectory().findContactByName(contactName) : null;
			if (contact != null)
				contacts.add(contact);
		}

		private void reloadContacts()
		{
			loadContacts();
			// onChange(false) tells the observers registered on this cursor that its data changed,
			// after the list has already been replaced.
			onChange(false);
		}
	}

}
