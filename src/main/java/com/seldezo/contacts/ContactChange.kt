package com.seldezo.contacts

/**
 * A change to a contact that is not yet sent to the server: its kind (bits that can be combined)
 * and the data it carries. Equal changes are the same change, so one can be withdrawn with an
 * equal one.
 */
data class ContactChange(val kind: Int, val data: Any?) {
    companion object {
        @JvmField
        val NONE = ContactChange(0, null)

        /** The pending changes as one: every kind, and the data of the newest change that has any. */
        @JvmStatic
        fun combine(changes: List<ContactChange>): ContactChange {
            if (changes.isEmpty()) return NONE
            var kind = 0
            var data: Any? = null
            for (change in changes) {
                kind = kind or change.kind
                if (change.data != null) data = change.data
            }
            return ContactChange(kind, data)
        }
    }
}
