package com.seldezo.plugins

import com.seldezo.core.images.ReferencedImage

/**
 * An imperative notification API to include content and icons as well as methods to dynamically
 * add "actions" (buttons) to the notification.
 */

interface PlugInNotification {
    /**
     * <p>Marks this notification as visible (or invisible)</p>
     *
     * @param flag `true` if this notification should be visible
     */
    fun setVisible(flag: Boolean)

    /**
     * Returns the primary text lines used for this notification.
     */
    fun getLines(): List<CharSequence>

    /**
     * Sets the primary text lines used for this notification.
     */
    fun setLines(strings: List<CharSequence>)

    /**
     * Returns the "subtitle" (secondary text) of this notification.
     */
    fun getSubtitle(): String? = null

    /**
     * Returns the image assigned to this notification.
     */
    fun getImage(): ReferencedImage

    /**
     * Sets the image of this notification.
     */
    fun setImage(referencedImage: ReferencedImage)

    /**
     * Get the notification priority
     */
    fun getPriority(): Int

    /**
     * Sets the priority level of this notification.
     */
    fun setPriority(priority: Int)

    /**
     * Callback invoked when this notification is dismissed from the view.
     */
    fun getDismissListener(): ((DismissalSource) -> Unit)?

    /**
     * Sets a callback to be invoked when this notification is dismissed from the view.
     */
    fun setDismissListener(dismissListener: ((DismissalSource) -> Unit)?)

    /**
     * <p>Gets the "counter" value for this notification.</p>
     */
    fun getCount(): Int

    /**
     * <p>Sets the counter value for this notification.</p>
     *
     * @param count the count value for this notification
     */
    fun setCount(count: Int)

    /**
     * Returns TRUE if the notification can be dismissed by the user.
     */
    fun isDismissible(): Boolean = true

    /**
     * Reports whether this notification has already been dismissed.
     */
    fun isDismissed(): Boolean

    /**
     * Programmatically dismisses the notification.
     */
    fun dismissWith(dismissal: DismissalSource)

    // ---------------------------------------------------------------------------------------------
    //   Actions
    // ---------------------------------------------------------------------------------------------

    /**
     * <p>Returns the actions for this notification.</p>
     */
    fun getActions(): List<NotificationAction>

    /**
     * <p>Sets the actions for this notification.</p>
     *
     * @param notificationActions the actions to assign
     */
    fun setActions(notificationActions: List<NotificationAction>)

    /**
     * Held apart from getActions(); the dialog activity builds its two buttons from getActions()
     * alone, so this action does not appear there.
     */
    fun getPrimaryAction(): NotificationAction?

    fun setPrimaryAction(action: NotificationAction?)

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
