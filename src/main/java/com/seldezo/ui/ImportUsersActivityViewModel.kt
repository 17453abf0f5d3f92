/*
 * Keeps a single InvitePickerBase for the Import Users screen across activity recreation, choosing
 * its kind from the channel argument on the first request. Later calls reuse it, only rebinding
 * the listener through a WeakReference so the helper does not keep a destroyed activity alive,
 * then refreshing it. The helper is cancelled when the view model is cleared.
 */
package com.seldezo.ui

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import dagger.Lazy
import java.lang.ref.WeakReference
import javax.inject.Inject

/** View model for Import Users screen. */
class ImportUsersActivityViewModel @Inject constructor(
    private val contactInvitationNotificationManagerProvider: Lazy<NotificationQueue>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val languageManagerProvider: Lazy<LanguageManager>,
    private val activeAccountUseCase: GetActiveAccountUseCase,
    private val uiManagerProvider: Lazy<UiManager>
) : ViewModel() {

    private var helper: InvitePickerBase? = null

    /** Returns picker model. */
    fun getOrCreateHelper(
        listener: InvitePickerBase.InviteUpdateListener,
        forChannel: String?,
        filterRecent: Boolean,
        isSignUp: Boolean,
        intent: Intent
    ): InvitePickerBase {
        // Built only once; on later calls forChannel, filterRecent, isSignUp and intent are
        // ignored.
        val helper = this.helper ?: run {
            val helper = when {
                // This special value selects the picker that reads the launch intent; any other
                // non-null value is looked up as a channel name.
                forChannel == "contact_picker_channel" -> {
                    ContactInvitePicker(
                        intent,
                        contactInvitationNotificationManagerProvider,
                        powerManagerProvider,
                        languageManagerProvider,
                        uiManagerProvider
                    )
                }

                forChannel != null -> {
                    // channel is null when there is no active account or no matching channel, and
                    // ChannelInvitePicker then receives null.
                    val channel = activeAccountUseCase()?.contacts?.findChannel(forChannel)
                    ChannelInvitePicker(
                        channel,
                        activeAccountUseCase,
                        contactInvitationNotificationManagerProvider,
                        powerManagerProvider,
                        languageManagerProvider,
                        uiManagerProvider
                    )
                }

                else -> {
                    ContactInviteController(
                        isSignUp,
                        contactInvitationNotificationManagerProvider,
                        powerManagerProvider,
                        languageManagerProvider,
                        uiManagerProvider
                    )
                }
            }

            // Filter and start run only at creation, before the listener is set and the first
            // refresh below runs.
            helper.setFilterRecent(filterRecent)
            helper.start()

            this.helper = helper
            helper
        }

        // Runs on every call so that each new activity instance receives the updates.
        helper.setListener(WeakReference(listener))
        helper.refresh()

        return helper
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels pending work when the screen is gone for good; the helper is not closed here.
        helper?.cancel()
    }
}
