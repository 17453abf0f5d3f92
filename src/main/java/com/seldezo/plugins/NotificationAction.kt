package com.seldezo.plugins

/**
 * An action of a plug-in notification: a button (or the notification's own click) with its key,
 * text and optional label, whether those are localization keys, whether the click closes the
 * notification, whether it opens the app's UI, and the block it runs.
 */
class NotificationAction(
    val key: String,
    val text: String,
    label: String?,
    val isLocalized: Boolean,
    val closeOnClick: Boolean,
    val opensUi: Boolean,
    val block: () -> Unit,
) {
    /** The button's text in the dialog form: the label, or the text where the action gives none. */
    val label: String? = if (label.isNullOrEmpty()) text else label

    /** Whether the dialog form closes after the action ran; the same as [closeOnClick]. */
    val dismissesOnClick: Boolean
        get() = closeOnClick

    /** Runs the action's block. */
    fun callback() = block()
}

/** The name the dispatch notifications give a notification action. */
typealias PlugInNotificationAction = NotificationAction
