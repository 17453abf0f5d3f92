/*
 * Shows a plugin notification as a dialog. Setting visible to true registers it with the manager
 * and launches PlugInNotificationDialogActivity with its UUID, which is also its subtitle. Setting
 * it to false emits it on observable, unregisters it and calls the dismiss listener with
 * VIA_SELDEZO. Manager and context are held softly, so if the context has been cleared, neither
 * registration nor launch happens.
 */
package com.seldezo.plugins

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.SoftReference
import java.util.UUID

class PlugInNotificationDialog(
    manager: PlugInNotificationManagerImpl,
    context: Context
) : BasePlugInNotification() {

    private val managerRef = SoftReference(manager)

    private val contextRef = SoftReference(context)

    private val subject = PublishSubject.create<PlugInNotificationDialog>()

    val observable: Observable<PlugInNotificationDialog> = subject

    private val id = UUID.randomUUID().toString()

    /**
     * Never set to true in this class, so the manager's activeCount does not count dialogs.
     */
    private var dismissable = false

    override val subtitle: String?
        get() = id

    override val isShown: Boolean
        get() = visible

    override val isDismissible: Boolean
        get() = dismissable

    override var visible = false
        set(value) {
            field = value
            if (field) {
                contextRef.get()?.let { ctx ->
                    managerRef.get()?.addNotification(this)
                    PlugInNotificationDialogActivity.run {
                        launch(ctx, subtitle ?: return@let)
                    }
                }
            } else {
                // Observers are notified first, then the dialog is unregistered and the listener
                // gets VIA_SELDEZO.
                subject.onNext(this)
                dismissWith(PlugInNotification.DismissalSource.VIA_SELDEZO)
            }
        }

    override fun notifyChanged() {
        subject.onNext(this)
    }

    /**
     * Leaves visible unchanged, so a dismissAll from the manager unregisters the dialog without
     * emitting on observable.
     */
    override fun dismissWith(dismissal: PlugInNotification.DismissalSource) {
        managerRef.get()?.removeNotification(this)
        dismissListener?.invoke(dismissal)
    }
}
