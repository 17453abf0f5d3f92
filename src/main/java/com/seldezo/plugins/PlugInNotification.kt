package com.seldezo.plugins

import com.seldezo.core.images.ReferencedImage

/**
 * An imperative notification API to include content and icons as well as methods to dynamically
 * add "actions" (buttons) to the notification.
 */

interface PlugInNotification {
    /**
     * <p>Whether this notification is visible; set it to show or hide the notification.</p>
     */
    var visible: Boolean

    /**
     * The primary text lines used for this notification.
     */
    var lines: List<CharSequence>

    /**
     * Returns the "subtitle" (secondary text) of this notification.
     */
    val subtitle: String?
        get() = null

    /**
     * The image assigned to this notification.
     */
    var image: ReferencedImage?

    /**
     * The notification priority.
     */
    var priority: Int

    /**
     * Callback invoked when this notification is dismissed from the view.
     */
    var dismissListener: ((DismissalSource) -> Unit)?

    /**
     * <p>The "counter" value for this notification.</p>
     */
    var count: Int

    /**
     * Returns TRUE if the notification can be dismissed by the user.
     */
    val isDismissible: Boolean
        get() = true

    /**
     * Whether this notification is shown (its [visible] flag).
     */
    val isShown: Boolean

    /**
     * Programmatically dismisses the notification.
     */
    fun dismissWith(dismissal: DismissalSource)

    // ---------------------------------------------------------------------------------------------
    //   Actions
    // ---------------------------------------------------------------------------------------------

    /**
     * <p>The actions for this notification.</p>
     */
    var actions: List<NotificationAction>

    /**
     * Held apart from actions; the dialog activity builds its two buttons from actions alone, so
     * this action does not appear there.
     */
    var primaryAction: NotificationAction?

    /**
     * The source of the dialog dismissal either by user interaction with Seldezo or through
     * the system (e.g. back button)
     */
    enum class DismissalSource {
        // The dialog activity reports VIA_SYSTEM when its dialog is cancelled by back or an
        // outside touch, and VIA_SELDEZO for button clicks that dismiss and for its own
        // dismissDialog.
        VIA_SYSTEM,
        VIA_SELDEZO
    }
}
