/*
 * Keeps the client's notification state: a sorted list of notification events plus an optional
 * list of address-book contacts, and publishes counts derived from both. Events enter through
 * addEvent, which accepts only priority-1 events that are not already present, counts each as a
 * contact request and as pending, and posts it on the PttBus. removeEvent and removeEventByKey
 * undo those counts and post on the bus again. Contact fields are guarded by the queue's own
 * monitor and event changes by the EventList's monitor, so the two kinds of state use two
 * different locks. Three BehaviorSubjects carry the contact count, the pending count and their
 * combined total to observers.
 */
package com.seldezo.client.core.notifications;

import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.client.core.events.InvitationEvent;
import com.seldezo.contacts.Contact;
import com.seldezo.events.ContactRequestEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.notifications.NotificationEventManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Compare;
import com.seldezo.utils.ArrayUtils;
import com.seldezo.utils.Callback;

import dagger.Lazy;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationQueue implements NotificationEventManager {
    /**
     * Shared by every instance; getComparator builds it on first use and returns the cached object
     * afterwards.
     */
    protected static Compare comparator;
    private final Subject<Integer> contactCountSubject;
    /**
     * May be null. setContacts stores the list it is given, and the remove methods edit that same
     * list in place.
     */
    private List<AddressBookContact> contacts;
    /**
     * True only after a non-null setContacts. While false, getLoadedContactCount reports 0 even if
     * the list is still held, so the contact part of the total can drop to 0 without discarding
     * the contacts.
     */
    private boolean contactsLoaded;
    /**
     * Raised by each accepted addItem and lowered by each removed priority-1 event;
     * getContactRequest only answers when it is exactly 1.
     */
    private int contactRequestCount;
    /**
     * In the shown code it is only zeroed by clear and read by isEmpty.
     */
    private int extraCount;
    /**
     * Reusable search key, refilled on every lookup while the events lock is held so that two
     * lookups cannot overwrite each other's type and name.
     */
    private LookupKey lookupKey;
    private final Subject<Integer> pendingCountSubject;
    private final Subject<Integer> totalCount;
    private final Lazy<PttBus> pttBusLazy;
    private final EventList events = new EventList();
    /**
     * Counts added events that are still marked silent; resetPendingCount sets it back to 0.
     */
    private int pendingCount = 0;

    /**
     * The comparator reads type and name here the same way it reads an event's priority and
     * contact name, so events can be found by name without building an event.
     */
    public static class LookupKey {
        public int type;
        public String name;

        private LookupKey() {
        }
    }

    @Inject
    public NotificationQueue(Lazy<PttBus> pttBusLazy) {
        BehaviorSubject<Integer> contactSubject = BehaviorSubject.create();
        this.contactCountSubject = contactSubject;
        BehaviorSubject<Integer> pendingSubject = BehaviorSubject.create();
        this.pendingCountSubject = pendingSubject;
        this.totalCount = BehaviorSubject.create();
        this.pttBusLazy = pttBusLazy;
        // Both sources are seeded with 0 before combineLatest is wired, because combineLatest
        // emits only after each source has a value; this way the total starts at 0.
        contactSubject.onNext(0);
        pendingSubject.onNext(0);
        // The total is the sum of the loaded contact count and the pending count
        Observable.combineLatest(contactSubject, pendingSubject, (contactTotal, pendingTotal) -> pendingTotal + contactTotal)
                .distinctUntilChanged().subscribe(this.totalCount);
    }

    /**
     * Passing null drops the contacts and marks them not loaded, so the count emitted is 0. The
     * count is read after the lock is released, and InvitationEvent(16) is posted on every call,
     * even when the count did not change.
     */
    public void setContacts(List<AddressBookContact> contacts) {
        synchronized (this) {
            this.contacts = contacts;
            this.contactsLoaded = contacts != null;
        }
        this.contactCountSubject.onNext(Integer.valueOf(getLoadedContactCount()));
        this.pttBusLazy.get().post(new InvitationEvent(16));
    }

    /**
     * Removes every entry that matches str and is not retained. The index only advances when
     * nothing was removed, because a removal shifts the next entry into slot i. Returns false for
     * a null str or a null list, and notifies observers only when something was removed.
     */
    public boolean removeContacts(String str) {
        boolean removed = false;
        if (str != null) {
            synchronized (this) {
                if (this.contacts != null) {
                    boolean found = false;
                    int i = 0;
                    while (i < this.contacts.size()) {
                        AddressBookContact contact = this.contacts.get(i);
                        if (contact.matchesValue(str) && !contact.isRetained()) {
                            this.contacts.remove(i);
                            found = true;
                        } else {
                            i++;
                        }
                    }
                    removed = found;
                }
            }
        }
        if (removed) {
            this.contactCountSubject.onNext(Integer.valueOf(getLoadedContactCount()));
            this.pttBusLazy.get().post(new InvitationEvent(16));
        }
        return removed;
    }

    /**
     * An entry matching any contact in list is removed even if it is retained; an entry matching
     * one of values is removed only when it is not retained. Returns false and notifies nobody if
     * the contacts are null or nothing matched.
     */
    public boolean removeContactsMatching(List<AddressBookContact> list, List<String> values) {
        boolean removed = false;
        synchronized (this) {
            if (this.contacts != null) {
                int i = 0;
                while (i < this.contacts.size()) {
                    AddressBookContact contact = this.contacts.get(i);
                    if (contact.matchesAny(list)) {
                        this.contacts.remove(i);
                    } else if (contact.matchesAnyValue(values) && !contact.isRetained()) {
                        this.contacts.remove(i);
                    } else {
                        i++;
                        continue;
                    }
                    // Reached only after one of the two removals, since the keep branch continues
                    // the loop.
                    removed = true;
                }
            }
        }
        if (removed) {
            this.contactCountSubject.onNext(Integer.valueOf(getLoadedContactCount()));
            this.pttBusLazy.get().post(new InvitationEvent(16));
        }
        return removed;
    }

    /**
     * Differs from getContactCount only when contactsLoaded is false. Example: after
     * resetContactsLoaded with 5 contacts held, this returns 0 while getContactCount returns 5.
     */
    public synchronized int getLoadedContactCount() {
        List<AddressBookContact> list;
        list = this.contacts;
        return (list == null || !this.contactsLoaded) ? 0 : list.size();
    }

    public synchronized int getContactCount() {
        List<AddressBookContact> list;
        list = this.contacts;
        return list != null ? list.size() : 0;
    }

    public int getContactRequestCount() {
        return this.contactRequestCount;
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    @Override
    public Observable<Integer> observeTotalCount() {
        return this.totalCount;
    }

    public Observable<Integer> getPendingCountSubject() {
        return this.pendingCountSubject;
    }

    /** Emits the total count whenever the contacts or the pending events change it. */
    public Observable<Integer> observeChanges() {
        return this.totalCount;
    }

    /**
     * Computed on demand from the same two parts that totalCount combines, so it matches the last
     * emitted total.
     */
    @Override
    public int getTotalCount() {
        int i = this.pendingCount;
        return i + getLoadedContactCount();
    }

    /**
     * Each reset emits 0 on its own subject only if it actually changed something.
     */
    @Override
    public void resetCounts() {
        resetPendingCount();
        resetContactsLoaded();
    }

    public List<Object> getEvents() {
        return this.events;
    }

    /**
     * Returns false for null, for any priority other than 1, and for an event the comparator finds
     * equal to a stored one (same priority and name). The bus post happens after the lock is
     * released.
     */
    @Override
    public boolean addEvent(NotificationEvent notificationEvent) {
        synchronized (this.events) {
            if (!this.events.addItem(notificationEvent)) {
                return false;
            }
        }
        this.pttBusLazy.get().post(notificationEvent);
        return true;
    }

    /**
     * Returns an event only when exactly one contact request is queued; it is located by priority
     * alone through findEventById(1).
     */
    public ContactRequestEvent getContactRequest() {
        synchronized (this.events) {
            if (this.contactRequestCount == 1) {
                return (ContactRequestEvent) findEventById(1);
            }
            return null;
        }
    }

    /**
     * Builds a type-1 key with the given name. Unlike removeEvent, it posts the removed event
     * itself on the bus.
     */
    public NotificationEvent removeEventByKey(String str) {
        NotificationEvent removed = null;
        if (str != null) {
            synchronized (this.events) {
                if (this.lookupKey == null) {
                    this.lookupKey = new LookupKey();
                }
                this.lookupKey.type = 1;
                this.lookupKey.name = str;
                removed = this.events.removeItem(this.lookupKey);
            }
        }
        if (removed != null) {
            this.pttBusLazy.get().post(removed);
        }
        return removed;
    }

    /**
     * The match is made by the comparator, so the stored event with the same priority and name is
     * removed and returned, not necessarily the argument. The posted InvitationEvent takes the
     * argument's priority.
     */
    public NotificationEvent removeEvent(NotificationEvent notificationEvent) {
        NotificationEvent removed;
        synchronized (this.events) {
            removed = this.events.removeItem(notificationEvent);
        }
        if (removed != null) {
            this.pttBusLazy.get().post(new InvitationEvent(notificationEvent.getPriority()));
        }
        return removed;
    }

    public NotificationEvent findEventByKey(String str) {
        synchronized (this.events) {
            if (this.lookupKey == null) {
                this.lookupKey = new LookupKey();
            }
            this.lookupKey.type = 1;
            this.lookupKey.name = str;
            int index = this.events.findIndex(this.lookupKey);
            if (index >= 0) {
                return (NotificationEvent) this.events.get(index);
            }
            return null;
        }
    }

    /**
     * Linear scan, unlike the sorted lookups; returns the first event whose text equals str.
     */
    public NotificationEvent findEventByLabel(String str) {
        if (str != null) {
            synchronized (this.events) {
                for (int i = 0; i < this.events.size(); i++) {
                    if (str.equals(((NotificationEvent) this.events.get(i)).getText())) {
                        return (NotificationEvent) this.events.get(i);
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Returns false when nothing is pending. Clearing every event's silent flag means a later
     * removeItem will not decrement pendingCount again for those events.
     */
    public boolean resetPendingCount() {
        synchronized (this.events) {
            if (this.pendingCount <= 0) {
                return false;
            }
            for (Object item : this.events) {
                ((NotificationEvent) item).setSilent(false);
            }
            this.pendingCount = 0;
            this.pendingCountSubject.onNext(0);
            return true;
        }
    }

    /**
     * Only hides the contacts from the counts; the list itself is kept, so getContactCount and
     * copyContacts still see it.
     */
    public boolean resetContactsLoaded() {
        synchronized (this) {
            if (this.contactsLoaded) {
                this.contactsLoaded = false;
                this.contactCountSubject.onNext(0);
                return true;
            }
            return false;
        }
    }

    /**
     * EventList.clear also drops the contacts and zeroes every counter. Because isEmpty counts
     * those too, this returns false only when nothing at all is held or when allowed is false.
     * Nothing is posted on the bus.
     */
    public boolean clearEvents(boolean allowed) {
        synchronized (this.events) {
            if (this.events.isEmpty() || !allowed) {
                return false;
            }
            this.events.clear();
            return true;
        }
    }

    /**
     * Returns a new ArrayList snapshot that callers may change freely, or null when no contacts
     * are set.
     */
    public List<AddressBookContact> copyContacts() {
        synchronized (this) {
            List<AddressBookContact> list = this.contacts;
            if (list != null) {
                return new ArrayList<>(list);
            }
            return null;
        }
    }

    /**
     * Hands the list to the caller and drops it from the queue. The count subject emits 0 even if
     * there was no list, but the bus event is posted only when a list was taken.
     */
    public List<AddressBookContact> takeContacts() {
        List<AddressBookContact> list;
        synchronized (this) {
            list = this.contacts;
            this.contacts = null;
            this.contactsLoaded = false;
            this.contactCountSubject.onNext(0);
        }
        if (list != null) {
            this.pttBusLazy.get().post(new InvitationEvent(16));
        }
        return list;
    }

    // Orders items by type first and then by name
    public static Compare getComparator() {
        Compare compare = comparator;
        if (compare != null) {
            return compare;
        }
        compare = new Compare() {
            @Override
            public int compare(Object obj, Object obj2) {
                // Objects of any other type, and null, count as priority 0 with a null name.
                int priority = 0;
                String text = null;
                int priority2 = 0;
                String text2 = null;
                if (obj != null) {
                    if (obj instanceof LookupKey) {
                        priority = ((LookupKey) obj).type;
                        text = ((LookupKey) obj).name;
                    } else if (obj instanceof ContactRequestEvent) {
                        priority = ((ContactRequestEvent) obj).getPriority();
                        text = ((ContactRequestEvent) obj).getContactName();
                    } else if (obj instanceof ContactUser) {
                        priority = 1;
                        text = ((ContactUser) obj).getName();
                    } else if (obj instanceof Callback) {
                        // A Callback supplies only a priority, so its name stays null;
                        // findEventById relies on this to search by priority alone.
                        priority = ((Callback) obj).getValue();
                    }
                }
                if (obj2 != null) {
                    if (obj2 instanceof LookupKey) {
                        priority2 = ((LookupKey) obj2).type;
                        text2 = ((LookupKey) obj2).name;
                    } else if (obj2 instanceof ContactRequestEvent) {
                        priority2 = ((ContactRequestEvent) obj2).getPriority();
                        text2 = ((ContactRequestEvent) obj2).getContactName();
                    } else if (obj2 instanceof ContactUser) {
                        priority2 = 1;
                        text2 = ((ContactUser) obj2).getName();
                    } else if (obj2 instanceof Callback) {
                        priority2 = ((Callback) obj2).getValue();
                    }
                }
                // Example: priorities 1 and 2 give -1; with equal priorities the result comes from
                // comparing the two names.
                if (priority != priority2) {
                    return priority < priority2 ? -1 : 1;
                }
                return Contact.compareNames(text, text2);
            }
        };
        comparator = compare;
        return compare;
    }

    // Sorted list that only changes through addItem and removeItem; the public mutators do nothing
    public class EventList extends ArrayList<Object> {
        private EventList() {
        }

        @Override
        public Object set(int i, Object obj) {
            return null;
        }

        @Override
        public Object remove(int i) {
            return null;
        }

        @Override
        public boolean add(Object obj) {
            return false;
        }

        @Override
        public void add(int i, Object obj) {
        }

        /**
         * Besides the events, clears the counters and the contacts (under the queue's monitor) and
         * emits 0 on both count subjects, which brings the combined total to 0.
         */
        @Override
        public void clear() {
            super.clear();
            NotificationQueue.this.contactRequestCount = 0;
            NotificationQueue.this.pendingCount = 0;
            synchronized (NotificationQueue.this) {
                NotificationQueue.this.contacts = null;
                NotificationQueue.this.contactsLoaded = false;
            }
            NotificationQueue.this.extraCount = 0;
            NotificationQueue.this.contactCountSubject.onNext(0);
            NotificationQueue.this.pendingCountSubject.onNext(0);
        }

        /**
         * Answers true only when the list and every counter are empty and no contact list is held;
         * clearEvents depends on this broader meaning.
         */
        @Override
        public boolean isEmpty() {
            synchronized (this) {
                if (super.isEmpty() && NotificationQueue.this.extraCount == 0 && NotificationQueue.this.contactRequestCount == 0 && NotificationQueue.this.pendingCount == 0 && NotificationQueue.this.contacts == null) {
                    return true;
                }
                return false;
            }
        }

        /**
         * The extra range and equality check means -1 is returned whenever no stored element
         * compares equal, whatever index the search reports.
         */
        public int findIndex(Object obj) {
            if (obj != null) {
                Compare comparator = NotificationQueue.getComparator();
                int index = ArrayUtils.binarySearch(this, comparator, obj);
                if (index >= 0 && index < size() && comparator.compare(obj, super.get(index)) == 0) {
                    return index;
                }
                return -1;
            }
            return -1;
        }

        /**
         * Example: with priority-1 "Ann" stored, adding another priority-1 "Ann" compares equal
         * and is rejected, while "Bob" is inserted at the index the search returns. Both counters
         * rise by one, the event is marked silent and the new pending count is emitted.
         */
        private boolean addItem(NotificationEvent notificationEvent) {
            if (notificationEvent != null) {
                int priority = notificationEvent.getPriority();
                Compare comparator = NotificationQueue.getComparator();
                int index = ArrayUtils.binarySearch(this, comparator, notificationEvent);
                if (priority == 1 && (index < 0 || index >= size() || comparator.compare(notificationEvent, super.get(index)) != 0)) {
                    super.add(index, notificationEvent);
                    NotificationQueue.this.contactRequestCount++;
                    NotificationQueue.this.pendingCount++;
                    notificationEvent.setSilent(true);
                    NotificationQueue.this.pendingCountSubject.onNext(Integer.valueOf(NotificationQueue.this.pendingCount));
                    return true;
                }
            }
            return false;
        }

        private NotificationEvent removeItem(Object obj) {
            int index;
            if (obj != null) {
                // Any object that is neither an event nor a key gets -1 and is never removed.
                int priority = obj instanceof NotificationEvent ? ((NotificationEvent) obj).getPriority() : obj instanceof LookupKey ? ((LookupKey) obj).type : -1;
                if (priority > 0 && (index = findIndex(obj)) >= 0) {
                    NotificationEvent notificationEvent = (NotificationEvent) get(index);
                    // Counters change only for priority 1. pendingCount drops only if the event is
                    // still silent, meaning resetPendingCount has not run since it was added.
                    if (priority == 1) {
                        NotificationQueue.this.contactRequestCount--;
                        if (notificationEvent.isSilent()) {
                            --NotificationQueue.this.pendingCount;
                            NotificationQueue.this.pendingCountSubject.onNext(Integer.valueOf(NotificationQueue.this.pendingCount));
                        }
                    }
                    super.remove(index);
                    return notificationEvent;
                }
                return null;
            }
            return null;
        }
    }

    /**
     * The search uses a Callback carrying only the priority; the priority check on the found
     * element makes it return null when no event with that priority exists.
     */
    private NotificationEvent findEventById(int i) {
        Compare compare = getComparator();
        Callback callback = new Callback(i);
        int index = ArrayUtils.binarySearch(this.events, compare, callback);
        if (index >= 0 && index < this.events.size()) {
            NotificationEvent notificationEvent = (NotificationEvent) this.events.get(index);
            if (notificationEvent.getPriority() == i) {
                return notificationEvent;
            }
            return null;
        }
        return null;
    }
}
