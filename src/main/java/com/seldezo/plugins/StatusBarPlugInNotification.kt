/*
 * Shows a plugin notification in the Android status bar. Setting visible to true registers it with
 * the manager, creates a builder once with an id from a shared counter, fills it through
 * notifyChanged and shows it. Setting it to false unregisters it, hides the builder and disposes
 * its click registrations. Each rebuild registers click handlers with an ActionRouter under string
 * keys and turns them into PendingIntents.
 */
package com.seldezo.plugins

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.seldezo.core.CoreServices
import com.seldezo.ui.ProxyActivity
import com.seldezo.ui.notifications.NotificationBuilderBase
import com.seldezo.ui.notifications.NotificationIconReceiver
import com.seldezo.util.ActionRouter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.SoftReference

/**
 * A plugin notification shown in the status bar.
 */
class StatusBarPlugInNotification(
    manager: PlugInNotificationManagerImpl,
    private val statusBarNotificationChannelId: String,
) : BasePlugInNotification() {
    private val managerRef = SoftReference(manager)
    /**
     * Created once on first show and kept after hiding, so later shows reuse the same id.
     */
    private var builder: NotificationBuilderBase? = null
    /**
     * Router registrations from the last notifyChanged, disposed before each rebuild and on
     * hiding.
     */
    private var pendingActions: Disposable? = null

    private val lock = Any()

    /**
     * isShown follows visible, so the base setters push changes only while the notification is
     * shown.
     */
    override val isShown get() = visible

    override var visible = false
        set(value) {
            // No equality check: assigning true again re-adds (the set keeps one entry), rebuilds
            // and shows again.
            field = value

            if (field) {
                managerRef.get()?.addNotification(this)

                synchronized(lock) {
                    if (builder == null) {
                        builder = NotificationBuilderBase.create(
                            CoreServices.appContext,
                            nextId,
                            statusBarNotificationChannelId,
                        )
                    }
                }

                // Runs after the field is set, so isShown is true and the builder gets its content
                // and intents before show.
                notifyChanged()

                builder?.show()
            } else {
                managerRef.get()?.removeNotification(this)
                builder?.hide()
                pendingActions?.dispose()
                pendingActions = null
            }
        }

    /**
     * Reports the given source; a swipe from the status bar goes through handleCancelClick
     * instead, which reports VIA_SYSTEM.
     */
    override fun dismissWith(dismissal: PlugInNotification.DismissalSource) {
        visible = false
        dismissListener?.invoke(dismissal)
    }

    override fun notifyChanged() {
        pendingActions?.dispose()

        if (isShown) {
            val context = CoreServices.appContext
            builder?.let { b ->
                b.setTitle(displayActionLabel).setText(actionLabel)
                b.setLines(lines).setAutoCancel(true).setOnlyAlertOnce(true)
                // count is used as the small icon resource and priority as a color resource,
                // resolved to a color here.
                b.setSmallIcon(count).setLargeIcon(image).setColor(ContextCompat.getColor(context, priority))
                val disposable = CompositeDisposable()
                primaryAction?.let { action ->
                    getFilter(action.opensUi).run {
                        // register returns a pair: first becomes the PendingIntent, second is a
                        // Disposable that undoes the registration. A key looks like
                        // <package>::com.seldezo.plugins.StatusBarPlugInNotification::<channel
                        // id>::action:: with an empty action part.
                        val registration = register(buildKey("action", context, b, "")) { ctx, intent ->
                            handleActionClick(action, this@StatusBarPlugInNotification, ctx, intent)
                        }
                        b.setContentIntent(toPendingIntent(registration.first))
                        disposable.add(registration.second)
                    }
                }
                // A delete intent is set only when a dismiss listener exists.
                dismissListener?.let {
                    getFilter(false).run {
                        val registration = register(buildKey("cancel", context, b, "")) { ctx, intent ->
                            handleCancelClick(this@StatusBarPlugInNotification, ctx, intent)
                        }
                        b.setDeleteIntent(toPendingIntent(registration.first))
                        disposable.add(registration.second)
                    }
                }

                val compatActions = mutableListOf<NotificationCompat.Action>()
                // actions returns copies already translated with isLocalized false, so action.text
                // is shown as is.
                for (action in actions) {
                    getFilter(action.opensUi).run {
                        // The action key ends the router key, so actions with the same key get the
                        // same router key.
                        val registration = register(buildKey("other", context, b, action.key)) { ctx, intent ->
                            handleOtherClick(action, this@StatusBarPlugInNotification, ctx, intent)
                        }
                        compatActions.add(NotificationCompat.Action(null, action.text, toPendingIntent(registration.first)))
                        disposable.add(registration.second)
                    }
                }
                b.setActions(compatActions)
                pendingActions = disposable
            }
        }
    }

    private val pendingIntentFlags get() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    /**
     * Returns the internal action filter suitable for this notification.
     */
    private fun getFilter(opensUi: Boolean): ActionRouter {
        return if (opensUi) {
            // Actions that open UI route through ProxyActivity.PROXY_LAUNCHER; others go through
            // the broadcast helper.
            ProxyActivity.PROXY_LAUNCHER
        } else {
            NotificationIconReceiver.broadcastHelper
        }
    }

    /**
     * Builds an action filter key for this notification.
     */
    private fun buildKey(suffix: String, context: Context, notification: NotificationBuilderBase, action: String): String = "${context.packageName}::${StatusBarPlugInNotification::class.java.name}::${notification.channelId}::${suffix}::${action}"

    companion object {
        private var counter = 32768

        private val counterLock = Any()

        /**
         * Returns the next value of the shared counter used when creating notification builders.
         */
        private val nextId: Int
            get() = synchronized(counterLock) {
                // Incremented before reading, so the first id is 32769, the next 32770, shared by
                // all instances.
                counter++
                counter
            }

        /**
         * Handles notification action clicks.
         */
        private fun handleActionClick(
            action: NotificationAction,
            owner: StatusBarPlugInNotification,
            context: Context,
            intent: Intent,
        ) {
            // closeOnClick hides the notification, disposing its registrations, before the block
            // runs.
            if (action.closeOnClick) {
                owner.visible = false
            }
            action.block()
        }

        /**
         * Handles notification other action clicks.
         */
        private fun handleOtherClick(
            action: NotificationAction,
            owner: StatusBarPlugInNotification,
            context: Context,
            intent: Intent,
        ) {
            if (action.closeOnClick) {
                owner.visible = false
            }
            action.block()
        }

        /**
         * Handles notification cancel button clicks.
         */
        private fun handleCancelClick(
            owner: StatusBarPlugInNotification,
            context: Context,
            intent: Intent,
        ) {
            // Hides without dismissWith, then tells the listener the system dismissed it.
            owner.visible = false
            owner.dismissListener?.invoke(PlugInNotification.DismissalSource.VIA_SYSTEM)
        }
    }
}
