/*
 * Builds the rows for a contacts list view in three forms (users, channels and recents) off the UI
 * thread, then publishes them on the UI thread. Each entry point first reads the view's current
 * adapter and selected row on the calling thread. It then hands the executor a background task
 * that builds and sorts ContactListItem2 rows and finds the previously selected contact in the new
 * order. That task posts a UI task that swaps the items in, restores selection and scroll state,
 * and installs an adapter if the view had none. Each stage checks executor.isActive() and skips
 * its remaining steps once the run is no longer active. Users and channels share
 * populateContactList; recents reads from a Recents source filtered against the active account's
 * contacts.
 */
package com.seldezo.ui;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.ContactList2;
import com.seldezo.client.contacts.ContactNameRules;
import com.seldezo.client.core.ClientCore;
import com.seldezo.client.recents.RecentsItem;
import com.seldezo.config.Config;
import com.seldezo.contacts.Adhoc;
import com.seldezo.contacts.BaseContact;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.CoreServices;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.platform.ClientHolder;
import com.seldezo.recents.Recents;
import com.seldezo.ui.contacts.ContactListExecutor;
import com.seldezo.util.ActionResult;
import com.seldezo.util.Compare;
import com.seldezo.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactListPopulator {

    /**
     * isChannel chooses which contact types pass the filter: type 0 for users, types 1 or 3 for
     * channels. View state is read before going to the background so those reads stay on the
     * calling thread.
     */
    private static void populateContactList(final ContactListExecutor executor,
                          final ContactsListView contactsListView,
                          final boolean isChannel,
                          final boolean showAdhoc,
                          final GetActiveAccountUseCase getActiveAccountUseCase) {
        if (contactsListView == null) {
            return;
        }
        final ClientCore core = ClientHolder.getClient();
        if (core == null) {
            return;
        }
        final ContactList2 contactList = core.getContactsDirectory();
        final boolean autoLogin = core.isAutoLoginEnabled();
        ListAdapter listAdapter;
        Contact selectedContact = null;
        final boolean needCreateAdapter;
        {
            // An existing adapter is reused, and only then is there a prior selection to carry
            // over; position -1 is passed instead of the selected id whenever the list lacks
            // focus.
            ListAdapter adapterToCheck = ViewUtils.getListAdapter(contactsListView);
            if (adapterToCheck != null) {
                listAdapter = adapterToCheck;
                needCreateAdapter = false;
                // The selected item id is used directly as a position, matching the UI step below,
                // which sets both the id and the position to the same index.
                selectedContact = ViewUtils.getContactAtPosition((AdapterView)contactsListView, contactsListView.hasFocus() ? (int) contactsListView.getSelectedItemId() : -1);
            } else {
                listAdapter = new ListAdapter();
                needCreateAdapter = true;
            }
        }
        // These copies are effectively final so both lambdas can capture them.
        final ListAdapter adapter = listAdapter;
        final Contact selectedContactFinal = selectedContact;
        executor.runInBackground(() -> {
            List<ContactListItem2> items = new ArrayList<>();
            List<ContactListItem2> others = new ArrayList<>();
            final ActionResult others_changed = new ActionResult();
            // reduce threads the accumulator found, starting at null, through every entry; the
            // result is the row built for the entry that compares equal to the previous selection,
            // or null.
            ContactListItem2 selected = contactList.reduce(null, (v, found) -> {
                // Once the run is inactive, each remaining entry just passes found through, so the
                // traversal does no further work.
                if (!executor.isActive()) {
                    return found;
                }
                if (!v.isVisible() || v.isDeleted()) {
                    return found;
                }
                int type = v.getType();
                // For example, with isChannel false a type 1 entry is skipped; with isChannel true
                // types 1 and 3 are kept and a type 0 entry is skipped.
                if ((!isChannel && (type != 0))
                    || (isChannel && (type != 1) && (type != 3))) {
                    return found;
                }
                others_changed.set(false);
                ContactListItem2 item = ContactListItem2.createContactRow((Contact)v, ContactListItem2.ContactListMode.CONTACT_LIST, false, showAdhoc, getActiveAccountUseCase);
                item.setShowDetails(true);
                if (others_changed.get()) {
                    others.add(item);
                } else {
                    items.add(item);
                }
                // Because found must still be null, only the first matching entry becomes the
                // selection.
                if ((found == null) && (selectedContactFinal != null) && (ContactList2.getComparator().compare(selectedContactFinal, v) == 0))  {
                    found = item;
                }
                return found;
            });
            if (!executor.isActive()) {
                return;
            }
            Compare itemsCompare = null;
            {
                // The comparator is built from the showFrequent and showOthers settings read at
                // this moment, so the order follows the settings current when this run started.
                Config config = CoreServices.resolveConfig();
                boolean showFreq = config.getShowFrequent().getValue();
                boolean showOthers = config.getShowOthers().getValue();
                itemsCompare = ContactListItem2.createCompareByFlagsAndString(showFreq, true, showOthers, null);
            }
            int selectedPosition = -1;
            if (!items.isEmpty()) {
                try {
                    // An IllegalArgumentException from sorting (a comparator breaking its
                    // contract) is logged and reported. The rows are still published, but the
                    // selection is dropped because its position in the list is no longer known.
                    Collections.sort(items, itemsCompare);
                } catch (IllegalArgumentException e) {
                    CoreServices.resolveLogger().logError(String.format("(CONTACTS) Primary %s list sorting error", isChannel ? "channel" : "user"), e);
                    com.seldezo.utils.CrashHandler.recordException(e);
                    selected = null;
                }
                if (selected != null) {
                    // A hit clears selected, which stops the others pass below from searching for
                    // it again.
                    int index = ArrayUtils.indexOf(itemsCompare, items, selected);
                    if (index >= 0) {
                        selectedPosition = index;
                        selected = null;
                    }
                }
            }
            if (!others.isEmpty()) {
                try {
                    // Secondary rows are sorted on their own and appended after all primary rows,
                    // so they always follow them. A match found here takes the list size before it
                    // is appended. For example, with 5 primary rows and a match at others index 2,
                    // the selected position is 7.
                    Collections.sort(others, itemsCompare);
                } catch (IllegalArgumentException e) {
                    // Unlike the primary sort, a failure here keeps the selection, which is still
                    // searched for by comparator in the loop below.
                    CoreServices.resolveLogger().logError(String.format("(CONTACTS) Secondary %s list sorting error", isChannel ? "channel" : "user"), e);
                    com.seldezo.utils.CrashHandler.recordException(e);
                }
                for (int i = 0; i < others.size(); i++) {
                    if (!executor.isActive()) {
                        return;
                    }
                    ContactListItem2 item = others.get(i);
                    if (selected != null) {
                        if (itemsCompare.compare(item, selected) == 0) {
                            selectedPosition = items.size();
                            selected = null;
                        }
                    }
                    items.add(item);
                }
            }
            if (!executor.isActive()) {
                return;
            }
            if (!items.isEmpty()) {
                if (isChannel) {
                    if (items.size() <= 1) {
                        ContactListItem2 firstItem = items.get(0);
                        if ((firstItem instanceof InvitationItem) == false) {
                            firstItem.getContact();
                        }
                    }
                } else {
                    boolean hasMultipleItems = items.size() > 3;
                    if (!hasMultipleItems) {
                        for (int i = 0; (i < items.size()) && !hasMultipleItems; i++) {
                            if (!executor.isActive()) {
                                return;
                            }
                            ContactListItem2 item = items.get(i);
                            if ((item instanceof InvitationItem == false) && (item instanceof SpecialContactListItem == false)) {
                                Contact c = item.getContact();
                                if ((c != null) && (autoLogin || c.getStatus() != 0)) {
                                    hasMultipleItems = true;
                                }
                            }
                        }
                    }
                }
            }
            List<ContactListItem2> itemsFinal = items;
            int candidateSelectionFinal = selectedPosition;
            // The UI task publishes the rows, but only if the run is still active when it
            // executes.
            executor.runOnUiThread(() -> {
                if (!executor.isActive()) {
                    return;
                }
                adapter.setItems(itemsFinal);
                contactsListView.setVisibility(View.VISIBLE);
                // Scroll state is saved before the selection and adapter change and restored after
                // them, so the list keeps its scroll position across the reload.
                Parcelable topIndex = contactsListView.onSaveInstanceState();
                // Both the position and the id are set to the same index, which is -1 when no
                // selection was carried over.
                contactsListView.setCheaterSelectedItemPosition(candidateSelectionFinal);
                contactsListView.setCheaterSelectedItemId(candidateSelectionFinal);
                contactsListView.updateSelection();
                contactsListView.updateScroll();
                // The first run attaches the newly created adapter; later runs only notify the
                // adapter the view already holds.
                if (needCreateAdapter) {
                    contactsListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (topIndex != null) {
                    contactsListView.onRestoreInstanceState(topIndex);
                }
                // The list can take focus only when the adapter reports enabled rows.
                contactsListView.setFocusable(adapter.hasEnabledItems());
            });
        });
    }

    /**
     * Lists contacts of type 0.
     */
    public static void populateUsers(
            final ContactListExecutor executor,
            final ContactsListView contactsListView,
            final boolean showAdhoc,
            final GetActiveAccountUseCase getActiveAccountUseCase) {
        populateContactList(executor, contactsListView, false, showAdhoc, getActiveAccountUseCase);
    }

    /**
     * Lists contacts of type 1 or 3.
     */
    public static void populateChannels(
            final ContactListExecutor executor,
            final ContactsListView contactsListView,
            final boolean showAdhoc,
            final GetActiveAccountUseCase getActiveAccountUseCase) {
        populateContactList(executor, contactsListView, true, showAdhoc, getActiveAccountUseCase);
    }

    /**
     * Returns without work for a null view or when there is no active account. The account found
     * here is the one whose contact list filters the recents in the background.
     */
    public static void populateRecents(
            final ContactListExecutor executor,
            final ContactsListView contactsListView,
            final boolean showAdhoc,
            final boolean includeAdhoc,
            final HistoryListItemTranscriptionStateUseCase historyListItemTranscriptionStateUseCase,
            final GetActiveAccountUseCase getActiveAccountUseCase,
            final Recents recents) {
        if (contactsListView == null) {
            return;
        }
        final Account account = getActiveAccountUseCase.invoke();
        if (account == null) {
            return;
        }

        ListAdapter listAdapter;
        ContactRecentItem selectedRowItem = null;
        final boolean needCreateAdapter;
        {
            ListAdapter adapterToCheck = ViewUtils.getListAdapter(contactsListView);
            if (adapterToCheck != null) {
                listAdapter = adapterToCheck;
                needCreateAdapter = false;
                // Unlike populateContactList, the selection is taken whether or not the list has
                // focus. The position is range-checked against the adapter count, and the cast
                // requires every row of an existing adapter to be a ContactRecentItem.
                int pos = (int) contactsListView.getSelectedItemId();
                if ((pos >= 0) && (pos < adapterToCheck.getCount())) {
                    selectedRowItem = (ContactRecentItem) adapterToCheck.getItem(pos);
                }
            } else {
                listAdapter = new ListAdapter();
                needCreateAdapter = true;
            }
        }
        final ContactRecentItem selectedRowItemFinal = selectedRowItem;
        final ListAdapter adapter = listAdapter;


        executor.runInBackground(() -> {
            List<ContactListItem2> items = new ArrayList<>();
            ContactRecentItem selectedItem = null;
            ContactList contactList = account.getContacts();
            // Items that implement ContactNameRules always become rows. RecentsItem entries must
            // first pass the contact filters below, and items of any other kind are dropped.
            for (BaseContact item : recents.getItems()) {
                if (!executor.isActive()) {
                    return;
                }
                if (item instanceof ContactNameRules) {
                    ContactRecentItem recentItem = ContactListItem2.createRecentItem(null, (ContactNameRules) item, showAdhoc, historyListItemTranscriptionStateUseCase, getActiveAccountUseCase);
                    recentItem.setShowDetails(true);
                    recentItem.setShowTimestamp(true);
                    items.add(recentItem);
                    // The first row for the same contact as the previous selection is remembered,
                    // so it can be reselected after sorting.
                    if ((selectedItem == null) && (selectedRowItemFinal != null) && recentItem.isSameContact(selectedRowItemFinal)) {
                        selectedItem = recentItem;
                    }
                } else if (item instanceof RecentsItem) {
                    // A recent contact is skipped when it is missing, is an Adhoc while
                    // includeAdhoc is false, is absent from the active account's contacts, or is
                    // blocked.
                    Contact c = item.getContact();
                    if (c == null) {
                        continue;
                    }
                    if ((c instanceof Adhoc) && !includeAdhoc) {
                        continue;
                    }
                    if (contactList.find(c) == null) {
                        continue;
                    }
                    if (c.isBlocked()) {
                        continue;
                    }
                    ContactRecentItem recentItem = ContactListItem2.createRecentItem((RecentsItem) item, null, showAdhoc, historyListItemTranscriptionStateUseCase, getActiveAccountUseCase);
                    recentItem.setShowDetails(true);
                    recentItem.setShowTimestamp(true);
                    items.add(recentItem);
                    if ((selectedItem == null) && (selectedRowItemFinal != null) && recentItem.isSameContact(selectedRowItemFinal)) {
                        selectedItem = recentItem;
                    }
                }
            }
            if (!items.isEmpty()) {
                try {
                    // On a sorting failure the rows are still published, but the selection is
                    // cleared, as in populateContactList.
                    items.sort(ContactListItem2.defaultComparator());
                } catch (IllegalArgumentException e) {
                    CoreServices.resolveLogger().logError("(CONTACTS) Recent list sorting error", e);
                    com.seldezo.utils.CrashHandler.recordException(e);
                    selectedItem = null;
                }
            }
            List<ContactListItem2> itemsFinal = items;
            int result = -1;
            if (selectedItem != null) {
                // The index is looked up in the sorted list with the same comparator used to sort
                // it.
                result = ArrayUtils.indexOf(ContactListItem2.defaultComparator(), items, selectedItem);
            }
            final int selectedPosition = result;
            // This publishes the rows with the same save, select, attach or notify, and restore
            // sequence as populateContactList.
            executor.runOnUiThread(() -> {
                if (!executor.isActive()) {
                    return;
                }
                adapter.setItems(itemsFinal);
                contactsListView.setVisibility(View.VISIBLE);
                Parcelable topIndex = contactsListView.onSaveInstanceState();
                contactsListView.setCheaterSelectedItemPosition(selectedPosition);
                contactsListView.setCheaterSelectedItemId(selectedPosition);
                contactsListView.updateSelection();
                contactsListView.updateScroll();
                if (needCreateAdapter) {
                    contactsListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                if (topIndex != null) {
                    contactsListView.onRestoreInstanceState(topIndex);
                }
                contactsListView.setFocusable(adapter.hasEnabledItems());
            });
        });
    }
}
