/*
 * Orders contacts by display name ignoring case, then by name. If either argument is not a
 * BaseContact2, the pair compares as equal.
 */
package com.seldezo.ui

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.contacts.Contact
import com.seldezo.util.Compare
import com.seldezo.utils.TextUtils2

internal object ContactComparator : Compare {
    override fun compare(object1: Any?, object2: Any?): Int {
        if (object1 !is BaseContact2 || object2 !is BaseContact2) {
            return 0
        }
        val diff = TextUtils2.compareIgnoreCase(
            ContactNames.getDisplayName(object1 as Contact),
            ContactNames.getDisplayName(object2 as Contact)
        )
        if (diff != 0) {
            return diff
        }
        return TextUtils2.compare(object1.getName(), object2.getName())
    }
}
