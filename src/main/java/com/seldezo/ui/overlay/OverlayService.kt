package com.seldezo.ui.overlay

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.RecentContact
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.databinding.OverlayBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.overlay.Overlays
import com.seldezo.platform.ClientHolder
import com.seldezo.core.Vibrator
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.util.Time
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Draws the floating talk buttons that [OverlayManager] asks for, one window per contact name,
 * over other apps. Holding a button talks to its contact; dragging moves it. The start intent
 * carries the whole list each time, so buttons no longer listed are removed.
 */
class OverlayService : Hilt_OverlayService() {
    @Inject lateinit var config: Config
    @Inject lateinit var accounts: Accounts
    @Inject lateinit var time: Time
    @Inject lateinit var logger: Logger
    @Inject lateinit var languageManager: LanguageManager
    @Inject lateinit var analytics: Provider<AnalyticsController>
    @Inject lateinit var overlayManager: Overlays
    @Inject lateinit var pttBus: PttBus
    @Inject lateinit var uiManager: UiManager
    @Inject lateinit var displayNames: DisplayNames
    @Inject lateinit var messageManagerProvider: Provider<MessageManager>
    @Inject lateinit var keyProcessorProvider: Provider<PttKeyProcessor>
    @Inject lateinit var vibratorProvider: Lazy<Vibrator>
    @Inject lateinit var recentContactProvider: Provider<RecentContact>
    @Inject lateinit var signInManager: SignInManager
    @Inject lateinit var mainDispatcher: CoroutineDispatcher

    private val buttons = LinkedHashMap<String, OverlayBinding>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val names = intent?.getStringArrayListExtra(EXTRA_NAMES) ?: arrayListOf()
        val hidden = intent?.getBooleanExtra(EXTRA_HIDDEN, false) ?: false
        for (name in ArrayList(buttons.keys)) {
            if (!names.contains(name)) {
                removeButton(name)
            }
        }
        for ((index, name) in names.withIndex()) {
            val binding = buttons[name] ?: addButton(name, index) ?: continue
            binding.root.visibility = if (hidden) View.GONE else View.VISIBLE
        }
        if (buttons.isEmpty()) {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        for (name in ArrayList(buttons.keys)) {
            removeButton(name)
        }
        super.onDestroy()
    }

    private fun windowManager(): WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager

    @SuppressLint("ClickableViewAccessibility")
    private fun addButton(name: String, index: Int): OverlayBinding? {
        val binding = OverlayBinding.inflate(LayoutInflater.from(this))
        binding.text.text = displayNames.getContactDisplayName(findContact(name), name)
        binding.button.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startTalking(name)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopTalking(name)
            }
            false
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        )
        params.gravity = Gravity.TOP or Gravity.START
        // New buttons are stacked down the left edge so they don't cover each other.
        var slot = index
        while (slotTaken(slot * resources.displayMetrics.heightPixels / 8)) slot++
        params.y = slot * resources.displayMetrics.heightPixels / 8
        return try {
            windowManager().addView(binding.root, params)
            buttons[name] = binding
            binding
        } catch (e: Exception) {
            logger.logError("(OVERLAY) Can't show the overlay for $name", e)
            null
        }
    }

    private fun slotTaken(y: Int): Boolean =
        buttons.values.any { (it.root.layoutParams as? WindowManager.LayoutParams)?.y == y }

    private fun removeButton(name: String) {
        val binding = buttons.remove(name) ?: return
        stopTalking(name)
        try {
            windowManager().removeView(binding.root)
        } catch (e: Exception) {
            logger.logError("(OVERLAY) Can't remove the overlay for $name", e)
        }
    }

    private fun findContact(name: String): Contact? = ClientHolder.getClient()?.getContactsDirectory()?.findContactByName(name)

    private fun startTalking(name: String) {
        val contact = findContact(name)
        if (contact == null) {
            logger.logError("(OVERLAY) No contact $name to talk to")
            return
        }
        logger.logInfo("Message begin (overlay)")
        messageManagerProvider.get().startOutgoingMessageTo(ButtonSource.Overlay, null, contact, null, null)
    }

    private fun stopTalking(name: String) {
        val contact = findContact(name) ?: return
        if (messageManagerProvider.get().outgoingMessage == null) return
        logger.logInfo("Message end (overlay)")
        messageManagerProvider.get().stopFor(contact)
    }

    companion object {
        const val EXTRA_NAMES = "com.seldezo.overlay.names"
        const val EXTRA_HIDDEN = "com.seldezo.overlay.hidden"
    }
}
