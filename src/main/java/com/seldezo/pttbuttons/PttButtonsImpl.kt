package com.seldezo.pttbuttons

import com.seldezo.accounts.Account
import com.seldezo.config.Config
import com.seldezo.contacts.ContactList
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.PttButtonManagerImpl
import com.seldezo.platform.buttons.BluetoothLeButton
import com.seldezo.platform.buttons.BluetoothSppButton
import com.seldezo.platform.buttons.ConnectedHeadsetPttButton
import com.seldezo.platform.buttons.HardwareButton
import com.seldezo.platform.buttons.ScreenButton
import com.seldezo.platform.buttons.UsbPttButton
import dagger.Lazy
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

/**
 * The PTT buttons the user has registered, kept in the config as JSON (entry "pttButtons": the
 * buttons, the identifiers of blacklisted buttons and whether USB buttons are on). Buttons are
 * matched by identifier (for Bluetooth buttons, the device address); a blacklisted button is
 * ignored until it is taken off the list.
 */
class PttButtonsImpl @Inject constructor(
    private val config: Config,
    private val logger: Logger,
    private val diagnostics: Lazy<Diagnostics>
) : PttButtons {

    private val registered = ArrayList<PttButton>()
    private val blacklist = LinkedHashSet<String>()
    private var loaded = false
    private var dirty = false
    private var usbEnabled = true
    private var accountId: String? = null
    private var listener: (() -> Unit)? = null
    private var detecting = false
    private var changedWhileDetecting = false

    private val storage get() = config.entry(CONFIG_KEY, "")

    @Synchronized
    override fun reset() {
        registered.clear()
        blacklist.clear()
        loaded = false
        dirty = false
        accountId = null
    }

    /** Reads the stored buttons and attaches each one's contacts of the account. */
    override fun load(account: Account, contactList: ContactList) {
        synchronized(this) {
            reset()
            // The talk screen's own button is always there; a stored one (with its settings) takes its place.
            registered.add(screenButton())
            accountId = account.networkName
            val text = storage.value
            if (text.isNotEmpty()) {
                try {
                    readJson(JSONObject(text))
                } catch (e: JSONException) {
                    logger.logError("(BUTTONS) Stored buttons could not be read", e)
                    diagnostics.get().logException(e)
                }
            }
            val id = accountId
            if (id != null) {
                registered.forEach { it.attachAccount(id, contactList) }
            }
            loaded = true
        }
        notifyChanged()
    }

    private fun readJson(json: JSONObject) {
        val parser = PttButtonManagerImpl()
        val list = json.optJSONArray(KEY_BUTTONS) ?: JSONArray()
        for (i in 0 until list.length()) {
            val item = list.optJSONObject(i) ?: continue
            val button = parser.parseButton(item)
            if (button == null) {
                logger.logWarning("(BUTTONS) Skipping a stored button of type ${item.optString("type")}")
                continue
            }
            if (button.getType() == ButtonSource.Screen) registered.removeAll { it.getType() == ButtonSource.Screen }
            registered.add(button)
        }
        val black = json.optJSONArray(KEY_BLACKLIST) ?: JSONArray()
        for (i in 0 until black.length()) {
            black.optString(i).takeIf { it.isNotEmpty() }?.let { blacklist.add(it) }
        }
        usbEnabled = json.optBoolean(KEY_USB, true)
    }

    @Synchronized
    override fun save() {
        val list = JSONArray()
        registered.forEach { list.put(it.toJson()) }
        val json = JSONObject()
            .put(KEY_BUTTONS, list)
            .put(KEY_BLACKLIST, JSONArray(blacklist.toList()))
            .put(KEY_USB, usbEnabled)
        storage.value = json.toString()
        dirty = false
    }

    @Synchronized
    override fun isDirty(): Boolean = dirty

    override fun refresh() = notifyChanged()

    @Synchronized
    override fun isLoaded(): Boolean = loaded

    /** Some button can be used on this device. */
    @Synchronized
    override fun isSupported(): Boolean = registered.any { it.isSupported() && !isBlacklistedLocked(it) }

    @Synchronized
    override fun isAvailable(): Boolean = loaded

    override val buttons: List<PttButton>
        @Synchronized get() = registered.filter { !isBlacklistedLocked(it) }.sortedWith(MediaKeys.buttonComparator())

    override fun getVisibleButtons(): List<PttButton> = buttons.filter { it.isVisible() }

    override fun getButtons(exclude: Array<out ButtonSource>?): List<PttButton> =
        buttons.filter { exclude == null || it.getType() !in exclude }

    /** Takes the button's state into the registered button it matches, or registers it. */
    override fun updateButton(button: PttButton) {
        synchronized(this) {
            val existing = registered.firstOrNull { it.matches(button) }
            if (existing == null) {
                registered.add(button)
            } else if (existing !== button) {
                button.copyTo(existing)
            }
            dirty = true
        }
        notifyChanged()
    }

    /** The button used last. */
    override val selectedButton: PttButton?
        get() = buttons.filter { it.getLastConnectTime() > 0 }.maxByOrNull { it.getLastConnectTime() }

    /** Enabled buttons that are connected; null when there are none. */
    override val activeButtons: List<PttButton>?
        get() = buttons.filter { it.isEnabled() && it.isConnected() }.takeIf { it.isNotEmpty() }

    @Synchronized
    override fun setListChangeListener(onButtonListChanged: (() -> Unit)?) {
        listener = onButtonListChanged
    }

    @Synchronized
    override fun hasButton(button: PttButton, checkBlacklist: Boolean): Boolean =
        registered.any { it.matches(button) } && !(checkBlacklist && isBlacklistedLocked(button))

    override fun hasButtons(): Boolean = buttons.isNotEmpty()

    /** Registers a Bluetooth LE button for the device, unless one is registered already. */
    override fun addButton(address: String, name: String, checkBlacklist: Boolean, onButtonAdded: ((PttButton?) -> Unit)?) {
        val button = BluetoothLeButton(address, name, PttButtonMode.HOLD_TO_TALK, System.currentTimeMillis(), 0, true)
        onButtonAdded?.invoke(register(button, checkBlacklist))
    }

    /** Registers a Bluetooth SPP button for the device, unless one is registered already. */
    override fun addButtonAndNotify(address: String, name: String, checkBlacklist: Boolean, onButtonAdded: ((PttButton?) -> Unit)?) {
        val button = BluetoothSppButton.create(address, name, PttButtonMode.HOLD_TO_TALK, System.currentTimeMillis(), 0, true)
        onButtonAdded?.invoke(register(button, checkBlacklist))
    }

    /** The button registered for it; null when it is blacklisted and the blacklist counts. */
    private fun register(button: PttButton, checkBlacklist: Boolean): PttButton? {
        synchronized(this) {
            if (checkBlacklist && isBlacklistedLocked(button)) {
                return null
            }
            registered.firstOrNull { it.matches(button) }?.let { return it }
            registered.add(button)
            dirty = true
        }
        logger.logDebug("(BUTTONS) Added button ${button.getName()}")
        notifyChanged()
        return button
    }

    override fun removeButton(button: PttButton) {
        val removed = synchronized(this) {
            registered.removeAll { it.matches(button) }.also { if (it) dirty = true }
        }
        if (removed) {
            notifyChanged()
        }
    }

    /** Buttons the user added can be removed; default and reserved ones stay. */
    override fun canRemove(button: PttButton): Boolean = !button.isDefault() && !button.isReserved()

    override fun setBlacklisted(button: PttButton, blacklist: Boolean): Boolean {
        val changed = synchronized(this) {
            val id = button.getIdentifier()
            (if (blacklist) this.blacklist.add(id) else this.blacklist.remove(id)).also { if (it) dirty = true }
        }
        if (changed) {
            notifyChanged()
        }
        return changed
    }

    override fun findById(id: String?): PttButton? = buttons.firstOrNull { it.getId() == id || it.getIdentifier() == id }

    override fun findByKeyCode(keycode: Int): PttButton? = buttons.firstOrNull { it.keyCode == keycode }

    override fun findByAddress(address: String?): PttButton? =
        if (address == null) null else buttons.firstOrNull { it.getIdentifier() == address }

    override fun findByName(name: String?): PttButton? =
        if (name == null) null else buttons.firstOrNull { it.getName() == name }

    @Synchronized
    override fun isBlacklisted(button: PttButton?): Boolean = button != null && isBlacklistedLocked(button)

    private fun isBlacklistedLocked(button: PttButton): Boolean = blacklist.contains(button.getIdentifier())

    /** USB buttons are on and one is registered. */
    override fun isUsbActive(): Boolean = synchronized(this) { usbEnabled } && usbButtons != null

    override fun setUsbEnabled(state: Boolean) {
        synchronized(this) {
            if (usbEnabled == state) return
            usbEnabled = state
            dirty = true
        }
        notifyChanged()
    }

    /** The first USB button (usb) or the first other button. */
    override fun findFirst(usb: Boolean): PttButton? = buttons.firstOrNull { (it is UsbPttButton) == usb }

    override val firstButton: PttButton?
        get() = buttons.firstOrNull()

    /**
     * The server may set the hardware PTT key code ("pttKeyCode"): the hardware button of the old
     * key is moved to the new key.
     */
    override fun applyServerConfig(serverConfig: JSONObject, oldPTTKey: Int) {
        val newKey = serverConfig.optInt(SERVER_PTT_KEY, -1)
        if (newKey <= 0 || newKey == oldPTTKey) {
            return
        }
        val old = synchronized(this) { registered.firstOrNull { it is HardwareButton && it.keyCode == oldPTTKey } }
        val mode = old?.action ?: PttButtonMode.HOLD_TO_TALK
        old?.let { removeButton(it) }
        updateButton(HardwareButton(newKey.toString(), newKey.toString(), mode, true))
        logger.logInfo("(BUTTONS) Server set the PTT key to $newKey")
    }

    /** The long-press menu's Delete: removes the button as removeButton does (the change stored); false when it was not there. */
    override fun isPresent(button: PttButton): Boolean = hasButton(button, false).also { removeButton(button) }

    override fun hasType(type: ButtonSource): Boolean = buttons.any { it.getType() == type }

    @Synchronized
    override fun getRegisteredButtons(): List<PttButton>? = if (loaded) ArrayList(registered) else null

    override fun getByKeyCode(keycode: Int): PttButton? = findByKeyCode(keycode)

    override fun getByAddress(address: String?): PttButton? = findByAddress(address)

    override val usbButtons: List<PttButton>?
        get() = typed { it is UsbPttButton }

    override val bluetoothButtons: List<PttButton>?
        get() = typed { it.getType() == ButtonSource.BluetoothLe || it.getType() == ButtonSource.BluetoothSpp }

    override val blacklistedButtons: List<PttButton>?
        get() = synchronized(this) { registered.filter { isBlacklistedLocked(it) } }.takeIf { it.isNotEmpty() }

    override val customButtons: List<PttButton>?
        get() = typed { it.isCustom() }

    override val defaultButton: PttButton?
        get() = buttons.firstOrNull { it.isDefault() }

    private fun typed(filter: (PttButton) -> Boolean): List<PttButton>? =
        buttons.filter(filter).takeIf { it.isNotEmpty() }

    override fun setDetecting(detecting: Boolean) {
        val announce = synchronized(this) {
            this.detecting = detecting
            (!detecting && changedWhileDetecting).also { changedWhileDetecting = false }
        }
        if (announce) {
            notifyChanged()
        }
    }

    override fun getHeadsetButton(usb: Boolean): PttButton? =
        buttons.firstOrNull { it is ConnectedHeadsetPttButton && it.usb == usb }

    /** The talk screen asks for its button before the account's buttons load (Svc) too. */
    override fun getScreenButton(): PttButton = super.getScreenButton() ?: screenButton()

    private fun screenButton(): PttButton =
        ScreenButton(ButtonSource.Screen.name, ButtonSource.Screen.name, PttButtonMode.HOLD_TO_TALK, false)

    /** A button added, changed or removed is stored at once (Svc reloads the list from storage), then announced. */
    private fun notifyChanged() {
        val l = synchronized(this) {
            if (dirty) save()
            changedWhileDetecting = detecting
            if (detecting) null else listener
        }
        l?.invoke()
    }

    companion object {
        private const val CONFIG_KEY = "pttButtons"
        private const val KEY_BUTTONS = "buttons"
        private const val KEY_BLACKLIST = "blacklist"
        private const val KEY_USB = "usb"
        private const val SERVER_PTT_KEY = "pttKeyCode"
    }
}
