/*
 * Lists the active account's blocked users and lets the user unblock one from a long-press menu.
 * loadItems builds name-sorted ContactListItem2 rows from the contact list's blocked entries.
 * handleEvent reloads the list for two event types. onItemLongPressed opens a ListPopupDialog
 * whose single unblock entry calls the contact manager, and tapping a row opens the contact
 * through MainActivity.showContact.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.client.core.ClientLog;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.User;
import com.seldezo.core.CoreServices;
import com.seldezo.core.images.ThemedIcons;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.utils.Callback;

import java.util.ArrayList;
import java.util.List;

public class UserBlockedUsersActivity extends UserBlockedUsersActivityBase {

    @Override
    public String getTopic() {
        return "BlockedContacts";
    }

    @Override
    public String getSearchText() {
        // Returns null, and loadItems ignores its search argument in any case.
        return null;
    }

    private boolean unavailable;

    @Override
    public String getTitleText(LanguageManager lang) {
        return lang.getString("blocked_contacts");
    }

    @Override
    public String getHintText(LanguageManager lang) {
        if (unavailable) {
            return lang.getString("blocked_contacts_unavailable");
        } else {
            return lang.getString("blocked_contacts_empty");
        }
    }

    @Override
    public List<ListAdapter.Item> loadItems(String search, boolean allowGroups, boolean showHistory, boolean reduced) {
        ArrayList<ListAdapter.Item> items = new ArrayList<ListAdapter.Item>();
        // unavailable is reset on each load. The list comes back empty both when there is no
        // active account and when no users are blocked.
        unavailable = false;
        Account account = _activeAccount.get().invoke();
        if (account == null) {
            return items;
        }
        ContactList contactList = account.getContacts();
        List<User> users = contactList.getUsers(contactList.getBlockedList(), null, 0);
        if (users.isEmpty()) {
            ClientLog.log("No blocked contacts");
            return items;
        }

        // The theme is read once, so every row in this load uses the same value.
        boolean dark = isSystemDarkTheme();
        for (User user : users) {
            ContactListItem2 item = ContactListItem2.create(user, ContactListItem2.ContactListMode.USER_BLOCKED_CONTACTS, true, dark, _activeAccount.get());
            items.add(item);
        }
        // Rows are sorted by name only after all of them have been built.
        items.sort(ContactListItem2.byNameComparator());
        return items;
    }

    private void unblockContact(String id) {
        // The unblock request is sent only while authenticated and connected. Otherwise it is
        // dropped without any feedback.
        if (_signInManager.isAuthenticatedConnected())
            _contactManager.unblockUser(id);
    }

    private void unblockAll() {
        // Intentionally empty
    }

    @Override
    public void handleEvent(Event e) {
        int eventType = e.getEventType();
        // Any other event type is ignored, and only these two values trigger reloadList.
        if ((eventType != 75) && (eventType != 96))
            return;
        reloadList();
    }

    @Override
    public void onItemLongPressed(final int pos) {
        final ContactsListView list = getListView();
        if (list == null)
            return;
        ListAdapter adapter = ViewUtils.getAdapter(list);
        // pos comes from the view, so it is checked against the adapter's current count before
        // getItem is called.
        if ((adapter == null) || (pos < 0) || (pos >= adapter.getCount()))
            return;
        // Any open dialog is closed before the new one is built.
        dismissDialog();
        Object item = adapter.getItem(pos);
        if (!(item instanceof ContactListItem2))
            return;
        Contact contact = ((ContactListItem2)item).getContact();
        if (contact == null)
            return;
        final List<Callback> _items = new ArrayList<Callback>();
        _items.add(new Callback(R.id.menu_unblock_user));
        ListPopupDialog d = new ListPopupDialog(true, true) {
            @Override
            public int getItemCount() {
                return _items.size();
            }
            @Override
            public boolean isItemEnabled(int position) {
                // Entries are enabled only while signed in. This check is separate from the
                // authenticated-connected check that unblockContact applies.
                return (position >= 0) && (position < _items.size()) && _signInManager.isSignedIn();
            }
            @Override
            public void onDismiss() {
                dismissDialogIfCurrent(getDialog());
            }
            @Override
            public void bindItemView(View view, int position) {
                // For an unknown id or an out-of-range position, text and icon stay null, which
                // blanks the label and hides the icon.
                String text = null;
                String icon = null;
                LanguageManager lang = CoreServices.resolveLanguageManager();
                if ((position >= 0) && (position < _items.size())) {
                    int id = _items.get(position).getId();
                    if (id == R.id.menu_unblock_user) {
                        text = lang.getString("unblock");
                        icon = "ic_unblock_user";
                    } else if (id == R.id.menu_unblock_all_users) {
                        text = lang.getString("unblock_all");
                        icon = "ic_unblock_user";
                    }
                }
                TextView name = (TextView)view.findViewById(R.id.name_text);
                ImageView iconview = (ImageView)view.findViewById(R.id.info_icon);
                name.setText(text);
                iconview.setVisibility((icon != null) ? View.VISIBLE : View.GONE);
                ThemedIcons.setViewIcon(iconview, icon);
                boolean enabled = isItemEnabled(position);
                iconview.setEnabled(enabled);
                view.setEnabled(enabled);
            }
            @Override
            public void onItemClicked(View view, int position) {
                if ((position < 0) || (position >= _items.size()))
                    return;
                int id = _items.get(position).getId();
                if (id == R.id.menu_unblock_user) {
                    // The contact's name is passed as the id of the user to unblock.
                    unblockContact(contact.getName());
                } else if (id == R.id.menu_unblock_all_users) {
                    unblockAll();
                }
            }
        };
        // The contact name becomes the dialog title, and the shown dialog is stored through
        // setDialog.
        setDialog(d.showListDialog(this, contact.getName(), R.layout.menu_check));
    }

    @Override
    public void handleIntent(Intent intent, Bundle savedInstanceState) {
        // Nothing to do here
    }

    @Override
    public void onContactClicked(View view, ContactListItem2 item, Contact contact, String name) {
        // Opens the tapped contact using the name argument, not the item or the contact object.
        MainActivity.showContact(this, name, 0);
    }

}
