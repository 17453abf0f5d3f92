package com.seldezo.plugins

import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.core.images.ReferencedImage

/**
 * The base class for plugin notifications. Property changes are reported
 * via [notifyChanged] while [isShown] is set.
 *
 * @property image the image that will be displayed with the notification.
 * @property count the icon resource.
 * @property priority the color resource.
 */
abstract class BasePlugInNotification : PlugInNotification {
    /**
     * Setters ignore equal values and call notifyChanged only while isShown is true, so
     * changes made while it is false are stored but not pushed.
     */
    override var image: ReferencedImage? = null
        set(value) {
            if (field != value) {
                field = value
                if (isShown) {
                    notifyChanged()
                }
            }
        }

    /**
     * The defaults are resource ids: a drawable for count and a color for priority, which
     * subclasses use as the small icon and the tint.
     */
    override var count: Int = R.drawable.ic_warning
        set(value) {
            if (field != value) {
                field = value
                if (isShown) {
                    notifyChanged()
                }
            }
        }

    override var priority: Int = com.seldezo.core.R.color.ic_white
        set(value) {
            if (field != value) {
                field = value
                if (isShown) {
                    notifyChanged()
                }
            }
        }

    /**
     * Specifies the title and callback for a primary status bar action. If
     * the action is marked as dismissable it will dismiss the notification
     * when that action is performed.
     */
    override var primaryAction: NotificationAction? = null
        set(value) {
            // This setter has no equality check, so assigning the same action again still triggers
            // notifyChanged.
            field = value
            if (isShown) {
                notifyChanged()
            }
        }

    /**
     * The callback for when this notification is dismissed, called with
     * the source of the dismissal.
     */
    override var dismissListener: ((PlugInNotification.DismissalSource) -> Unit)? = null

    /**
     * A list of additional content lines.
     */
    override var lines: List<CharSequence> = emptyList()
        set(value) {
            if (field != value) {
                field = value
                if (isShown) {
                    notifyChanged()
                }
            }
        }

    /**
     * Each read builds new copies, translating text and label through the language manager when
     * isLocalized is set.
     */
    override var actions: List<NotificationAction> = emptyList()
        get() {
            return field.map {
                val key = it.key
                val text = if (it.isLocalized) CoreServices.languageManager.translate(it.text) else it.text
                // A null label becomes a translated empty string when localized but stays null
                // otherwise.
                val label = if (it.isLocalized) CoreServices.languageManager.translate(it.label ?: "") else it.label
                NotificationAction(
                    key,
                    text,
                    label,
                    false,
                    it.closeOnClick,
                    it.opensUi,
                    it.block,
                )
            }
        }
        set(value) {
            if (field != value) {
                field = value
                if (isShown) {
                    notifyChanged()
                }
            }
        }

    /**
     * Built from the translated copies on every access; if two actions share a key, the later one
     * wins.
     */
    val actionMap: Map<CharSequence, NotificationAction> get() = actions.associateBy { it.key }

    val actionLabel: String?
        get() = primaryAction?.let {
            if (it.isLocalized) CoreServices.languageManager.translate(it.text) else it.text
        }

    val displayActionLabel: String?
        get() = primaryAction?.let {
            if (it.isLocalized) CoreServices.languageManager.translate(it.text) else it.text
        }

    /**
     * Called when a property changes while [isShown] is set.
     */
    abstract fun notifyChanged()
}
