/*
 * Builds the alert settings screen as one list of child view models, grouped under headers for
 * PTT, chat, other alerts, Bluetooth, an optional new-conversations block and system
 * notifications. The list is created once in init from config entries read at construction and is
 * published through itemsLiveData. The screen title is published separately. Lifecycle calls go
 * out to every child: onStart starts and refreshes each one, onStop stops each one, and onCleared
 * disposes them and clears observers on two entries this class holds. Each alert row carries a
 * test action that drives the environment's alerter and does nothing when no alerter is set.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.conversationsplugin.ConversationsPlugIn
import com.seldezo.core.Alerter
import com.seldezo.plugins.PluginRegistry
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

/**
 * launchDetailView is handed unchanged to every alert row. plugInRegistry may be null, and then
 * the new-conversations block is left out.
 */
class SettingsNotificationsViewModel(
    environment: SettingsEnvironment,
    launchDetailView: (String, String) -> Unit,
    plugInRegistry: PluginRegistry?
) : SettingsViewModel<SettingsEnvironment>(environment, true) {
    companion object {
        /**
         * Pairs each vibration code with its label key. The code is what the spinner stores in the
         * config entry and what playVibration turns into a beep pattern. -1 is paired with the
         * none label.
         */
        val vibrationOptions = arrayOf(
            1 to "new_conversations_vibration_short",
            2 to "new_conversations_vibration_rapid",
            3 to "new_conversations_vibration_staccato",
            -1 to "new_conversations_vibration_none"
        )

        /**
         * Values stored in the system notifications setting, each paired with its label key. The
         * array order is the spinner's position order.
         */
        val systemOptions = arrayOf(
            "all" to "system_notifications_all",
            "users" to "system_notifications_users",
            "none" to "system_notifications_none"
        )
    }

    /**
     * Config entries are looked up once here and shared by the rows built in init.
     * visualAlertsInBackground and systemNotificationsSetting are also cleared again by
     * disposeItems.
     */
    private val ctsEnabled = environment.config.ctsAlertEnabled()
    private val ctsExtra = environment.config.ctsAlertExtra()
    private val pttUpEnabled = environment.config.pttUpAlertEnabled()
    private val pttUpOfflineEnabled = environment.config.pttUpOfflineAlertEnabled()
    private val incomingEnabled = environment.config.incomingAlertEnabled()
    private val incomingExtra = environment.config.incomingAlertExtra()
    private val incomingOverEnabled = environment.config.incomingOverAlertEnabled()
    private val chatMessageEnabled = environment.config.chatMessageAlertEnabled()
    private val alertMessageEnabled = environment.config.alertMessageAlertEnabled()
    private val chatMessageExtra = environment.config.chatMessageAlertExtra()
    private val defaultContactEnabled = environment.config.defaultContactAlertEnabled()
    private val errorEnabled = environment.config.errorAlertEnabled()
    private val connectionLostEnabled = environment.config.connectionLostAlertEnabled()
    private val connectionRestoredEnabled = environment.config.connectionRestoredAlertEnabled()
    private val newConversationsEnabled = environment.config.newConversationsAlertEnabled()
    private val visualAlertsInBackground = environment.config.visualAlertsInBackground()
    private val systemNotificationsSetting = environment.config.systemNotifications()
    private val bluetoothDisconnectVibration = environment.config.bluetoothDisconnectVibration()

    private var conversationsPlugin: ConversationsPlugIn? = null

    private val titleLiveData: MutableLiveData<String> = MutableLiveData()
    val title: LiveData<String> = titleLiveData
    /**
     * Written once at the end of init. The lifecycle methods iterate its current value and skip
     * every row while it is null.
     */
    private val itemsLiveData: MutableLiveData<List<SettingsViewModel<SettingsEnvironment>>> = MutableLiveData()

    init {
        // Rows are appended in display order. Each alert row gets its enabled entry, an extra
        // entry (null where that alert has none), its sound entry and a test lambda. The trailing
        // true is passed only on the last row of the PTT, chat and other groups.
        val array = arrayListOf<SettingsViewModel<SettingsEnvironment>>(
            SettingsAlertVolumeViewModel(environment),
            // PTT
            SettingsNotificationsHeaderViewModel(environment, "options_ptt_alerts_title"),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_cts", ctsEnabled, ctsExtra, environment.config.ctsAlertSound()) {
                testCtsAlert(environment)
            }, launchDetailView),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_pttup", pttUpEnabled, null, environment.config.pttUpAlertSound()) {
                testPttUpAlert(environment)
            }, launchDetailView),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_incoming", incomingEnabled, incomingExtra, environment.config.incomingAlertSound()) {
                testIncomingAlert(environment)
            }, launchDetailView),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_incoming_over", incomingOverEnabled,null, environment.config.incomingOverAlertSound()) {
                testIncomingOverAlert(environment)
            }, launchDetailView),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_pttup_offline", pttUpOfflineEnabled, null, environment.config.pttUpOfflineAlertSound()) {
                testPttUpOfflineAlert(environment)
            }, launchDetailView, true),
            // Chat
            SettingsNotificationsHeaderViewModel(environment, "options_chat_alerts_title"),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("options_chat_message", chatMessageEnabled, chatMessageExtra, environment.config.chatMessageAlertSound()) {
                testChatMessageAlert(environment)
            }, launchDetailView),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("options_alert_message", alertMessageEnabled, null, environment.config.alertMessageAlertSound()) {
                testAlertMessageAlert(environment)
            }, launchDetailView, true),
            // Other
            SettingsNotificationsHeaderViewModel(environment, "options_other_alerts_title"),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_default_contact", defaultContactEnabled, null, environment.config.defaultContactAlertSound()) {
                testDefaultContactAlert(environment)
            }, launchDetailView),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_error", errorEnabled, null, environment.config.errorAlertSound()) {
                testErrorAlert(environment)
            }, launchDetailView),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_connection_lost", connectionLostEnabled, null, environment.config.connectionLostAlertSound()) {
                testConnectionLostAlert(environment)
            }, launchDetailView),
            SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_connection_restored", connectionRestoredEnabled, null, environment.config.connectionRestoredAlertSound()) {
                testConnectionRestoredAlert(environment)
            }, launchDetailView, true),
            // Bluetooth
            SettingsSwitchViewModel(environment, bluetoothDisconnectVibration, "bluetooth_disconnect_vibration")
        )
        // The block is added only when a registry was given, it returns a ConversationsPlugIn, and
        // that plugin reports isEnabled2(). The block sits between the Bluetooth switch and the
        // system section.
        plugInRegistry?.getService(ConversationsPlugIn::class.java)?.let {
            if (it.isEnabled2()) {
                // The switch edits newConversationsFeatureEnabled(), and dependsOn ties the alert
                // row and the vibration spinner to that same entry. Picking a different vibration
                // calls playVibration with its code; for example, the staccato entry plays code 3.
                array.addAll(listOf(
                    SettingsNotificationsHeaderViewModel(environment, "new_conversations_alerts_title"),
                    SettingsSwitchViewModel(environment, environment.config.newConversationsFeatureEnabled(), "new_conversations_enable_setting"),
                    SettingsNotificationsItemViewModel(environment, NotificationSettingsItem("alert_new_conversations", newConversationsEnabled, null, environment.config.newConversationsAlertSound()) {
                        testNewConversationAlert(environment)
                    }, launchDetailView).dependsOn(environment.config.newConversationsFeatureEnabled()),
                    SettingsSpinnerViewModel(environment, vibrationOptions, environment.config.newConversationsVibration(), "new_conversations_vibration") {
                        playVibration(environment, it)
                    }.dependsOn(environment.config.newConversationsFeatureEnabled())
                ))
            }
        }
        array.addAll(listOf(
            // System
            SettingsNotificationsHeaderViewModel(environment, "visual_alerts_title"),
            SettingsSwitchViewModel(environment, visualAlertsInBackground, "visual_alerts_in_background"),
            SettingsSpinnerViewModel(environment, systemOptions, systemNotificationsSetting, "system_notifications_title")
        ))
        // Set only after the array is complete, so observers receive the whole list as one value.
        // refresh then fills in the title.
        itemsLiveData.value = array

        refresh()
    }

    /**
     * Each test action forwards to a single alerter call and is skipped when env.alerter is null.
     */
    private fun testCtsAlert(env: SettingsEnvironment) {
        env.alerter?.pause()
    }

    private fun testPttUpAlert(env: SettingsEnvironment) {
        env.alerter?.finish()
    }

    private fun testIncomingAlert(env: SettingsEnvironment) {
        env.alerter?.release()
    }

    private fun testIncomingOverAlert(env: SettingsEnvironment) {
        env.alerter?.prepare()
    }

    private fun testPttUpOfflineAlert(env: SettingsEnvironment) {
        env.alerter?.onStart()
    }

    private fun testChatMessageAlert(env: SettingsEnvironment) {
        env.alerter?.resume()
    }

    private fun testAlertMessageAlert(env: SettingsEnvironment) {
        env.alerter?.onStop()
    }

    private fun testDefaultContactAlert(env: SettingsEnvironment) {
        env.alerter?.onPause()
    }

    private fun testErrorAlert(env: SettingsEnvironment) {
        env.alerter?.dismiss()
    }

    private fun testConnectionLostAlert(env: SettingsEnvironment) {
        env.alerter?.onResume()
    }

    private fun testConnectionRestoredAlert(env: SettingsEnvironment) {
        env.alerter?.initialize()
    }

    private fun testNewConversationAlert(env: SettingsEnvironment) {
        // Reads the stored vibration code when the row is tested, so it follows the current
        // spinner choice rather than a value captured in init.
        env.alerter?.setPattern(env.config.newConversationsVibration().value)
    }

    private fun playVibration(env: SettingsEnvironment, vibration: Int) {
        env.alerter?.setBeepPattern(Alerter.BeepPattern.fromCode(vibration))
    }

    /**
     * Disposes every row, then clears observers on the two entries this class reads directly. It
     * is called only from onCleared, after the parent's cleanup.
     */
    private fun disposeItems() {
        itemsLiveData.value?.forEach { it.dispose() }
        visualAlertsInBackground.clearObservers()
        systemNotificationsSetting.clearObservers()
    }

    override fun refresh() {
        // Refreshing here only updates the title; the rows are refreshed from onStart.
        updateTexts()
    }

    override fun updateTexts() {
        titleLiveData.value = localize("options_alerts")
    }

    override fun onCleared() {
        super.onCleared()
        disposeItems()
    }

    fun getItems(): MutableLiveData<List<SettingsViewModel<SettingsEnvironment>>> = itemsLiveData

    override fun onStop() {
        super.onStop()
        itemsLiveData.value?.forEach {
            it.onStop()
        }
    }

    override fun onStart() {
        super.onStart()
        // Each row is started and then refreshed, so it re-reads its config values every time the
        // screen starts. The spinner and switch rows register their config observers in their own
        // onStart.
        itemsLiveData.value?.forEach {
            it.onStart()
            it.refresh()
        }
    }
}
