package com.seldezo.client.core

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import com.seldezo.accounts.TokenType
import com.seldezo.client.core.events.ContactListEvent2
import com.seldezo.core.CoreServices
import com.seldezo.core.R
import com.seldezo.customtabs.CustomTabs
import com.seldezo.customtabs.CustomTabsError
import com.seldezo.customtabs.CustomTabsEvents
import com.seldezo.customtabs.DefaultCustomTabs
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.Server
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.Clickify
import com.seldezo.ui.DiagnosticInfoActivity
import com.seldezo.ui.PopupDialog
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersActivity
import com.seldezo.util.TextUtils2
import com.seldezo.flags.DebugFlags
import com.seldezo.flags.ExternalConfig
import com.seldezo.flags.ExternalConfigSetup
import dagger.Lazy
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject

/** Class for implementing the debug menu actions. */
@Singleton
class DebugMenuActions @Inject constructor(
    private val networkEnvironment: Lazy<NetworkCoreEnvironment>,
    private val externalConfigSetup: Optional<ExternalConfigSetup>,
    private val pttBus: Lazy<PttBus>,
    private val server: Lazy<Server>
) {

    /** The contact list of the signed-in network, which holds its trial and billing state. */
    private val contacts get() = CoreServices.getMessageEnvironment().contactList

    /**
     * Process-wide switches; the override lives only in memory, so it is false again after a
     * process restart.
     */
    companion object {
        /**
         * Plan value passed to the trial calls when the account has no saved password.
         */
        private const val DEFAULT_PLAN = 7

        private var overrideFlag = false

        /** Forces the debug menu on or off regardless of the flag. */
        @JvmStatic
        fun setOverride(value: Boolean) {
            overrideFlag = value
        }

        /**
         * Tells whether the debug menu is enabled.
         * If the override is enabled always returns true.
         * Otherwise returns the value of the debug menu flag.
         */
        @JvmStatic
        val isEnabled: Boolean get() = overrideFlag || DebugFlags.DEBUG_MENU.get()

        /**
         * Pushes the current debug history flag to the external config; runs only when a setup is
         * present.
         */
        private fun applyDebugHistory(it: ExternalConfig) {
            it.update(DebugFlags.DEBUG_HISTORY)
        }

        private fun applyAnalyticsDebug(it: ExternalConfig) {
            it.update(DebugFlags.ANALYTICS_DEBUG)
        }

        /**
         * The last two parameters exist only to match the dialog button callback. The dialog is
         * dismissed whether or not the copy succeeded.
         */
        private fun copyFirebaseIdToClipboard(
            activity: Activity,
            firebaseId: String,
            dialog: Dialog,
            @Suppress("UNUSED_PARAMETER") di: DialogInterface,
            @Suppress("UNUSED_PARAMETER") i: Int
        ) {
            if (!ViewUtils.copyToClipboard(activity, firebaseId)) {
                CoreServices.accessors.uiManager.showMessage("Failed to save the token in the clipboard!")
            }
            dialog.dismiss()
        }
    }

    /** Resets default profiles. */
    fun resetProfiles() {
        // Without a client nothing is sent and no message is shown.
        ClientHolder.client()?.let {
            it.sendSessionState()
            CoreServices.accessors.uiManager.showMessage("Profiles were reset!")
        }
    }

    /** Signs out and sets the back-end host to the beta work server. */
    fun useBetaWorkServer() {
        // Opens a new SSO account bound to the beta host instead of changing the current one.
        val a = CoreServices.accessors
        a.uiManager.selectAccount(
            a.accounts.createWithToken(null, null, "testnet.beta.company.example", null, null, TokenType.Sso) ?: return
        )
    }

    /** Signs out and sets the back-end host to the work server. */
    fun useWorkServer() {
        val a = CoreServices.accessors
        a.uiManager.selectAccount(
            a.accounts.createWithToken(null, null, "testnet.company.example", null, null, TokenType.Sso) ?: return
        )
    }

    /** Sets all keep alive interval values to 5 seconds. */
    fun applyShortKeepAliveIntervals() {
        val a = CoreServices.accessors
        val config = a.config
        val account = a.accounts.current()
        val currentConfig: JSONObject
        // If the server config is absent or does not parse as a JSON object, the method stops here
        // and no override is applied.
        try {
            currentConfig = JSONObject(account.configJson?.toString() ?: "")
        } catch (_: JSONException) {
            a.uiManager.showMessage("Token verification enforce failed!")
            return
        }

        // This is the same object that was just parsed, so the keys are written straight into the
        // parsed copy of the server config.
        val testConfig = currentConfig
        testConfig.put("snkaInterval", 5)
        testConfig.put("snkaIntervalWiFi", 5)
        testConfig.put("verifyTokenInterval", 5)
        // The override is installed before onTimeout so that anything the client does from there
        // sees the new values.
        config.overrideNetworkConfig(testConfig)
        ClientHolder.client()?.onTimeout()

        a.uiManager.showMessage("Token verification and TCP keep alive intervals were set to 5 seconds!")
    }

    /** Invalidates the current token. */
    fun invalidateToken() {
        val supernodes = networkEnvironment.get().supernodes
        val a = CoreServices.accessors
        var invalidated = false
        // The update is tried only when signed in and the account's timezone value is non-empty.
        // Every other path, including a failed update, ends in the single failure message below.
        if (a.signInManager.isSignedIn()) {
            val username = a.accounts.current().timezone
            TextUtils2.emptyToNull(username)?.let {
                val name = supernodes.getSupernodeName()
                // A missing supernode name is passed as an empty string.
                if (server.get().updateToken(name ?: "", a.crypto.md5hex(username))) {
                    a.uiManager.showMessage("Token was invalidated!")
                    invalidated = true
                    CheckLinkForAsset3(a.networkCoreEnvironment,
                        supernodes, a.accounts.current().timezone).start(null)
                }
            }
        }
        if (!invalidated) {
            a.uiManager.showMessage("Token was not invalidated!")
        }
    }

    /** Sets all keep alive interval values to those received from the server. */
    fun resetIntervalsToDefaults() {
        val a = CoreServices.accessors
        // A null server config is passed through as it is.
        a.config.overrideNetworkConfig(a.accounts.current().configJson)
        ClientHolder.client()?.onTimeout()
        a.uiManager.showMessage("Token verification and TCP keep alive intervals were set to default values!")
    }

    /** Returns true if the user has modified the keep alive interval values. */
    fun hasModifiedIntervals(): Boolean {
        val a = CoreServices.accessors
        // This compares string forms, so equal content serialized in a different key order counts
        // as modified. With no server config the right side is null, so the result is always true.
        return a.config.networkConfig()
            .toString() != a.accounts.current().configJson?.toString()
    }

    /** Makes the connection unreliable. */
    fun simulateUnreliableConnection() {
        // Does nothing while a connection attempt is in progress.
        if (!server.get().isConnecting) {
            server.get().setPaused(true)
            val a = CoreServices.accessors
            NetworkRefreshTask(a.networkCoreEnvironment).start(null)
            a.uiManager.showMessage("Connection is now unreliable!")
        }
    }

    /** Expires trial in 5 seconds. */
    fun expireTrialSoon() {
        val a = CoreServices.accessors
        val account = a.accounts.current()
        contacts.updateNetworkState(true, true, true)
        // The time passed is one day back plus 5 s. For example, now = 90,000,000 ms gives
        // 90,000,000 − 86,400,000 + 5,000 = 3,605,000.
        val nowMinus24Hours = a.time.now() - TimeUnit.DAYS.toMillis(1)
        val in5Seconds = nowMinus24Hours + TimeUnit.SECONDS.toMillis(5)
        account.setTrialNetwork(true, if (account.isPasswordSaved)
            account.maxContacts
        else DEFAULT_PLAN, in5Seconds)
        Toast.makeText(a.context, "Trial day will end in 5 seconds",
            Toast.LENGTH_SHORT).show()
    }

    /** Decreases trial days left. */
    fun decreaseTrialDays() {
        val a = CoreServices.accessors
        val account = a.accounts.current()
        contacts.updateNetworkState(true, true, true)
        // With a saved password the account keeps its version, and expiry moves one day earlier
        // (expiryTime − 86,400,000 ms). Otherwise it gets DEFAULT_PLAN and expires now.
        val expiryTime = account.expiryTime
        val version = account.version
        val isPasswordSaved = account.isPasswordSaved
        val now = a.time.now()
        val isTrial = true
        account.setTrialNetwork(isTrial, if (isPasswordSaved) version else DEFAULT_PLAN,
            if (isPasswordSaved) (expiryTime - TimeUnit.DAYS.toMillis(1)) else now)
        // This is read after setTrialNetwork, so the toast shows the updated value.
        val newVersion = account.maxContacts
        Toast.makeText(a.context, "Trial days have been decreased to $newVersion!",
            Toast.LENGTH_SHORT).show()
    }

    /** Simulates bill via google play state. */
    fun billViaGooglePlay() {
        val a = CoreServices.accessors
        // Nothing changes when the IAP client has no username.
        val username = a.iapClient.username ?: return
        val account = a.accounts.current()
        contacts.updateNetworkState(false, true, true)
        contacts.updateNetworkIap(true, false, "android", username)
        account.setTrialNetwork(false, 0, 0L)
        // Posted after all account changes so that listeners read the final state.
        pttBus.get().post(ContactListEvent2())
        Toast.makeText(a.context, "Network is billed though Google Play!",
            Toast.LENGTH_SHORT).show()
    }

    /** Converts the trial to paid. */
    fun convertTrialToPaid() {
        val a = CoreServices.accessors
        val account = a.accounts.current()
        contacts.updateNetworkIap(false, false, null, null)
        contacts.updateNetworkState(false, true, false)
        account.setTrialNetwork(false, 8, 0L)
        pttBus.get().post(ContactListEvent2())
        Toast.makeText(a.context, "Trial has been converted to paid!",
            Toast.LENGTH_SHORT).show()
    }

    /** Toggles the debug history flag. */
    fun toggleDebugHistory() {
        // The local flag flips first. Without an external config setup, only the local value
        // changes.
        DebugFlags.DEBUG_HISTORY.setValue2(!DebugFlags.DEBUG_HISTORY.get())
        externalConfigSetup.ifPresent {
            it.withConfig(::applyDebugHistory)
        }
    }

    /** Allows the user to enable transcriptions. */
    fun toggleTranscriptions() {
        with (CoreServices.accessors.config.transcriptions()) {
            // A set value is reset rather than set to false, so the toggle moves between "unset"
            // and "true". The label below follows the same test.
            if (isSet()) {
                reset()
            } else {
                value = true
            }
        }
    }

    val transcriptionsLabel: String get() = if (CoreServices.accessors.config.transcriptions().isSet())
        "Reset transcriptions" else "Enable transcriptions"

    /** Toggles the analytics debug flag. */
    fun toggleAnalyticsDebug() {
        DebugFlags.ANALYTICS_DEBUG.setValue2(!DebugFlags.ANALYTICS_DEBUG.get())
        externalConfigSetup.ifPresent {
            it.withConfig(::applyAnalyticsDebug)
        }
    }

    /** Resets the Emergency Dispatch upsell audio button. */
    fun resetEmergencyUpsell() {
        val a = CoreServices.accessors
        val account = a.accounts.current()
        val now = a.time.now()
        // The time is stamped before the button is unhidden.
        com.seldezo.ui.emergencyUpsell.domain.SaveEmergencyUpsellTime().execute(account, now)
        com.seldezo.ui.emergencyUpsell.domain.SaveEmergencyUpsellHidden().execute(account, false)
        Toast.makeText(a.context, "Emergency upsell button will be shown again",
            Toast.LENGTH_SHORT).show()
    }

    /** Expires the Emergency Dispatch upsell audio button. */
    fun expireEmergencyUpsell() {
        val a = CoreServices.accessors
        val account = a.accounts.current()
        com.seldezo.ui.emergencyUpsell.domain.ExpireEmergencyUpsell().execute(account)
        Toast.makeText(a.context, "Emergency upsell button will expire in 5 minutes",
            Toast.LENGTH_SHORT).show()
    }

    /** Used for MDM testing. Changes the credentials used by the MDM. */
    fun switchToBetaMdm() {
        val a = CoreServices.accessors
        // All three MDM variants use the same decoded value and differ only in the host.
        val hash = a.crypto.decode("VWVYOUosTFVGUg==")
        a.mdmConfigManager.applyConfig("mdm", TextUtils2.toText(hash), "devices.beta.company.example", null, null)
    }

    /** Used for MDM testing. Changes the credentials used by the MDM. */
    fun switchToMdmProduction() {
        val a = CoreServices.accessors
        val hash = a.crypto.decode("VWVYOUosTFVGUg==")
        a.mdmConfigManager.applyConfig("mdm", TextUtils2.toText(hash), "devices.company.example", null, null)
    }

    /** Used for MDM testing. Changes the credentials used by the MDM. */
    fun switchToMdmStage() {
        val a = CoreServices.accessors
        val hash = a.crypto.decode("VWVYOUosTFVGUg==")
        a.mdmConfigManager.applyConfig("mdm", TextUtils2.toText(hash), "devices.stage.company.example", null, null)
    }

    /** Used for MDM testing. Changes the host used by the MDM. */
    fun useBetaHost() {
        val a = CoreServices.accessors
        // Passing only the host argument. The credentials and sign-in addresses are given as null.
        a.mdmConfigManager.applyConfig(null, null,
            "testnet.beta.company.example", null, null)
    }

    /** Used for MDM testing. Changes the host used by the MDM. */
    fun useProductionHost() {
        val a = CoreServices.accessors
        a.mdmConfigManager.applyConfig(null, null,
            "testnet.company.example", null, null)
    }

    /** Used for MDM testing. Changes the sign-in addresses used by the MDM. */
    fun useBetaCustomerAuth() {
        val a = CoreServices.accessors
        a.mdmConfigManager.applyConfig(
            null, null, null,
            "https://login.beta.client.company.example/sso",
            "https://login.beta.client.company.example/sso/exit")
    }

    /** Used for MDM testing. Changes the sign-in addresses used by the MDM. */
    fun useCustomerAuth() {
        val a = CoreServices.accessors
        a.mdmConfigManager.applyConfig(null, null, null,
            "https://login.client.company.example/sso",
            "https://login.client.company.example/sso/exit")
    }

    /** Used for MDM testing. Changes the sign-in addresses used by the MDM. */
    fun useStageCustomerAuth() {
        val a = CoreServices.accessors
        a.mdmConfigManager.applyConfig(null, null, null,
            "https://login.stage.client.company.example/sso",
            "https://login.stage.client.company.example/sso/exit")
    }

    /** Used for MDM testing. Changes the host used by the MDM. */
    fun useStageHost() {
        val a = CoreServices.accessors
        a.mdmConfigManager.applyConfig(null, null,
            "testnet.stage.company.example", null, null)
    }

    /** Simulates broken TCP connections. */
    fun simulateBrokenConnection() {
        if (server.get().isSecure) {
            CoreServices.accessors.uiManager.showMessage("Connection is now broken!")
        }
    }

    /** Starts an IAP purchase flow.*/
    fun launchPurchaseFlow() {
        val a = CoreServices.accessors
        // With no top activity no purchase starts. A missing username is passed as an empty
        // string.
        var activity: Activity? = a.uiManager.getTopActivity()
        if (activity != null) {
            a.iapClient.startPurchase(activity, a.iapClient.username ?: "")
        }
    }

    /** Starts an IAP billing flow.*/
    fun showSubscriptionManagement() {
        val a = CoreServices.accessors
        var activity : Activity? = a.uiManager.getTopActivity()
        if (activity != null) {
            a.iapClient.startBilling(activity)
        }
    }

    /** Checks if test server is enabled. */
    val isTestServerEnabled: Boolean get() = CoreServices.accessors.mdmConfigManager.isConfigured

    /** Loads the website into a Chrome Custom Tab. */
    fun openWebsite() {
        val a = CoreServices.accessors
        var activity : Activity? = a.uiManager.getTopActivity()
        if (activity != null) {
            val tabs: CustomTabs = DefaultCustomTabs(a.context, a.logger)
            // The tab is closed from whichever callback fires, success or failure.
            tabs.open("https://www.company.example", activity, object : CustomTabsEvents {
                override fun onNavigated(url: String) {
                    CoreServices.accessors.uiManager.showMessage("Successfully loaded $url.")
                    tabs.close()
                }

                override fun onClosed(url: String) {
                    tabs.release()
                }

                override fun onFailed(url: String, error: CustomTabsError) {
                    CoreServices.accessors.uiManager.showMessage("Failed to load $url ($error).")
                    tabs.close()
                }
            })
        }
    }

    /** Displays the diagnostic info activity. */
    fun openDiagnosticInfo() {
        val a = CoreServices.accessors
        val intent = Intent(a.context, DiagnosticInfoActivity::class.java)
        val activity: Activity? = a.uiManager.getTopActivity()
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            a.context.startActivity(intent)
        }
    }

    /** Immediately initiates TCP reconnect attempt. */
    fun simulateReconnect() {
        if (server.get().isPaused) {
            CoreServices.accessors.uiManager.showMessage("Reconnect initiated!")
        }
    }

    /** Clears all MdmConfigManager overrides. */
    fun clearServerOverrides() {
        // All five values are null.
        CoreServices.accessors.mdmConfigManager.applyConfig(null, null, null, null, null)
    }

    /** Shows current Firebase ID in a dialog. */
    fun showFirebaseIdDialog(activity: Activity) {
        // A missing ID is shown as an empty text and copied as an empty string.
        val firebaseId = CoreServices.accessors.config.firebaseId().currentValue() ?: ""
        val contentView = activity.layoutInflater.inflate(R.layout.dialog_text, null)
        val text = contentView.findViewById<TextView?>(R.id.message)
        if (text != null) {
            text.text = firebaseId
            // Selectable so the ID can also be copied by hand.
            text.setTextIsSelectable(true)
        }
        val popup: PopupDialog = object : PopupDialog(true, true, true) {
            override fun onShow() {
                val dialog = dialog
                val dialogContentView: TextView? = dialog?.window
                    ?.findViewById(android.R.id.message)
                Clickify.setLinkMovement(dialogContentView)
            }
        }
        // The dialog is created before the button is added so that the button handler can capture
        // and dismiss it.
        val dialog = popup.createDialog(activity, "Firebase ID", contentView)
        popup.addSecondaryButton("Copy & close", null) {
            di, i -> copyFirebaseIdToClipboard(activity, firebaseId, dialog, di, i)
        }
        dialog.show()
    }

    /** Opens the Link Invite coworkers activity manually. */
    fun openLinkInviteCoworkers() {
        val a = CoreServices.accessors
        val intent = Intent(a.context, LinkInviteCoworkersActivity::class.java)
        // This always starts from the application context, so the new-task flag is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        a.context.startActivity(intent)
    }

}
