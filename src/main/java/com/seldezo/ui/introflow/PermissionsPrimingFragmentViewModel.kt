package com.seldezo.ui.introflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldezo.R
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import com.seldezo.config.Config
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.core.Permissions
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.introflow.model.PermissionsPrimingItem
import com.seldezo.util.Time
import javax.inject.Inject

/**
 * The permission priming screen: explains the permissions the app asks for, one row each, and
 * reports how the screen ended.
 */
class PermissionsPrimingFragmentViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    @Suppress("UNUSED_PARAMETER") appState: GetActiveAccountUseCase,
    private val permissions: Permissions,
    private val analytics: AnalyticsController,
    private val time: Time,
    @Suppress("UNUSED_PARAMETER") config: Config,
) : ViewModel() {

    private val startTime = time.currentTimeMillis()
    private val featureImage = MutableLiveData(R.mipmap.permission_priming_illustration_light)
    private val greetingTitle = MutableLiveData<String>()
    private val greetingText = MutableLiveData<String>()
    private val permissionItems = MutableLiveData<List<PermissionsPrimingItem>>()
    private val actionButtonText = MutableLiveData<String>()

    private var requiredPermissions: Set<String> = emptySet()
    private var requestedPermissions: Set<String> = emptySet()
    private var grantedPermissions: List<String> = emptyList()

    fun featureImage(): LiveData<Int> = featureImage
    fun greetingTitle(): LiveData<String> = greetingTitle
    fun greetingText(): LiveData<String> = greetingText
    fun permissionItems(): LiveData<List<PermissionsPrimingItem>> = permissionItems
    fun actionButtonText(): LiveData<String> = actionButtonText

    fun getRequiredPermissions(): Set<String> = requiredPermissions

    fun setRequestedPermissions(requested: Set<String>) {
        requestedPermissions = requested
    }

    /** The permissions the app asks for at start, read again since grants change outside the app. */
    fun refreshPermissions() {
        requiredPermissions = permissions.getDefaultPermissions()
    }

    /** One row per permission group still missing; the button says whether anything is left. */
    fun refreshItems() {
        greetingTitle.value = languageManager.getString("permission_priming_title")
        greetingText.value = languageManager.getString("permission_priming_text")
        val missing = permissions.missingPermissions(requiredPermissions)
        permissionItems.value = GROUPS.filter { group -> group.permissions.any { it in missing } }
            .map { group ->
                PermissionsPrimingItem(
                    icon = group.icon,
                    title = languageManager.getString("permission_priming_${group.key}_title"),
                    description = languageManager.getString("permission_priming_${group.key}_text"),
                )
            }
        actionButtonText.value = languageManager.getString(if (missing.isEmpty()) "button_continue" else "permission_priming_allow")
    }

    fun updateGrantedPermissions(granted: List<String>) {
        grantedPermissions = granted
    }

    /** Background location is asked on its own screen once plain location is granted. */
    fun shouldShowLocationTracking(): Boolean =
        permissions.hasLocationPermission() && !permissions.hasBackgroundLocationPermission()

    /** Asked after the microphone request, when the app may ask to ignore battery optimizations. */
    fun shouldRequestBatteryExemption(): Boolean =
        requestedPermissions.any { it in MICROPHONE } && BATTERY_EXEMPTION in grantedPermissions

    fun reportResult(permissionsPrimed: Boolean, onboardingComplete: Boolean, navigationPending: Boolean) {
        analytics.track(
            AnalyticsEvent2("permission_priming")
                .add("primed", permissionsPrimed)
                .add("onboarding_complete", onboardingComplete)
                .add("navigation_pending", navigationPending)
                .add("requested", requestedPermissions.size)
                .add("missing", permissions.missingPermissions(requiredPermissions).size)
                .add("view_time", time.currentTimeMillis() - startTime)
        )
    }

    private class Group(val key: String, val icon: String, val permissions: Set<String>)

    companion object {
        private const val BATTERY_EXEMPTION = "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
        private val MICROPHONE = setOf("android.permission.RECORD_AUDIO", "android.permission.FOREGROUND_SERVICE_MICROPHONE")
        private val GROUPS = listOf(
            Group("microphone", "ic_microphone", MICROPHONE),
            Group("notifications", "ic_notifications", setOf("android.permission.POST_NOTIFICATIONS")),
            Group("bluetooth", "ic_bluetooth", setOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")),
            Group("phone", "ic_phone", setOf("android.permission.READ_PHONE_STATE")),
            Group("storage", "ic_storage", setOf("android.permission.WRITE_EXTERNAL_STORAGE")),
            Group("location", "ic_location", setOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")),
        )
    }
}
