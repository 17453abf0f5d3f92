package com.seldezo.ui.overlay

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.UiManager
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.localization.LanguageManager
import com.seldezo.overlay.Overlays
import com.seldezo.platform.OverlayPermissions
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import org.json.JSONArray
import javax.inject.Provider

/**
 * Keeps the list of contacts that have a floating talk button (saved in the config) and runs
 * [OverlayService], which draws them over other apps. The buttons show while the PTT service is in
 * the foreground and no screen of the app is showing, and need the draw-over-apps permission.
 */
class OverlayManager(
    private val context: Context,
    accounts: Accounts,
    private val config: Config,
    private val logger: Logger,
    languageManager: LanguageManager,
    shifts: Provider<Shifts>,
    uiManager: Provider<UiManager>,
    permissions: Lazy<Permissions>,
    pttBus: PttBus,
) : Overlays {
    private val handler = Handler(Looper.getMainLooper())
    private var started = false
    private var appActivity: Activity? = null

    override fun isSupported(): Boolean {
        // Overlay windows of other apps need Android O; Android Go devices do not grant them.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && am?.isLowRamDevice != true
    }

    override fun start() {
        started = true
        updateService()
    }

    override fun stop() {
        started = false
        updateService()
    }

    override fun onActivityResumed(activity: Activity) {
        appActivity = activity
        updateService()
        val owner = activity as? LifecycleOwner ?: return
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_PAUSE) {
                    return
                }
                source.lifecycle.removeObserver(this)
                if (appActivity === activity) {
                    appActivity = null
                }
                // Another screen of the app resuming right after keeps the buttons hidden.
                handler.post { if (appActivity == null) updateService() }
            }
        })
    }

    override fun create(activity: Activity, contact: Contact) {
        val name = contact.getName() ?: return
        val names = loadNames()
        if (!names.contains(name)) {
            names.add(name)
            saveNames(names)
        }
        if (!OverlayPermissions.canDrawOverlays(context)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                logger.logError("(OVERLAY) Can't ask for the overlay permission", e)
            }
        }
        updateService()
    }

    override fun remove(contact: Contact) {
        val names = loadNames()
        if (names.remove(contact.getName())) {
            saveNames(names)
            updateService()
        }
    }

    override fun hasOverlay(contact: Contact): Boolean = loadNames().contains(contact.getName())

    private fun loadNames(): MutableList<String> {
        val array = config.getJsonArray(CONFIG_KEY)
        val names = ArrayList<String>(array.length())
        for (i in 0 until array.length()) {
            names.add(array.optString(i))
        }
        return names
    }

    private fun saveNames(names: List<String>) {
        config.setJsonArray(CONFIG_KEY, JSONArray(names))
    }

    /** Starts the service with the current list, or stops it when nothing is to be drawn. */
    private fun updateService() {
        val names = loadNames()
        val intent = Intent(context, OverlayService::class.java)
        try {
            if (started && isSupported() && names.isNotEmpty() && OverlayPermissions.canDrawOverlays(context)) {
                intent.putStringArrayListExtra(OverlayService.EXTRA_NAMES, ArrayList(names))
                intent.putExtra(OverlayService.EXTRA_HIDDEN, appActivity != null)
                context.startService(intent)
            } else {
                context.stopService(intent)
            }
        } catch (e: Exception) {
            logger.logError("(OVERLAY) Failed to update the overlay service", e)
        }
    }

    companion object {
        private const val CONFIG_KEY = "overlays"
    }
}
