/*
 * Orders contact-list entries, which may be ContactListItem2 wrappers or bare BaseContact2
 * objects. compare first extracts the same set of keys from each side, then applies tie-breakers
 * in a fixed order: groups, then invitations, then letter and first-character search matches, then
 * primary and secondary order, then query matching, then status and type rules, and finally names.
 * The constructor flags and query switch individual steps on or off. A null item keeps the default
 * keys, so, for example, a null sorts after any group.
 */
package com.seldezo.ui;

import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactGroup;
import com.seldezo.client.contacts.ContactUser;
import com.seldezo.contacts.Contact;
import com.seldezo.fuzzysearch.FuzzySearchUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.TextHelper;
import com.seldezo.utils.TextUtils2;

class ContactComparator2 implements Compare {
    private final boolean matchSearch;
    private final boolean sortByType;
    private final boolean sortByStatus;
    private final boolean useSecondaryName;
    private final String query;

    public ContactComparator2(boolean sortByType, boolean sortByStatus) {
        this.sortByType = sortByType;
        this.sortByStatus = sortByStatus;
        this.matchSearch = false;
        this.useSecondaryName = false;
        this.query = null;
    }

    public ContactComparator2(boolean sortByType, boolean sortByStatus, boolean matchSearch, boolean useSecondaryName) {
        this.sortByType = sortByType;
        this.sortByStatus = sortByStatus;
        this.matchSearch = matchSearch;
        this.useSecondaryName = useSecondaryName;
        this.query = null;
    }

    public ContactComparator2(boolean sortByType, boolean sortByStatus, boolean matchSearch, boolean useSecondaryName, String query) {
        this.sortByType = sortByType;
        this.sortByStatus = sortByStatus;
        this.matchSearch = matchSearch;
        this.useSecondaryName = useSecondaryName;
        // The query steps in compare run only while this is non-null.
        this.query = TextHelper.nullIfEmpty(query);
    }

    @Override
    public int compare(Object a, Object b) {
        // Default keys for a null or unrecognised item: order -1, empty name, no contact, and edit
        // distance -1.
        boolean a_group = false;
        boolean a_request = false;
        long a_q1 = -1;
        long a_q2 = -1;
        String a_name = "";
        Contact a_contact = null;
        int a_ContactType = 0;
        String a_subtitle = "";
        boolean a_first_char_matched = false;
        boolean a_letter_matched = false;
        int a_edit_distance = -1;
        if (a != null) {
            // A wrapper counts as a group when the contact it wraps is a ContactGroup, and any
            // other object counts when it is one itself.
            a_group = (a instanceof ContactListItem2 ? ((ContactListItem2)a).getContact() : a) instanceof ContactGroup;
            a_request = a instanceof InvitationItem;
            if (a instanceof ContactListItem2) {
                ContactListItem2 ai = (ContactListItem2)a;
                a_q1 = ai.getPrimaryOrder();
                a_q2 = ai.getSecondaryOrder();
                a_ContactType = ai.iconType;
                // For wrapped items, the name used for matching and sorting is the item's subtitle
                // field, not the contact's name.
                a_name = ai.subtitle;
                a_contact = ai.getContact();
            } else if (a instanceof BaseContact2) {
                a_contact = (BaseContact2)a;
                a_name = ContactPictureHelper.getContactName(a_contact);
                a_ContactType = a_contact.getType();
            }
            if (query != null) {
                a_edit_distance = FuzzySearchUtils.editDistance(a_name, query);
            }
            if (matchSearch && a_contact != null) {
                a_first_char_matched = a_contact.isFirstCharMatch();
                a_letter_matched = a_contact.isLetterMatch();
            }
        }

        if (useSecondaryName && a_contact instanceof ContactUser) {
            ContactUser c3 = (ContactUser)a_contact;
            a_subtitle = c3.getSecondaryName();
        }

        boolean b_group = false;
        boolean b_request = false;
        long b_q1 = -1;
        long b_q2 = -1;
        String b_name = "";
        Contact b_contact = null;
        int b_ContactType = 0;
        String b_subtitle = "";
        boolean b_first_char_matched = false;
        boolean b_letter_matched = false;
        int b_edit_distance = -1;
        if (b != null) {
            b_group = (b instanceof ContactListItem2 ? ((ContactListItem2)b).getContact() : b) instanceof ContactGroup;
            b_request = b instanceof InvitationItem;
            if (b instanceof ContactListItem2) {
                ContactListItem2 adapterItem = (ContactListItem2)b;
                b_q1 = adapterItem.getPrimaryOrder();
                b_q2 = adapterItem.getSecondaryOrder();
                b_ContactType = adapterItem.iconType;
                b_name = adapterItem.subtitle;
                b_contact = adapterItem.getContact();
            } else if (b instanceof BaseContact2) {
                b_contact = (BaseContact2)b;
                b_name = ContactPictureHelper.getContactName(b_contact);
                b_ContactType = b_contact.getType();
            }
            if (query != null) {
                b_edit_distance = FuzzySearchUtils.editDistance(b_name, query);
            }
            if (matchSearch && b_contact != null) {
                b_first_char_matched = b_contact.isFirstCharMatch();
                b_letter_matched = b_contact.isLetterMatch();
            }
        }

        if (useSecondaryName && b_contact instanceof ContactUser) {
            ContactUser c3 = (ContactUser)b_contact;
            b_subtitle = c3.getSecondaryName();
        }

        // Each step returns at the first key that differs, and a negative result puts a first.
        if (a_group != b_group) {
            return a_group ? -1 : 1;
        }
        if (a_request != b_request) {
            return a_request ? -1 : 1;
        }
        if (a_letter_matched != b_letter_matched) {
            return a_letter_matched ? -1 : 1;
        }
        if (a_first_char_matched != b_first_char_matched) {
            return a_first_char_matched ? -1 : 1;
        }
        // Lower order values come first; e.g. primary orders 2 and 5 give -1.
        if (a_q1 > b_q1) {
            return 1;
        }
        if (a_q1 < b_q1) {
            return -1;
        }
        if (a_q2 > b_q2) {
            return 1;
        }
        if (a_q2 < b_q2) {
            return -1;
        }
        // Names that contain the query come first. When neither does, a name whose edit distance
        // is below its length counts as a fuzzy match. Two fuzzy matches are ranked by distance,
        // and a lone fuzzy match goes first. For example, with query "ana", "anna" (4 letters,
        // distance 1) goes ahead of "bo" (2 letters, distance 2). When both names contain the
        // query, the comparison falls through to the next step.
        if (query != null) {
            boolean containsA = TextUtils2.contains(a_name, query);
            boolean containsB = TextUtils2.contains(b_name, query);

            if (containsA && !containsB) {
                return -1;
            } else if (!containsA && containsB) {
                return 1;
            } else if (!containsA) {
                int aLetters = a_name != null ? a_name.length() : 0;
                int bLetters = b_name != null ? b_name.length() : 0;
                if (aLetters > 0 && a_edit_distance < aLetters
                        && bLetters > 0 && b_edit_distance < bLetters) {
                    if (a_edit_distance != b_edit_distance) {
                        return (a_edit_distance < b_edit_distance) ? -1 : 1;
                    }
                } else {
                    if (aLetters > 0 && a_edit_distance < aLetters) {
                        return -1;
                    }
                    if (bLetters > 0 && b_edit_distance < bLetters) {
                        return 1;
                    }
                }
            }
        }

        // Status and type rules apply only when sortByType is false, and status 3 is ranked the
        // same as status 1.
        if (!sortByType) {
            int a_status = a_contact != null ? a_contact.getStatus() : -1;
            int b_status = b_contact != null ? b_contact.getStatus() : -1;
            if (a_status == 3) {
                a_status = 1;
            }
            if (b_status == 3) {
                b_status = 1;
            }
            // With sortByStatus set, among two items both at status 1 (or 3) or both at 4, types 2
            // and 6 go first.
            if ((a_status == 1 && b_status == 1) || (a_status == 4 && b_status == 4)) {
                if (sortByStatus) {
                    boolean a_is_channel = a_ContactType == 2 || a_ContactType == 6;
                    boolean b_is_channel = b_ContactType == 2 || b_ContactType == 6;
                    if (a_is_channel != b_is_channel) {
                        return a_is_channel ? -1 : 1;
                    }
                }
            } else if (a_status == 0 && b_status == 0) {
                // Status 0 means a_contact is non-null here. Both statuses are tested. Items that
                // can't call, or are type 0, go last, and type 1 goes after the others.
                boolean a_can_call = a_contact.canSend();
                boolean b_can_call = b_contact != null && b_contact.canSend();
                boolean a_is_user = !a_can_call || a_ContactType == 0;
                boolean b_is_user = !b_can_call || b_ContactType == 0;
                boolean a_is_channel = a_ContactType == 1;
                boolean b_is_channel = b_ContactType == 1;
                if (a_is_user != b_is_user) {
                    return a_is_user ? 1 : -1;
                }
                if (a_is_channel != b_is_channel) {
                    return a_is_channel ? 1 : -1;
                }
            }
        }

        // With useSecondaryName set and secondary names that differ after cleaning, an empty one
        // sorts last and the others compare as text; otherwise the primary names decide.
        String a_nameCleaned = TextHelper.clean(a_subtitle);
        String b_nameCleaned = TextHelper.clean(b_subtitle);

        if (useSecondaryName && !a_nameCleaned.equals(b_nameCleaned)) {
            if(a_nameCleaned.isEmpty()) {
                return 1;
            }
            if(b_nameCleaned.isEmpty()) {
                return -1;
            }
            return TextHelper.compare(a_nameCleaned, b_nameCleaned);
        }

        return TextHelper.compare(a_name, b_name);
    }
}
