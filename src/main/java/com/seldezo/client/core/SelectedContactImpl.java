/*
 * Holds the current selection of a contact, optionally narrowed to a subchannel and a channel
 * user, together with the source of the selection. select replaces the state while holding the
 * object's lock, and reports whether anything changed along with the previous contact. The other
 * checks compare a candidate selection with the stored one without changing it.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactRole;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.core.ContactSource;
import com.seldezo.platform.StringUtils;
import com.seldezo.utils.TextUtils2;

public class SelectedContactImpl implements SelectedContact {
    private Contact contact;
    private ContactSource type = ContactSource.None;
    private String subchannel;
    private ChannelUser user;

    public SelectedContactImpl() {

    }

    public SelectedContactImpl(Contact contact, String subchannel, ChannelUser user) {
        select(contact, subchannel, user, ContactSource.None);
    }

    @Override
    public boolean isEmpty() {
        return this.contact == null;
    }

    @Override
    public ChannelUser getUser() {
        return user;
    }

    @Override
    public String getSubchannel() {
        return subchannel;
    }

    @Override
    public SelectedContact copy() {
        return new SelectedContactImpl(contact, subchannel, user);
    }

    @Override
    public boolean isLocked() {
        // Only a contact whose getType is 1 can be locked, and only while a subchannel or a user
        // is selected.
        return (contact != null) && (contact.getType() == 1) && ((!StringUtils.isEmpty(subchannel)) || (user != null));
    }

    @Override
    public int getSourceType() {
        // Returns the selected user's status, or 0 when no user is selected.
        return user != null ? user.getStatus() : 0;
    }

    @Override
    public Contact getCurrentContact() {
        return contact;
    }

    @Override
    public String getChannelName() {
        return StringUtils.emptyIfNull(subchannel);
    }

    @Override
    public ContactSource getSource() {
        return type;
    }

    public void addUserListener(String subchannel, ContactRole r) {
        // The role is changed only on the stored user, and only when that user's name matches the
        // given subchannel argument.
        if ((user != null) && (user.hasName(subchannel))) {
            user.addRole((r));
        }
    }

    public void removeUserListener(String subchannel, ContactRole r) {
        if ((user != null) && (user.hasName(subchannel))) {
            user.removeRole(r);
        }
    }

    @Override
    public String toString() {
        if (this.contact == null) {
            return "<empty>";
        }

        StringBuilder sb = new StringBuilder(this.contact.toString());

        // Example: a contact with a user but no subchannel prints as the contact, then / <no
        // subchannel> /, then the user's name.
        if ((this.subchannel != null) || (this.user != null)) {
            sb.append(" / ").append((this.subchannel == null) ? "<no subchannel>" : this.subchannel);
            if (this.user != null) {
                sb.append(" / ").append(this.user.getName());
            }
        }

        return sb.toString();
    }

    @Override
    public synchronized SelectionChange select(Contact contact, String subchannel, ChannelUser user, ContactSource type) {
        boolean sameUser = ContactAuthor.isSameUser(this.user, user);
        // Contacts are compared by identity here, not with isSameAs.
        if ((this.contact == contact) && (TextUtils2.compare(this.subchannel, subchannel) == 0) && (sameUser) && (type == this.type)) {
            // no changes
            return new SelectionChange(false, this.contact);
        }

        Contact oldContact = this.contact;
        this.contact = contact;
        this.type = type;

        this.subchannel = subchannel;
        if (user == null) {
            this.user = null;
        } else {
            // A new user copy is made only when the user differs. An equal user keeps the stored
            // object, along with any roles already added to it.
            if (!sameUser) {
                this.user = ContactAuthor.createUser(user.getName(), user.getDisplayName(), user.getStatus(),
                    user.getRoles(), user.getSubtitle(), user.getTimestamp());
            }
        }

        // The previous contact is returned even when only the subchannel, user or source changed.
        return new SelectionChange(true, oldContact);
    }

    @Override
    public boolean selectContact(Contact contact, String subchannel, ChannelUser user) {
        // Only tests whether the arguments match the current selection, ignoring the source;
        // nothing is changed.
        if ((this.contact == contact) && (TextUtils2.compare(this.subchannel, subchannel) == 0) && ContactAuthor.isSameUser(this.user, user)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSameAs(SelectedContact contact) {
        if (contact != null) {
            // getContact yields null for a deleted contact, so another selection that holds a
            // deleted contact compares as having none.
            return selectContact(contact.getContact(), contact.getChannelName(), contact.getUser());
        }
        return false;
    }

    @Override
    public Contact getContact() {
        // A deleted contact is hidden here but is still returned by getCurrentContact.
        return (contact != null) && (!contact.isDeleted()) ? contact : null;
    }

    @Override
    public boolean matchesSubchannel(String subchannel) {
        return TextUtils2.compare(subchannel, this.subchannel) == 0;
    }

    /**
     * Two nulls or the same object match, and exactly one null does not. Contacts match via
     * isSameAs, channel names ignoring case, and users via ContactAuthor.isSameUser.
     */
    public static boolean isSameSelection(SelectedContact s1, SelectedContact s2) {
        if (s1 == s2) {
            return true;
        }

        if ((s1 == null) || (s2 == null)) {
            return false;
        }

        Contact c1 = s1.getCurrentContact();
        Contact c2 = s2.getCurrentContact();

        if ((c1 != c2) && ((c1 == null) || (!c1.isSameAs(c2)))) {
            return false;
        }

        // For this class, getChannelName turns a null subchannel into empty text, so a null
        // subchannel and an empty one match.
        if (TextUtils2.compareIgnoreCase(s1.getChannelName(), s2.getChannelName()) != 0) {
            return false;
        }

        return ContactAuthor.isSameUser(s1.getUser(), s2.getUser());
    }
}
