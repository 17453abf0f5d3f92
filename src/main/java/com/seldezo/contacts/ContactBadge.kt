package com.seldezo.contacts

/**
 * A badge shown on a contact: its kind and the localization key of its text. Two badges with the
 * same kind and text are the same badge, so a badge added can be removed with an equal one.
 */
data class ContactBadge(
    val kind: Int,
    val textKey: String
)
