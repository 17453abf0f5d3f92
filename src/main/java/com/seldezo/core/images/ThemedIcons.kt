/*
 * Turns icon names and color roles into drawables and bitmaps that follow the app's light or dark
 * theme. A caller names an icon, the name is looked up as a raw resource id, and the chosen
 * IconColor is expanded into a base color, several accent colors and an optional shadow. Each of
 * these is read from color resources, and isDarkTheme() picks the light or dark variant.
 * IconRenderer then draws the resource or byte data with those values, and an explicit tint
 * replaces only the base color. The view helpers load an icon and place it on an ImageView,
 * MaterialButton, background or TextView compound slot, calling IconRenderer.reset on plain views
 * while the icon is still pending. IconNames holds the raw resource names and picks message-status
 * icons from the read-receipt setting, while Theme.resolve moves a color within its hue family.
 */
package com.seldezo.core.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.WrappedDrawable
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.CoreServices
import com.seldezo.core.R
import com.seldezo.ui.ImageButtonEx
import com.seldezo.ui.ImageViewEx
import com.seldezo.ui.TextFormatter
import com.seldezo.ui.TextViewEx
import com.seldezo.ui.ThumbnailView
import com.seldezo.util.ThemeMode

/**
 * Holds no state of its own; every member is reached through the nested types or the IconLoader
 * companion, so callers never need an instance.
 */
class ThemedIcons() {

    /**
     * Pairs an icon name with an IconColor as one immutable value. Both may be null, and the only
     * way to build one is IconSpecFactory.create.
     */
    class IconSpec {
    
        private constructor(name: String?, color: IconColor?) {
            this.name = name
            this.color = color
        }
    
        /**
         * A named companion, so Kotlin code calls IconSpec.create and Java code can call either
         * IconSpec.create or IconSpec.IconSpecFactory.create.
         */
        companion object IconSpecFactory {
    
            @JvmStatic
            fun create(name: String?, color: IconColor?): IconSpec {
                // Passes both arguments through unchanged; no default is put in place of a null
                // name or color.
                return IconSpec(name, color)
            }
    
        }
    
        /**
         * Set once in the constructor and never reassigned, so an IconSpec can be shared freely
         * once built.
         */
        val name: String?
    
        val color: IconColor?
    
    }

    /**
     * Selects which member of a hue family Theme.resolve returns. DEFAULT picks the bare hue,
     * whose base color getBaseColor switches with the current theme, while DARK and LIGHT pick the
     * fixed variants that ignore the theme.
     */
    enum class Theme {

        DEFAULT,
        DARK,
        LIGHT;

        companion object ThemeResolver {

            /**
             * Maps any member of the orange, green, teal, blue, grey, red or yellow families to
             * the family member that matches theme. For example, resolve(BLUE_LIGHT, DARK) gives
             * BLUE_DARK, and resolve(RED_DARK, DEFAULT) gives RED. Colors outside those seven
             * families, such as WHITE, DEFAULT_PRIMARY or APPBAR_INVERSE, come back unchanged
             * whatever the theme.
             */
            @JvmStatic
            fun resolve(color: IconColor?, theme: Theme?): IconColor? {
                // Either input being null yields null rather than a fallback color, so callers
                // must handle a null result before passing it to a loader. A loader given null
                // draws with every color set to NONE.
                if (color == null || theme == null) {
                    return null
                }
                // Each inner when lists all three Theme values, which is why none of them needs an
                // else. The return inside each branch leaves the function at once, so the outer
                // when only has to produce a value for its final else branch.
                return when (color) {
                    // The input's own shade plays no part here: ORANGE_DARK with LIGHT gives
                    // ORANGE_LIGHT just as ORANGE would.
                    IconColor.ORANGE, IconColor.ORANGE_DARK, IconColor.ORANGE_LIGHT -> {
                        when (theme) {
                            Theme.DEFAULT -> return IconColor.ORANGE
                            Theme.DARK -> return IconColor.ORANGE_DARK
                            Theme.LIGHT -> return IconColor.ORANGE_LIGHT
                        }
                    }
                    IconColor.GREEN, IconColor.GREEN_DARK, IconColor.GREEN_LIGHT -> {
                        when (theme) {
                            Theme.DEFAULT -> return IconColor.GREEN
                            Theme.DARK -> return IconColor.GREEN_DARK
                            Theme.LIGHT -> return IconColor.GREEN_LIGHT
                        }
                    }
                    IconColor.TEAL, IconColor.TEAL_DARK, IconColor.TEAL_LIGHT -> {
                        when (theme) {
                            Theme.DEFAULT -> return IconColor.TEAL
                            Theme.DARK -> return IconColor.TEAL_DARK
                            Theme.LIGHT -> return IconColor.TEAL_LIGHT
                        }
                    }
                    IconColor.BLUE, IconColor.BLUE_DARK, IconColor.BLUE_LIGHT -> {
                        when (theme) {
                            Theme.DEFAULT -> return IconColor.BLUE
                            Theme.DARK -> return IconColor.BLUE_DARK
                            Theme.LIGHT -> return IconColor.BLUE_LIGHT
                        }
                    }
                    IconColor.GREY, IconColor.GREY_DARK, IconColor.GREY_LIGHT -> {
                        when (theme) {
                            Theme.DEFAULT -> return IconColor.GREY
                            Theme.DARK -> return IconColor.GREY_DARK
                            Theme.LIGHT -> return IconColor.GREY_LIGHT
                        }
                    }
                    IconColor.RED, IconColor.RED_DARK, IconColor.RED_LIGHT -> {
                        when (theme) {
                            Theme.DEFAULT -> return IconColor.RED
                            Theme.DARK -> return IconColor.RED_DARK
                            Theme.LIGHT -> return IconColor.RED_LIGHT
                        }
                    }
                    IconColor.YELLOW, IconColor.YELLOW_DARK, IconColor.YELLOW_LIGHT -> {
                        when (theme) {
                            Theme.DEFAULT -> return IconColor.YELLOW
                            Theme.DARK -> return IconColor.YELLOW_DARK
                            Theme.LIGHT -> return IconColor.YELLOW_LIGHT
                        }
                    }
                    else -> return color
                }
            }
        }
    }

    /**
     * Holds the names handed to the loaders. getRawResourceId looks each one up as a raw resource
     * of the app package, so a value must match a raw resource name exactly, or the lookup yields
     * 0.
     */
    object IconNames {

        /**
         * These are const vals, so the string is inlined into Kotlin and Java callers at compile
         * time, and a changed value reaches them only when they are recompiled.
         */
        const val SIGN_IN: String = "ic_sign_in"
        const val ADD: String = "ic_add"
        const val SAVE: String = "ic_save"
        const val CANCEL: String = "ic_cancel"
        const val BACK: String = "ic_back"
        /**
         * Not every value carries the ic_ prefix; the string is used exactly as written in the raw
         * lookup, so the prefix must not be added or stripped.
         */
        const val CHEVRON_RIGHT: String = "chevron_right"
        const val CHIP_EXPAND: String = "chip_expand"
        const val NAVIGATE_NEXT: String = "ic_navigate_next"
        const val NAVIGATE_PREVIOUS: String = "ic_navigate_previous"
        const val HELP: String = "ic_help"
        const val INFO: String = "ic_info"
        const val INFO_CIRCLE_FILLED: String = "info_circle_filled"
        const val SEARCH: String = "ic_search"
        const val COMMENT_TEXT: String = "ic_comment_text"
        const val COPY: String = "ic_copy"
        const val EDIT: String = "ic_edit"
        const val SHARE: String = "ic_share"
        const val KEYBOARD: String = "ic_keyboard"
        const val MORE: String = "ic_more"
        const val OPEN_IN_MAP: String = "ic_open_in_map"
        const val RECORD: String = "ic_record"
        const val REPLAY: String = "ic_replay"
        const val SEND: String = "ic_send"
        const val VOLUME: String = "ic_volume"
        const val VOLUME_OFF: String = "ic_volume_off"
        const val VIBRATE: String = "ic_vibrate"
        const val VIBRATE_OFF: String = "ic_vibrate_off"
        const val MUSIC: String = "ic_music"
        const val FAVORITE: String = "ic_favorite"
        const val UNFAVORITE: String = "ic_unfavorite"
        const val USERS: String = "ic_users"
        const val PERSON: String = "ic_person"
        const val RATE_USER: String = "ic_rate_user"
        const val OPEN_IN_NEW: String = "ic_open_in_new"
        const val TOPIC: String = "ic_topic"
        const val TOPICS: String = "ic_topics"
        const val CLOCK: String = "ic_clock"
        const val PEOPLE: String = "ic_people"
        const val THUMB_UP: String = "ic_thumb_up"
        const val THUMB_DOWN: String = "ic_thumb_down"
        const val LOCATION: String = "ic_location"
        const val PHONE: String = "ic_phone"
        const val HISTORY: String = "ic_history"
        const val USER_LIST_HISTORY: String = "ic_user_list_history"
        const val USER_LIST_LOCATION: String = "ic_user_list_location"
        const val ALERT_MESSAGE: String = "ic_alert_message"
        const val RATE_MESSAGE: String = "ic_rate_message"
        const val PTT_SCREEN: String = "ic_ptt_screen"
        const val ADD_ADMINISTRATOR: String = "ic_add_administrator"
        const val ADD_MODERATOR: String = "ic_add_moderator"
        const val REMOVE_ADMINISTRATOR: String = "ic_remove_administrator"
        const val REMOVE_MODERATOR: String = "ic_remove_moderator"
        const val ACCEPT: String = "ic_accept"
        const val ACCEPT_CONTACT: String = "ic_accept_contact"
        const val DECLINE_CONTACT: String = "ic_decline_contact"
        const val LOCKED: String = "ic_locked"
        const val UNLOCKED: String = "ic_unlocked"
        const val FLAG: String = "ic_flag"
        const val LINK: String = "ic_link"
        const val WORK_TRIAL_COUNTER: String = "ic_work_trial_counter"
        const val HISTORY_NEW: String = "ic_history_new"
        const val RENAME_ADHOC: String = "ic_rename_adhoc"
        const val ERROR: String = "ic_error"
        const val WARNING: String = "ic_warning"
        const val ALERT: String = "ic_alert"
        const val SUCCESS: String = "success"
        const val DELETE: String = "ic_delete"
        const val DELETE_ALL: String = "ic_delete_all"
        const val MEDIA_PLAY: String = "ic_media_play"
        const val MEDIA_PAUSE: String = "ic_media_pause"
        const val MEDIA_STOP: String = "ic_media_stop"
        const val MEDIA_NEXT: String = "ic_media_next"
        const val MEDIA_PREVIOUS: String = "ic_media_previous"
        const val CROSSLINK: String = "ic_crosslink"
        const val REPUTATION: String = "ic_reputation"
        const val TRANSLATION: String = "ic_translation"
        const val TOOLTIP_ARROW: String = "ic_tooltip_arrow"
        const val QRCODE: String = "ic_qrcode"
        const val QRCODE_LG: String = "ic_qrcode_lg"
        const val TRUSTED_USER: String = "ic_trusted_user"
        const val UNTRUSTED: String = "ic_untrusted"
        const val BLOCKED_USER: String = "ic_blocked_user"
        const val BLOCKED_USERS: String = "ic_blocked_users"
        const val BLOCK_USER: String = "ic_block_user"
        const val UNBLOCK_USER: String = "ic_unblock_user"
        const val GAGGED_USER: String = "ic_gagged_user"
        const val GAGGED_USERS: String = "ic_gagged_users"
        const val GAG_USER: String = "ic_gag_user"
        const val UNGAG_USER: String = "ic_ungag_user"
        const val KICK_USER: String = "ic_kick_user"
        const val TRUSTED_USERS: String = "ic_trusted_users"
        const val MODERATOR: String = "ic_moderator"
        const val MODERATORS: String = "ic_moderators"
        const val ADMINISTRATOR: String = "ic_administrator"
        const val ADMINISTRATORS: String = "ic_administrators"
        const val OWNER: String = "ic_owner"
        const val TRUST_USER: String = "ic_trust_user"
        const val UNTRUST_USER: String = "ic_untrust_user"
        const val POLL: String = "ic_poll"
        const val FORUM: String = "ic_forum"
        const val WORK: String = "ic_work"
        const val EXPLORE: String = "ic_explore"
        const val MESSAGE_INCOMING: String = "ic_message_incoming"
        const val MESSAGE_OUTGOING: String = "ic_message_outgoing"
        const val MESSAGE_SENT: String = "ic_message_sent"
        const val MESSAGE_UPLOADING: String = "ic_message_uploading"
        const val MESSAGE_UPLOADED: String = "ic_message_uploaded"
        const val MESSAGE_DOWNLOADING: String = "ic_message_downloading"
        const val DOWNLOAD_MESSAGE: String = "ic_download_message"
        /**
         * These five constants hold the same raw name, so every timeout variant draws one shared
         * icon. The getters below switch between them and the plain names depending on
         * isFirebaseEnabled.
         */
        const val MESSAGE_DOWNLOADING_TIMEOUT: String = "ic_read_receipt_timeout"
        const val MESSAGE_UPLOADING_TIMEOUT: String = "ic_read_receipt_timeout"
        const val MESSAGE_SENT_TIMEOUT: String = "ic_read_receipt_timeout"
        const val MESSAGE_UPLOADED_TIMEOUT: String = "ic_read_receipt_timeout"
        const val DOWNLOAD_MESSAGE_TIMEOUT: String = "ic_read_receipt_timeout"
        const val RECENTS: String = "ic_recents"
        const val HISTORY_INDICATOR_CLOSE: String = "ic_history_indicator_close"
        const val HISTORY_INDICATOR_UP: String = "ic_history_indicator_up"
        const val HISTORY_INDICATOR_DOWN: String = "ic_history_indicator_down"
        const val EMOTICON: String = "ic_emoticon"
        const val CLEAR_TEXT: String = "ic_clear_text"
        const val SPEED_1: String = "ic_speed_1"
        const val SPEED_2: String = "ic_speed_2"
        const val SPEED_3: String = "ic_speed_3"
        const val SPEED_4: String = "ic_speed_4"

        /**
         * Returns the shared timeout icon while read receipts are enabled, and
         * ic_message_uploading otherwise. The setting is read afresh on every call, so the result
         * follows config changes without any caching here.
         */
        @JvmStatic
        fun getUploadingIcon(): String {
            return if (isFirebaseEnabled()) MESSAGE_UPLOADING_TIMEOUT else MESSAGE_UPLOADING
        }

        /**
         * Same switch as getUploadingIcon, choosing between the shared timeout icon and
         * ic_message_uploaded.
         */
        @JvmStatic
        fun getUploadedIcon(): String {
            return if (isFirebaseEnabled()) MESSAGE_UPLOADED_TIMEOUT else MESSAGE_UPLOADED
        }

        /**
         * Same switch again, choosing between the shared timeout icon and ic_download_message.
         */
        @JvmStatic
        fun getDownloadIcon(): String {
            return if (isFirebaseEnabled()) DOWNLOAD_MESSAGE_TIMEOUT else DOWNLOAD_MESSAGE
        }

        @JvmStatic
        fun getSentIcon(pendingCount: Int = 0): String {
            // Read once, so that both tests below see the same answer even if the config changes
            // between them.
            val firebaseEnabled: Boolean  = isFirebaseEnabled()
            if (firebaseEnabled && pendingCount == 0) {
                return MESSAGE_OUTGOING
            } else if (firebaseEnabled) {
                return MESSAGE_SENT_TIMEOUT
            } else {
                return MESSAGE_SENT
            }
        }
        
        fun isFirebaseEnabled(): Boolean {
            val config: FirebaseConfig? = CoreServices.getFirebaseConfig()
            return config != null && config.isReadReceiptsEnabled()
        }

        const val ADD_LG: String = "ic_add_lg"
        const val BLUETOOTH_AUDIO: String = "ic_bluetooth_audio"
        const val CAMERA: String = "ic_camera"
        const val CAMERA_SHUTTER: String = "ic_camera_shutter"
        const val CAMERA_FLASH_AUTO: String = "ic_camera_flash_auto"
        const val CAMERA_FLASH_OFF: String = "ic_camera_flash_off"
        const val CAMERA_FLASH_ON: String = "ic_camera_flash_on"
        const val GALLERY: String = "ic_gallery"
        const val IMAGE: String = "ic_image"
        const val LAUNCH_APP: String = "ic_launch_app"
        const val CHANGE_PASSWORD: String = "ic_change_password"
        const val CHECKMARK: String = "checkmark_icon"
        const val CONNECTING_CHANNEL: String = "ic_connecting_channel"
        const val CROP_IMAGE: String = "ic_crop_image"
        const val DECREASE_CROP_HEIGHT: String = "ic_decrease_crop_height"
        const val DECREASE_CROP_WIDTH: String = "ic_decrease_crop_width"
        const val DEFAULT_REMOVE: String = "ic_default_remove"
        const val DEFAULT_SET: String = "ic_default_set"
        const val EMAIL: String = "ic_email"
        const val EXPAND: String = "ic_expand"
        const val EXPAND_RIGHT: String = "ic_expand_right"
        const val COLLAPSE: String = "ic_collapse"
        const val INCREASE_CROP_HEIGHT: String = "ic_increase_crop_height"
        const val INCREASE_CROP_WIDTH: String = "ic_increase_crop_width"
        const val MAGNIFY_PLUS_OUTLINE: String = "ic_magnify_plus_outline"
        const val MAGNIFY_MINUS_OUTLINE: String = "ic_magnify_minus_outline"
        const val MOVE_CROP_DOWN: String = "ic_move_crop_down"
        const val MOVE_CROP_LEFT: String = "ic_move_crop_left"
        const val MOVE_CROP_RIGHT: String = "ic_move_crop_right"
        const val MOVE_CROP_UP: String = "ic_move_crop_up"
        const val NEW_ADHOC: String = "ic_new_adhoc"
        const val NEW_ADHOC_LG: String = "ic_new_adhoc_lg"
        const val PHONE_AUDIO: String = "ic_phone_audio"
        const val ROTATE: String = "ic_rotate"
        const val SPEAKER_AUDIO: String = "ic_speaker_audio"
        const val SWITCH_CAMERA: String = "ic_switch_camera"
        const val SWITCH_TO_FRONT_CAMERA: String = "ic_switch_to_front_camera"
        const val SWITCH_TO_REAR_CAMERA: String = "ic_switch_to_rear_camera"
        const val WEARABLE_WITH_MICROPHONE: String = "ic_wearable_with_microphone"

        const val CONSOLE: String = "ic_console"
        const val ADD_USER: String = "ic_add_user"
        const val ADD_USERS_LG: String = "ic_add_users_lg"
        const val MICROPHONE: String = "ic_microphone"
        const val NO_MIC: String = "ic_no_mic"

        // Connectivity icons
        const val CELLULAR_SIGNAL_0_BAR: String = "ic_cellular_signal_0_bar"
        /**
         * The numbered names run from 0 to 4 bars for both cellular and wireless; a caller
         * building a name from a level must stay within that range. The no-internet, error and
         * unknown states have names of their own.
         */
        const val CELLULAR_SIGNAL_1_BAR: String = "ic_cellular_signal_1_bar"
        const val CELLULAR_SIGNAL_2_BAR: String = "ic_cellular_signal_2_bar"
        const val CELLULAR_SIGNAL_3_BAR: String = "ic_cellular_signal_3_bar"
        const val CELLULAR_SIGNAL_4_BAR: String = "ic_cellular_signal_4_bar"
        const val CELLULAR_SIGNAL_NO_INTERNET: String = "ic_cellular_signal_no_internet"
        const val WIRELESS_SIGNAL_0_BAR: String = "ic_wireless_signal_0_bar"
        const val WIRELESS_SIGNAL_1_BAR: String = "ic_wireless_signal_1_bar"
        const val WIRELESS_SIGNAL_2_BAR: String = "ic_wireless_signal_2_bar"
        const val WIRELESS_SIGNAL_3_BAR: String = "ic_wireless_signal_3_bar"
        const val WIRELESS_SIGNAL_4_BAR: String = "ic_wireless_signal_4_bar"
        const val WIRELESS_SIGNAL_ERROR: String = "ic_wireless_signal_error"
        const val WIRELESS_SIGNAL_UNKNOWN: String = "ic_wireless_signal_unknown"

        // status icons
        const val STATUS_ADHOC_OFFLINE: String = "ic_status_adhoc_offline"
        const val STATUS_ADHOC_ONLINE: String = "ic_status_adhoc_online"
        const val STATUS_AVAILABLE_OR_CONNECTED: String = "ic_status_available_or_connected"
        const val STATUS_CHANNEL_OFFLINE: String = "ic_status_channel_offline"
        const val STATUS_CHANNEL_OFFLINE_PASSWORD: String = "ic_status_channel_offline_password"
        const val STATUS_CHANNEL_ONLINE: String = "ic_status_channel_online"
        const val STATUS_CHANNEL_ONLINE_PASSWORD: String = "ic_status_channel_online_password"
        const val STATUS_GATEWAY_ONLINE: String = "ic_status_gateway_online"
        const val STATUS_GROUP_ONLINE: String = "ic_status_group_online"
        const val STATUS_USER_AWAITING_AUTHORIZATION: String = "ic_status_user_awaiting_authorization"
        const val STATUS_USER_AWAY: String = "ic_status_user_away"
        const val STATUS_USER_BUSY: String = "ic_status_user_busy"
        const val STATUS_USER_HEADPHONES: String = "ic_status_user_headphones"
        const val STATUS_USER_OFFLINE: String = "ic_status_user_offline"
        const val STATUS_USER_ONLINE: String = "ic_status_user_online"
        const val STATUS_USER_SOLO: String = "ic_status_user_solo"
        const val STATUS_USER_STANDBY: String = "ic_status_user_standby"

        const val CAR_MODE: String = "ic_car_mode"
        const val TUNE: String = "ic_tune"
        const val VOX: String = "ic_vox"
        const val PTT_HARDWARE: String = "ic_ptt_hardware"
        const val PTT_BLUETOOTH: String = "ic_ptt_bluetooth"
        const val PTT_BLUETOOTH_ACTIVE: String = "ic_ptt_bluetooth_active"
        const val LOGO: String = "logo"
        /**
         * Here, and for SETTINGS below, the constant name and the raw name differ. Only the string
         * value reaches the lookup, so renaming the constant does not change which raw resource
         * loads.
         */
        const val CONNECT: String = "ic_connect_channel"
        const val RETURN: String = "ic_next_step"

        const val CREATE_CHANNEL: String = "ic_create_channel"
        const val ADD_CHANNEL: String = "ic_add_channel"
        const val ADD_CHANNEL_LG: String = "ic_add_channel_lg"
        const val ADDRESS_BOOK: String = "ic_address_book"
        const val SETTINGS: String = "ic_devices"

        const val CENTRALIZED_MANAGEMENT: String = "ic_centralized_management"

        const val EMERGENCY_ALERT_OUTLINED: String = "emergency_alert_outlined"
        const val MESSAGE_VAULT_OUTLINED: String = "message_vault_outlined"
        const val ROCKET_OUTLINED: String = "rocket_outlined"
        const val FLASH_OUTLINED: String = "flash_outlined"
        const val LOCATION_OUTLINED: String = "location_outlined"
        const val HEADSET_OUTLINED: String = "headset_outlined"
        const val SETTINGS_OUTLINED: String = "settings_outlined"
        const val PENCIL_OUTLINED: String = "pencil_outlined"
        const val USERS_CHANNEL_OUTLINED: String = "users_channel_outlined"
        const val ALERT_CIRCLE_FILLED: String = "alert_circle_filled"
        const val CHECKED_16: String = "checked_16"
        const val XOLO: String = "ic_xolo"

        const val PERMISSION_PRIMING_BLUETOOTH: String = "permission_priming_bluetooth"
        const val PERMISSION_PRIMING_CALL: String = "permission_priming_call"
        const val PERMISSION_PRIMING_CONTACTS: String = "permission_priming_contacts"
        const val PERMISSION_PRIMING_LOCATION: String = "permission_priming_location"
        const val PERMISSION_PRIMING_MIC: String = "permission_priming_mic"
        const val PERMISSION_PRIMING_NOTIFICATION: String = "permission_priming_notification"

        const val CHANNEL_ALERT_SUBSCRIBER: String = "ic_channel_alert_subscriber"
        const val CHANNEL_ALERT_SUBSCRIBERS: String = "ic_channel_alert_subscribers"
        const val CONTACT_NOTIFICATION: String = "contact_notification"

        /**
         * The timer names start at 1 and end at 5, with no entry for 0, so a caller mapping a
         * countdown onto them must stay within that range.
         */
        const val EMERGENCY_TIMER_1: String = "emergency_timer_1"
        const val EMERGENCY_TIMER_2: String = "emergency_timer_2"
        const val EMERGENCY_TIMER_3: String = "emergency_timer_3"
        const val EMERGENCY_TIMER_4: String = "emergency_timer_4"
        const val EMERGENCY_TIMER_5: String = "emergency_timer_5"
        const val WEARABLE_WITH_SPEAKER_AND_MICROPHONE: String = "ic_wearable_with_speaker_and_microphone"
        const val WEARABLE_WITH_SPEAKER: String = "ic_wearable_with_speaker"

        const val PTT_VOX: String = "ic_ptt_vox"
        const val PTT_RECENT_OVERLAY: String = "ic_ptt_recent_overlay"

        const val PTT_CODE: String = "ic_ptt_code"
        const val PTT_MEDIA: String = "ic_ptt_media"
        const val PTT_EMERGENCY: String = "ic_ptt_emergency"
        const val PTT_HEADSET: String = "ic_ptt_headset"
        const val PTT_BLUETOOTH_INACTIVE: String = "ic_ptt_bluetooth_inactive"
        const val PTT_DELLKING: String = "ic_ptt_dellking"
        const val PTT_PLANTRONICS: String = "ic_ptt_plantronics"

        const val MUTED_USERS: String = "ic_muted_users"
        const val MUTE_CONTACT: String = "ic_mute_contact"

        const val PROFILE_ECHO: String = "profile_echo"
        const val PROFILE_TOPIC: String = "profile_topic"
        const val PROFILE_APP: String = "profile_seldezo"
        const val PROFILE_USER: String = "profile_user"
        const val PROFILE_ADHOC: String = "profile_adhoc"
        const val PROFILE_CHANNEL: String = "profile_channel"
        const val WEB: String = "ic_web"

    }

    /**
     * Keeps no cache of its own, and clearCache only forwards to IconRenderer. Every drawable
     * loader ends in loadResourceIconInternal or loadBytesIconInternal, and the bitmap loaders
     * call IconRenderer directly. In each case the colors are computed at call time from the
     * current theme.
     */
    companion object IconLoader {

        /**
         * Zero stands for no tint, no requested size, and the color returned for a null IconColor.
         * Because a tint is tested with tint != NONE, a tint of 0 (fully transparent) cannot be
         * requested; it falls back to the base color instead.
         */
        private const val NONE: Int = 0
    
        @JvmStatic
        fun clearCache() {
            // Delegates entirely to IconRenderer, since this object holds nothing to clear.
            IconRenderer.clearCache()
        }
    
        // region Icon generating
    
        @JvmStatic
        fun loadIconSized(name: String?, size: Int): Drawable {
            // The wrapper loaders below differ only in which of four settings they fix: the color
            // (DEFAULT unless given), the size (NONE unless given), the tint (NONE unless given),
            // and the withProcessor flag passed on to IconRenderer. This one uses the DEFAULT
            // color, the given size and withProcessor true.
            return loadNamedIcon(name, IconColor.DEFAULT, size, NONE, true)
        }
    
        @JvmStatic
        fun loadIcon(name: String?): Drawable {
            // The default-everything entry point: DEFAULT color, no size, no tint, withProcessor
            // true.
            return loadNamedIcon(name, IconColor.DEFAULT, NONE, NONE, true)
        }
    
        @JvmStatic
        fun loadIconOfType(name: String?, color: IconColor?): Drawable {
            // Like loadIcon, but with a caller-chosen color; a null color makes every computed
            // color NONE.
            return loadNamedIcon(name, color, NONE, NONE, true)
        }
    
        @JvmStatic
        fun loadPlainIcon(name: String?): Drawable {
            // The Plain loaders that take no size pass false for withProcessor; that flag is the
            // only difference from loadIcon.
            return loadNamedIcon(name, IconColor.DEFAULT, NONE, NONE, false)
        }
    
        @JvmStatic
        fun loadPlainIconOfType(name: String?, color: IconColor?): Drawable {
            // Like loadIconOfType, except that withProcessor is false.
            return loadNamedIcon(name, color, NONE, NONE, false)
        }
    
        @JvmStatic
        fun loadPlainIconSized(name: String?, color: IconColor?, size: Int): Drawable {
            // Passes true for withProcessor, so it matches loadIconSized apart from taking a
            // color. loadDrawable, setViewIconOfSize and the compound-icon setters all build on
            // it.
            return loadNamedIcon(name, color, size, NONE, true)
        }

        /** The same as [loadPlainIconSized], under the name the list rows use. */
        @JvmStatic
        fun loadDrawable(name: String?, color: IconColor?, size: Int): Drawable = loadPlainIconSized(name, color, size)
    
        @JvmStatic
        fun loadPlainIconSizedTinted(name: String?, color: IconColor?, size: Int, tint: Int): Drawable {
            // A non-zero tint replaces only the base color; the accent colors and shadow still
            // come from color. With color null and a tint, as loadStateIconColors calls it, every
            // other color is NONE and the shadow size is 0f.
            return loadNamedIcon(name, color, size, tint, true)
        }
    
        @JvmStatic
        fun loadPlainTintedIcon(name: String?, color: IconColor?, size: Int, tint: Int): Drawable {
            // The same as loadPlainIconSizedTinted, except that withProcessor is false.
            return loadNamedIcon(name, color, size, tint, false)
        }
    
        @JvmStatic
        fun loadIconFromBytesOfType(imgData: ByteArray, color: IconColor?): Drawable {
            // Draws from the given bytes instead of a named resource, with no size, no tint and
            // withProcessor true.
            return loadIconFromBytesSized(imgData, color, NONE)
        }
    
        @JvmStatic
        fun loadIconFromBytesSized(imgData: ByteArray, color: IconColor?, size: Int): Drawable {
            // The only caller of loadBytesIconInternal here, and it always passes tint NONE, so
            // byte icons are never tinted through this path.
            return loadBytesIconInternal(imgData, color, size, NONE, true)
        }
    
        /**
         * Computes the same color set as the drawable loaders but asks IconRenderer for a Bitmap,
         * with no tint and no withProcessor flag. An empty or unknown name gives resource id 0,
         * which is passed on without a check.
         */
        @JvmStatic
        fun loadBitmap(name: String?, color: IconColor?, size: Int): Bitmap {
            // With color null, every entry here is NONE and shadowSize is 0f, because each getter
            // returns early on null.
            val baseColor: Int = getBaseColor(color)
            val orangeColor: Int = getOrangeColor(color)
            val greenColor: Int = getGreenColor(color)
            val blueColor: Int = getBlueColor(color)
            val greyColor: Int = getGreyColor(color)
            val redColor: Int = getRedColor(color)
            val shadowColor: Int = getShadowColor(color)
            val shadowSize: Float = getShadowSize(color)
            return IconRenderer.bitmapResource(
                baseColor,
                orangeColor,
                greenColor,
                blueColor,
                greyColor,
                redColor,
                shadowColor,
                shadowSize,
                size,
                CoreServices.context,
                getRawResourceId(name)
            )
        }
    
        @JvmStatic
        fun loadBitmapTinted(name: String?, color: IconColor?, size: Int, tint: Int): Bitmap {
            // For example, a tint of 0xFFFF0000 with color GREY gives a red base, while the
            // orange, green, blue, grey and red accents still follow GREY's theme-dependent
            // mapping.
            val baseColor: Int = if (tint != NONE) tint else getBaseColor(color)
            val orangeColor: Int = getOrangeColor(color)
            val greenColor: Int = getGreenColor(color)
            val blueColor: Int = getBlueColor(color)
            val greyColor: Int = getGreyColor(color)
            val redColor: Int = getRedColor(color)
            val shadowColor: Int = getShadowColor(color)
            val shadowSize: Float = getShadowSize(color)
            return IconRenderer.bitmapResource(
                baseColor,
                orangeColor,
                greenColor,
                blueColor,
                greyColor,
                redColor,
                shadowColor,
                shadowSize,
                size,
                CoreServices.context,
                getRawResourceId(name)
            )
        }
    
        @JvmStatic
        fun loadBitmapFromBytes(imgData: ByteArray, color: IconColor?, size: Int): Bitmap {
            // The same color derivation as loadBitmap, with no tint option, but the image comes
            // from imgData rather than a raw resource name.
            val baseColor: Int = getBaseColor(color)
            val orangeColor: Int = getOrangeColor(color)
            val greenColor: Int = getGreenColor(color)
            val blueColor: Int = getBlueColor(color)
            val greyColor: Int = getGreyColor(color)
            val redColor: Int = getRedColor(color)
            val shadowColor: Int = getShadowColor(color)
            val shadowSize: Float = getShadowSize(color)
            return IconRenderer.bitmapBytes(
                baseColor,
                orangeColor,
                greenColor,
                blueColor,
                greyColor,
                redColor,
                shadowColor,
                shadowSize,
                size,
                CoreServices.context,
                imgData
            )
        }
    
        /**
         * Takes a resource id the caller already has, so getRawResourceId is skipped. No size is
         * requested, and withProcessor is false.
         */
        @JvmStatic
        fun loadResourceIcon(resourceId: Int, color: IconColor?): Drawable {
            return loadResourceIconInternal(
                resourceId,
                color,
                NONE,
                NONE,
                false
            )
        }
    
        @JvmStatic
        fun loadResourceIconSized(resourceId: Int, color: IconColor?, size: Int): Drawable {
            // Unlike loadResourceIcon, this passes true for withProcessor along with the size.
            return loadResourceIconInternal(
                resourceId,
                color,
                size,
                NONE,
                true
            )
        }
    
        /**
         * Builds a StateListDrawable with one entry for each non-null color. Each entry is a
         * separate load of the same name at the same size, with no tint override. A
         * StateListDrawable shows the first entry whose state set matches the view, so the order
         * below sets the priority: pressed, selected, focused, checked, enabled, then the
         * catch-all. For example, a view that is both pressed and selected shows the colorPressed
         * icon.
         */
        @JvmStatic
        fun loadStateIcon(
            name: String?,
            colorNormal: IconColor?,
            colorSelected: IconColor?,
            colorPressed: IconColor?,
            colorFocused: IconColor?,
            colorChecked: IconColor?,
            colorDisabled: IconColor?,
            size: Int
        ): Drawable {
            val s = StateListDrawable()
            // A null color leaves out that entry, so a lower entry takes that state instead. For
            // example, with colorPressed null, a pressed and enabled view shows the colorNormal
            // icon.
            if (colorPressed != null) {
                s.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    loadPlainIconSizedTinted(
                        name,
                        colorPressed,
                        size,
                        NONE
                    )
                )
            }
            if (colorSelected != null) {
                s.addState(
                    intArrayOf(android.R.attr.state_selected),
                    loadPlainIconSizedTinted(
                        name,
                        colorSelected,
                        size,
                        NONE
                    )
                )
            }
            if (colorFocused != null) {
                s.addState(
                    intArrayOf(android.R.attr.state_focused),
                    loadPlainIconSizedTinted(
                        name,
                        colorFocused,
                        size,
                        NONE
                    )
                )
            }
            if (colorChecked != null) {
                s.addState(
                    intArrayOf(android.R.attr.state_checked),
                    loadPlainIconSizedTinted(
                        name,
                        colorChecked,
                        size,
                        NONE
                    )
                )
            }
            // state_enabled matches any enabled view not caught by an entry above, so colorNormal
            // is the resting look of an enabled view.
            if (colorNormal != null) {
                s.addState(
                    intArrayOf(android.R.attr.state_enabled),
                    loadPlainIconSizedTinted(
                        name,
                        colorNormal,
                        size,
                        NONE
                    )
                )
            }
            // An empty state set matches every state, so this entry must stay last; placed
            // earlier, it would hide every entry after it. It is reached by views that are not
            // enabled, and also by enabled ones when colorNormal is null.
            if (colorDisabled != null) {
                s.addState(
                    intArrayOf(),
                    loadPlainIconSizedTinted(
                        name,
                        colorDisabled,
                        size,
                        NONE
                    )
                )
            }
            // No bounds are set on this result, unlike the one from loadStateIconColors.
            return s
        }
    
        /**
         * Uses the same priority order as loadStateIcon, but each state takes a raw color int used
         * as the tint, with a null IconColor, so only the base color comes from it and the accents
         * are NONE. A value of 0 leaves that state out, so transparent cannot be chosen for any
         * state.
         */
        @JvmStatic
        fun loadStateIconColors(
            name: String?,
            colorNormal: Int,
            colorSelected: Int,
            colorPressed: Int,
            colorFocused: Int,
            colorChecked: Int,
            colorDisabled: Int,
            size: Int
        ): Drawable {
            val s = StateListDrawable()
            if (colorPressed != 0) {
                s.addState(
                    intArrayOf(android.R.attr.state_pressed),
                    loadPlainIconSizedTinted(name, null, size, colorPressed)
                )
            }
            if (colorSelected != 0) {
                s.addState(
                    intArrayOf(android.R.attr.state_selected),
                    loadPlainIconSizedTinted(name, null, size, colorSelected)
                )
            }
            if (colorFocused != 0) {
                s.addState(
                    intArrayOf(android.R.attr.state_focused),
                    loadPlainIconSizedTinted(name, null, size, colorFocused)
                )
            }
            if (colorChecked != 0) {
                s.addState(
                    intArrayOf(android.R.attr.state_checked),
                    loadPlainIconSizedTinted(name, null, size, colorChecked)
                )
            }
            if (colorNormal != 0) {
                s.addState(
                    intArrayOf(android.R.attr.state_enabled),
                    loadPlainIconSizedTinted(name, null, size, colorNormal)
                )
            }
            if (colorDisabled != 0) {
                s.addState(
                    intArrayOf(),
                    loadPlainIconSizedTinted(name, null, size, colorDisabled)
                )
            }
            // Bounds come from the state list's own intrinsic size, so the result can be placed
            // with calls that use a drawable's existing bounds instead of setting them.
            s.setBounds(0, 0, s.intrinsicWidth, s.intrinsicHeight)
            return s
        }
    
        // endregion
    
        private fun loadNamedIcon(name: String?, color: IconColor?, size: Int, tint: Int, withProcessor: Boolean): Drawable {
            // getRawResourceId gives 0 for a null, empty or unknown name, and that 0 is passed on
            // as the resource id without a check.
            val resourceId: Int = getRawResourceId(name)
            return loadResourceIconInternal(resourceId, color, size, tint, withProcessor)
        }
    
        /**
         * The shared path for every name-based and resource-based drawable loader. A non-zero tint
         * overrides the base color, the other colors and the shadow come from color, and
         * everything goes to IconRenderer.drawResource together with the app context from
         * CoreServices.
         */
        private fun loadResourceIconInternal(resourceId: Int, color: IconColor?, size: Int, tint: Int, withProcessor: Boolean): Drawable {
            // For example, tint NONE with color DEFAULT in a dark theme gives the ic_light color
            // resource as the base, and the same call in a light theme gives ic_dark.
            val baseColor: Int = if (tint != NONE) tint else getBaseColor(color)
            val orangeColor: Int = getOrangeColor(color)
            val greenColor: Int = getGreenColor(color)
            val blueColor: Int = getBlueColor(color)
            val greyColor: Int = getGreyColor(color)
            val redColor: Int = getRedColor(color)
            val shadowColor: Int = getShadowColor(color)
            val shadowSize: Float = getShadowSize(color)
            // The colors are positional Ints in drawResource's parameter order, so swapping two of
            // them would still compile and would draw the wrong hues.
            return IconRenderer.drawResource(baseColor, orangeColor, greenColor, blueColor, greyColor, redColor, shadowColor, shadowSize, size, CoreServices.context, resourceId, withProcessor)
        }
    
        /**
         * Mirrors loadResourceIconInternal for byte data; only the final renderer call differs. In
         * this object it is reached only through loadIconFromBytesSized.
         */
        private fun loadBytesIconInternal(imgData: ByteArray, color: IconColor?, size: Int, tint: Int, withProcessor: Boolean): Drawable {
            val baseColor: Int = if (tint != NONE) tint else getBaseColor(color)
            val orangeColor: Int = getOrangeColor(color)
            val greenColor: Int = getGreenColor(color)
            val blueColor: Int = getBlueColor(color)
            val greyColor: Int = getGreyColor(color)
            val redColor: Int = getRedColor(color)
            val shadowColor: Int = getShadowColor(color)
            val shadowSize: Float = getShadowSize(color)
            return IconRenderer.drawBytes(baseColor, orangeColor, greenColor, blueColor, greyColor, redColor, shadowColor, shadowSize, size, CoreServices.context, imgData, withProcessor)
        }
    
        /**
         * Reads the current theme mode on every call. The cast throws if the value is null or not
         * a ThemeMode, so the config must hold one before any themed color is resolved.
         */
        fun isDarkTheme(): Boolean {
            return (CoreServices.config.themeMode.value as ThemeMode).isDark()
        }
    
        /**
         * Resolves the icon's main color. Theme-following entries such as DEFAULT,
         * DEFAULT_PRIMARY, DEFAULT_SECONDARY, APPBAR and the bare hues use the light resource in a
         * dark theme and the dark one otherwise, and INVERSE entries do the opposite. Fixed
         * entries such as WHITE, DARK or ORANGE_LIGHT ignore the theme. For example, ORANGE gives
         * ic_orange_light in a dark theme and ic_orange_dark in a light one.
         */
        fun getBaseColor(color: IconColor?): Int {
            // Null returns NONE before any resource is read, and the loaders pass that on as a
            // base color of 0.
            if (color == null) {
                return NONE
            }
            // The when below has no else, yet r is assigned in every branch, so it must list every
            // IconColor value. Adding a value to IconColor stops this from compiling until a
            // branch is added, and the same holds for each accent getter below.
            val r: Int
            when (color) {
                IconColor.DEFAULT -> r = if (isDarkTheme()) R.color.ic_light else R.color.ic_dark
                IconColor.DEFAULT_INVERSE -> r = if (isDarkTheme()) R.color.ic_dark else R.color.ic_light
                IconColor.DEFAULT_PRIMARY -> r = if (isDarkTheme()) R.color.ic_primary_light else R.color.ic_primary_dark
                IconColor.DEFAULT_PRIMARY_INVERSE -> r = if (isDarkTheme()) R.color.ic_primary_dark else R.color.ic_primary_light
                // For the base color, DEFAULT_PASTEL matches DEFAULT; the pastel difference shows
                // only in some of the accent getters.
                IconColor.DEFAULT_PASTEL -> r = if (isDarkTheme()) R.color.ic_light else R.color.ic_dark
                IconColor.DEFAULT_SECONDARY -> r = if (isDarkTheme()) R.color.ic_secondary_light else R.color.ic_secondary_dark
                IconColor.DEFAULT_SECONDARY_INVERSE -> r = if (isDarkTheme()) R.color.ic_secondary_dark else R.color.ic_secondary_light
                IconColor.APPBAR -> r = if (isDarkTheme()) R.color.ic_appbar_light else R.color.ic_appbar_dark
                IconColor.APPBAR_INVERSE -> r = if (isDarkTheme()) R.color.ic_appbar_dark else R.color.ic_appbar_light
                // The shadow and glow entries share the plain white or black base; their extra
                // effect comes from getShadowColor and getShadowSize.
                IconColor.WHITE, IconColor.WHITE_WITH_SHADOW -> r = R.color.ic_white
                IconColor.BLACK, IconColor.BLACK_WITH_GLOW -> r = R.color.ic_black
                IconColor.DARK -> r = R.color.ic_dark
                IconColor.LIGHT -> r = R.color.ic_light
                IconColor.DARK_SECONDARY -> r = R.color.ic_secondary_dark
                IconColor.LIGHT_SECONDARY -> r = R.color.ic_secondary_light
                IconColor.ORANGE -> r = if (isDarkTheme()) R.color.ic_orange_light else R.color.ic_orange_dark
                IconColor.ORANGE_DARK -> r = R.color.ic_orange_dark
                IconColor.ORANGE_LIGHT -> r = R.color.ic_orange_light
                IconColor.GREEN -> r = if (isDarkTheme()) R.color.ic_green_light else R.color.ic_green_dark
                IconColor.GREEN_DARK -> r = R.color.ic_green_dark
                IconColor.GREEN_LIGHT -> r = R.color.ic_green_light
                IconColor.TEAL -> r = if (isDarkTheme()) R.color.ic_teal_light else R.color.ic_teal_dark
                IconColor.TEAL_DARK -> r = R.color.ic_teal_dark
                IconColor.TEAL_LIGHT -> r = R.color.ic_teal_light
                IconColor.BLUE -> r = if (isDarkTheme()) R.color.ic_blue_light else R.color.ic_blue_dark
                IconColor.BLUE_DARK -> r = R.color.ic_blue_dark
                IconColor.BLUE_LIGHT -> r = R.color.ic_blue_light
                IconColor.GREY -> r = if (isDarkTheme()) R.color.ic_grey_light else R.color.ic_grey_dark
                IconColor.GREY_DARK -> r = R.color.ic_grey_dark
                IconColor.GREY_LIGHT -> r = R.color.ic_grey_light
                IconColor.RED -> r = if (isDarkTheme()) R.color.ic_red_light else R.color.ic_red_dark
                IconColor.RED_DARK -> r = R.color.ic_red_dark
                IconColor.RED_LIGHT -> r = R.color.ic_red_light
                IconColor.YELLOW -> r = if (isDarkTheme()) R.color.ic_yellow_light else R.color.ic_yellow_dark
                IconColor.YELLOW_DARK -> r = R.color.ic_yellow_dark
                IconColor.YELLOW_LIGHT -> r = R.color.ic_yellow_light
            }
            // Resources.getColor(int) resolves without a Theme, so the light or dark choice rests
            // wholly on the branch above, which reads isDarkTheme once or not at all.
            return CoreServices.context.getResources().getColor(r)
        }
    
        /** The color an icon of [color] is drawn in, under the current theme. */
        @JvmStatic
        fun getColor(color: IconColor?): Int = getBaseColor(color)

        /**
         * The accent getters share one layout. Theme-following entries pick the light accent in a
         * dark theme and the dark one otherwise, and INVERSE entries do the reverse. The WHITE,
         * DARK and *_DARK group always takes the dark accent, and the BLACK, LIGHT and *_LIGHT
         * group always takes the light one. For example, WHITE gives ic_purple_dark whatever the
         * theme, while BLACK gives ic_purple_light.
         */
        fun getPurpleColor(color: IconColor?): Int {
            if (color == null) {
                return NONE
            }
            val r: Int
            when (color) {
                // DEFAULT_PASTEL stays with the ordinary purple pair; only the red, yellow, blue
                // and orange getters have pastel variants.
                IconColor.DEFAULT, IconColor.DEFAULT_PRIMARY, IconColor.DEFAULT_PASTEL, IconColor.DEFAULT_SECONDARY, IconColor.APPBAR, IconColor.ORANGE, IconColor.GREEN, IconColor.TEAL, IconColor.BLUE, IconColor.GREY, IconColor.RED, IconColor.YELLOW -> r = if (isDarkTheme()) R.color.ic_purple_light else R.color.ic_purple_dark
                IconColor.DEFAULT_INVERSE, IconColor.DEFAULT_PRIMARY_INVERSE, IconColor.DEFAULT_SECONDARY_INVERSE, IconColor.APPBAR_INVERSE -> r = if (isDarkTheme()) R.color.ic_purple_dark else R.color.ic_purple_light
                IconColor.WHITE, IconColor.WHITE_WITH_SHADOW, IconColor.DARK, IconColor.DARK_SECONDARY, IconColor.ORANGE_DARK, IconColor.GREEN_DARK, IconColor.TEAL_DARK, IconColor.BLUE_DARK, IconColor.GREY_DARK, IconColor.RED_DARK, IconColor.YELLOW_DARK -> r = R.color.ic_purple_dark
                IconColor.BLACK, IconColor.BLACK_WITH_GLOW, IconColor.LIGHT, IconColor.LIGHT_SECONDARY, IconColor.ORANGE_LIGHT, IconColor.GREEN_LIGHT, IconColor.TEAL_LIGHT, IconColor.BLUE_LIGHT, IconColor.GREY_LIGHT, IconColor.RED_LIGHT, IconColor.YELLOW_LIGHT -> r = R.color.ic_purple_light
            }
            return CoreServices.context.getResources().getColor(r)
        }
    
        /**
         * Follows the shared accent layout, except that DEFAULT_PASTEL takes the pastel red pair:
         * ic_red_pastel_light in a dark theme and ic_red_pastel_dark otherwise.
         */
        fun getRedColor(color: IconColor?): Int {
            if (color == null) {
                return NONE
            }
            val r: Int
            when (color) {
                IconColor.DEFAULT, IconColor.DEFAULT_PRIMARY, IconColor.DEFAULT_SECONDARY, IconColor.APPBAR, IconColor.ORANGE, IconColor.GREEN, IconColor.TEAL, IconColor.BLUE, IconColor.GREY, IconColor.RED, IconColor.YELLOW -> r = if (isDarkTheme()) R.color.ic_red_light else R.color.ic_red_dark
                IconColor.DEFAULT_PASTEL -> r = if (isDarkTheme()) R.color.ic_red_pastel_light else R.color.ic_red_pastel_dark
                IconColor.DEFAULT_INVERSE, IconColor.DEFAULT_PRIMARY_INVERSE, IconColor.DEFAULT_SECONDARY_INVERSE, IconColor.APPBAR_INVERSE -> r = if (isDarkTheme()) R.color.ic_red_dark else R.color.ic_red_light
                // The *_DARK group takes the dark accent because these icons are drawn against a
                // fixed shade; RED_DARK, for example, always pairs with ic_red_dark regardless of
                // isDarkTheme.
                IconColor.WHITE, IconColor.WHITE_WITH_SHADOW, IconColor.DARK, IconColor.DARK_SECONDARY, IconColor.ORANGE_DARK, IconColor.GREEN_DARK, IconColor.TEAL_DARK, IconColor.BLUE_DARK, IconColor.GREY_DARK, IconColor.RED_DARK, IconColor.YELLOW_DARK -> r = R.color.ic_red_dark
                IconColor.BLACK, IconColor.BLACK_WITH_GLOW, IconColor.LIGHT, IconColor.LIGHT_SECONDARY, IconColor.ORANGE_LIGHT, IconColor.GREEN_LIGHT, IconColor.TEAL_LIGHT, IconColor.BLUE_LIGHT, IconColor.GREY_LIGHT, IconColor.RED_LIGHT, IconColor.YELLOW_LIGHT -> r = R.color.ic_red_light
            }
            return CoreServices.context.getResources().getColor(r)
        }
    
        /**
         * Follows the shared accent layout, with DEFAULT_PASTEL kept in the theme-following group,
         * so it gets the ordinary teal pair.
         */
        fun getTealColor(color: IconColor?): Int {
            if (color == null) {
                return NONE
            }
            val r: Int
            when (color) {
                IconColor.DEFAULT, IconColor.DEFAULT_PRIMARY, IconColor.APPBAR, IconColor.ORANGE, IconColor.GREEN, IconColor.TEAL, IconColor.BLUE, IconColor.GREY, IconColor.RED, IconColor.YELLOW, IconColor.DEFAULT_PASTEL, IconColor.DEFAULT_SECONDARY -> r = if (isDarkTheme()) R.color.ic_teal_light else R.color.ic_teal_dark
                IconColor.DEFAULT_INVERSE, IconColor.DEFAULT_PRIMARY_INVERSE, IconColor.DEFAULT_SECONDARY_INVERSE, IconColor.APPBAR_INVERSE -> r = if (isDarkTheme()) R.color.ic_teal_dark else R.color.ic_teal_light
                IconColor.WHITE, IconColor.WHITE_WITH_SHADOW, IconColor.DARK, IconColor.DARK_SECONDARY, IconColor.ORANGE_DARK, IconColor.GREEN_DARK, IconColor.TEAL_DARK, IconColor.BLUE_DARK, IconColor.GREY_DARK, IconColor.RED_DARK, IconColor.YELLOW_DARK -> r = R.color.ic_teal_dark
                IconColor.BLACK, IconColor.BLACK_WITH_GLOW, IconColor.LIGHT, IconColor.LIGHT_SECONDARY, IconColor.ORANGE_LIGHT, IconColor.GREEN_LIGHT, IconColor.TEAL_LIGHT, IconColor.BLUE_LIGHT, IconColor.GREY_LIGHT, IconColor.RED_LIGHT, IconColor.YELLOW_LIGHT -> r = R.color.ic_teal_light
            }
            return CoreServices.context.getResources().getColor(r)
        }
    
        /**
         * Follows the shared accent layout, except that DEFAULT_PASTEL takes
         * ic_yellow_pastel_light in a dark theme and ic_yellow_pastel_dark otherwise.
         */
        fun getYellowColor(color: IconColor?): Int {
            if (color == null) {
                return NONE
            }
            val r: Int
            when (color) {
                IconColor.DEFAULT, IconColor.DEFAULT_PRIMARY, IconColor.DEFAULT_SECONDARY, IconColor.APPBAR, IconColor.ORANGE, IconColor.GREEN, IconColor.TEAL, IconColor.BLUE, IconColor.GREY, IconColor.RED, IconColor.YELLOW -> r = if (isDarkTheme()) R.color.ic_yellow_light else R.color.ic_yellow_dark
                IconColor.DEFAULT_PASTEL -> r = if (isDarkTheme()) R.color.ic_yellow_pastel_light else R.color.ic_yellow_pastel_dark
                IconColor.DEFAULT_INVERSE, IconColor.DEFAULT_PRIMARY_INVERSE, IconColor.DEFAULT_SECONDARY_INVERSE, IconColor.APPBAR_INVERSE -> r = if (isDarkTheme()) R.color.ic_yellow_dark else R.color.ic_yellow_light
                IconColor.WHITE, IconColor.WHITE_WITH_SHADOW, IconColor.DARK, IconColor.DARK_SECONDARY, IconColor.ORANGE_DARK, IconColor.GREEN_DARK, IconColor.TEAL_DARK, IconColor.BLUE_DARK, IconColor.GREY_DARK, IconColor.RED_DARK, IconColor.YELLOW_DARK -> r = R.color.ic_yellow_dark
                IconColor.BLACK, IconColor.BLACK_WITH_GLOW, IconColor.LIGHT, IconColor.LIGHT_SECONDARY, IconColor.ORANGE_LIGHT, IconColor.GREEN_LIGHT, IconColor.TEAL_LIGHT, IconColor.BLUE_LIGHT, IconColor.GREY_LIGHT, IconColor.RED_LIGHT, IconColor.YELLOW_LIGHT -> r = R.color.ic_yellow_light
            }
            return CoreServices.context.getResources().getColor(r)
        }
    
        /**
         * Follows the shared accent layout, with DEFAULT_PASTEL taking the pastel blue pair. Its
         * result is passed to IconRenderer by every loader.
         */
        fun getBlueColor(color: IconColor?): Int {
            if (color == null) {
                return NONE
            }
            val r: Int
            when (color) {
                IconColor.DEFAULT, IconColor.DEFAULT_PRIMARY, IconColor.DEFAULT_SECONDARY, IconColor.APPBAR, IconColor.ORANGE, IconColor.GREEN, IconColor.TEAL, IconColor.BLUE, IconColor.GREY, IconColor.RED, IconColor.YELLOW -> r = if (isDarkTheme()) R.color.ic_blue_light else R.color.ic_blue_dark
                IconColor.DEFAULT_PASTEL -> r = if (isDarkTheme()) R.color.ic_blue_pastel_light else R.color.ic_blue_pastel_dark
                IconColor.DEFAULT_INVERSE, IconColor.DEFAULT_PRIMARY_INVERSE, IconColor.DEFAULT_SECONDARY_INVERSE, IconColor.APPBAR_INVERSE -> r = if (isDarkTheme()) R.color.ic_blue_dark else R.color.ic_blue_light
                IconColor.WHITE, IconColor.WHITE_WITH_SHADOW, IconColor.DARK, IconColor.DARK_SECONDARY, IconColor.ORANGE_DARK, IconColor.GREEN_DARK, IconColor.TEAL_DARK, IconColor.BLUE_DARK, IconColor.GREY_DARK, IconColor.RED_DARK, IconColor.YELLOW_DARK -> r = R.color.ic_blue_dark
                IconColor.BLACK, IconColor.BLACK_WITH_GLOW, IconColor.LIGHT, IconColor.LIGHT_SECONDARY, IconColor.ORANGE_LIGHT, IconColor.GREEN_LIGHT, IconColor.TEAL_LIGHT, IconColor.BLUE_LIGHT, IconColor.GREY_LIGHT, IconColor.RED_LIGHT, IconColor.YELLOW_LIGHT -> r = R.color.ic_blue_light
            }
            return CoreServices.context.getResources().getColor(r)
        }
    
        /**
         * Follows the shared accent layout, with DEFAULT_PASTEL taking the pastel orange pair. Its
         * result is passed to IconRenderer by every loader.
         */
        fun getOrangeColor(color: IconColor?): Int {
            if (color == null) {
                return NONE
            }
            val r: Int
            when (color) {
                IconColor.DEFAULT, IconColor.DEFAULT_PRIMARY, IconColor.DEFAULT_SECONDARY, IconColor.APPBAR, IconColor.ORANGE, IconColor.GREEN, IconColor.TEAL, IconColor.BLUE, IconColor.GREY, IconColor.RED, IconColor.YELLOW -> r = if (isDarkTheme()) R.color.ic_orange_light else R.color.ic_orange_dark
                IconColor.DEFAULT_PASTEL -> r = if (isDarkTheme()) R.color.ic_orange_pastel_light else R.color.ic_orange_pastel_dark
                IconColor.DEFAULT_INVERSE, IconColor.DEFAULT_PRIMARY_INVERSE, IconColor.DEFAULT_SECONDARY_INVERSE, IconColor.APPBAR_INVERSE -> r = if (isDarkTheme()) R.color.ic_orange_dark else R.color.ic_orange_light
                IconColor.WHITE, IconColor.WHITE_WITH_SHADOW, IconColor.DARK, IconColor.DARK_SECONDARY, IconColor.ORANGE_DARK, IconColor.GREEN_DARK, IconColor.TEAL_DARK, IconColor.BLUE_DARK, IconColor.GREY_DARK, IconColor.RED_DARK, IconColor.YELLOW_DARK -> r = R.color.ic_orange_dark
                IconColor.BLACK, IconColor.BLACK_WITH_GLOW, IconColor.LIGHT, IconColor.LIGHT_SECONDARY, IconColor.ORANGE_LIGHT, IconColor.GREEN_LIGHT, IconColor.TEAL_LIGHT, IconColor.BLUE_LIGHT, IconColor.GREY_LIGHT, IconColor.RED_LIGHT, IconColor.YELLOW_LIGHT -> r = R.color.ic_orange_light
            }
            return CoreServices.context.getResources().getColor(r)
        }
    
        /**
         * Follows the shared accent layout, with no pastel variant: DEFAULT_PASTEL gets the
         * ordinary green pair.
         */
        fun getGreenColor(color: IconColor?): Int {
            if (color == null) {
                return NONE
            }
            val r: Int
            when (color) {
                IconColor.DEFAULT, IconColor.DEFAULT_PRIMARY, IconColor.APPBAR, IconColor.ORANGE, IconColor.GREEN, IconColor.TEAL, IconColor.BLUE, IconColor.GREY, IconColor.RED, IconColor.YELLOW, IconColor.DEFAULT_PASTEL, IconColor.DEFAULT_SECONDARY -> r = if (isDarkTheme()) R.color.ic_green_light else R.color.ic_green_dark
                IconColor.DEFAULT_INVERSE, IconColor.DEFAULT_PRIMARY_INVERSE, IconColor.DEFAULT_SECONDARY_INVERSE, IconColor.APPBAR_INVERSE -> r = if (isDarkTheme()) R.color.ic_green_dark else R.color.ic_green_light
                IconColor.WHITE, IconColor.WHITE_WITH_SHADOW, IconColor.DARK, IconColor.DARK_SECONDARY, IconColor.ORANGE_DARK, IconColor.GREEN_DARK, IconColor.TEAL_DARK, IconColor.BLUE_DARK, IconColor.GREY_DARK, IconColor.RED_DARK, IconColor.YELLOW_DARK -> r = R.color.ic_green_dark
                IconColor.BLACK, IconColor.BLACK_WITH_GLOW, IconColor.LIGHT, IconColor.LIGHT_SECONDARY, IconColor.ORANGE_LIGHT, IconColor.GREEN_LIGHT, IconColor.TEAL_LIGHT, IconColor.BLUE_LIGHT, IconColor.GREY_LIGHT, IconColor.RED_LIGHT, IconColor.YELLOW_LIGHT -> r = R.color.ic_green_light
            }
            return CoreServices.context.getResources().getColor(r)
        }
    
        /**
         * Follows the shared accent layout, with no pastel variant: DEFAULT_PASTEL gets the
         * ordinary grey pair.
         */
        fun getGreyColor(color: IconColor?): Int {
            if (color == null) {
                return NONE
            }
            val r: Int
            when (color) {
                IconColor.DEFAULT, IconColor.DEFAULT_PRIMARY, IconColor.APPBAR, IconColor.ORANGE, IconColor.GREEN, IconColor.TEAL, IconColor.BLUE, IconColor.GREY, IconColor.RED, IconColor.YELLOW, IconColor.DEFAULT_PASTEL, IconColor.DEFAULT_SECONDARY -> r = if (isDarkTheme()) R.color.ic_grey_light else R.color.ic_grey_dark
                IconColor.DEFAULT_INVERSE, IconColor.DEFAULT_PRIMARY_INVERSE, IconColor.DEFAULT_SECONDARY_INVERSE, IconColor.APPBAR_INVERSE -> r = if (isDarkTheme()) R.color.ic_grey_dark else R.color.ic_grey_light
                IconColor.WHITE, IconColor.WHITE_WITH_SHADOW, IconColor.DARK, IconColor.DARK_SECONDARY, IconColor.ORANGE_DARK, IconColor.GREEN_DARK, IconColor.TEAL_DARK, IconColor.BLUE_DARK, IconColor.GREY_DARK, IconColor.RED_DARK, IconColor.YELLOW_DARK -> r = R.color.ic_grey_dark
                IconColor.BLACK, IconColor.BLACK_WITH_GLOW, IconColor.LIGHT, IconColor.LIGHT_SECONDARY, IconColor.ORANGE_LIGHT, IconColor.GREEN_LIGHT, IconColor.TEAL_LIGHT, IconColor.BLUE_LIGHT, IconColor.GREY_LIGHT, IconColor.RED_LIGHT, IconColor.YELLOW_LIGHT -> r = R.color.ic_grey_light
            }
            return CoreServices.context.getResources().getColor(r)
        }
    
        /**
         * Only two entries get a shadow color: WHITE_WITH_SHADOW a black one and BLACK_WITH_GLOW a
         * white one. Every other value, and null, returns NONE.
         */
        fun getShadowColor(color: IconColor?): Int {
            if (color == null) {
                return NONE
            }
            val r: Int
            when (color) {
                IconColor.WHITE_WITH_SHADOW -> r = R.color.ic_black
                IconColor.BLACK_WITH_GLOW -> r = R.color.ic_white
                else -> return NONE
            }
            return CoreServices.context.getResources().getColor(r)
        }
    
        /**
         * Pairs with getShadowColor. It is non-zero only for the same two entries, where it takes
         * icon_shadow_size through TextFormatter.dimension, and 0f for everything else, so a
         * shadow color of NONE always comes with a size of 0f.
         */
        fun getShadowSize(color: IconColor?): Float {
            if (color == null) {
                return 0f
            }
            return when (color) {
                IconColor.WHITE_WITH_SHADOW, IconColor.BLACK_WITH_GLOW -> TextFormatter.dimension(R.dimen.icon_shadow_size)
                else -> 0f
            }
        }
    
        // region Pending/ThemedDrawable
    
        @JvmStatic
        fun isPendingDrawable(d: Drawable?): Boolean {
            // Looks through any number of WrappedDrawable layers by recursion, then reports true
            // only for a ThemedDrawable whose isReady() is false. Null, and any other drawable
            // type, counts as not pending.
            if (d is WrappedDrawable) {
                return isPendingDrawable(d.getWrappedDrawable())
            }
            return if (d is ThemedDrawable) !d.isReady() else false
        }
    
        // endregion
    
        // region View helpers
    
        @JvmStatic
        fun setPlainCompoundIcon(view: TextView?, name: String?): Boolean {
            // The Plain compound setters all reach setCompoundIconWithTint with tint null, which
            // puts the icon in the start slot, while the setCompoundIcon family below puts it in
            // the end slot.
            return setPlainCompoundIconOfType(view, name, IconColor.DEFAULT)
        }
    
        @JvmStatic
        fun setPlainCompoundIconOfType(view: TextView?, name: String?, color: IconColor?): Boolean {
            // A size of 0 equals NONE, so no size is requested.
            return setPlainCompoundIconOfSize(view, name, color, 0)
        }
    
        @JvmStatic
        fun setPlainCompoundIconOfSize(view: TextView?, name: String?, color: IconColor?, size: Int): Boolean {
            // A tint of null, not 0, chooses the untinted load inside setCompoundIconWithTint.
            return setCompoundIconWithTint(view, name, color, size, null)
        }
    
        // endregion
    
        // region View setters
    
        @JvmStatic
        fun setViewIcon(view: View?, name: String?): Boolean {
            // Uses the DEFAULT color and size 0, which equals NONE, so no size is requested.
            return setViewIconOfSize(view, name, IconColor.DEFAULT, 0)
        }
    
        @JvmStatic
        fun setViewIconOfType(view: View?, name: String?, color: IconColor?): Boolean {
            return setViewIconOfSize(view, name, color, 0)
        }
    
        /**
         * Returns false only for a null view. Otherwise it loads through loadPlainIconSized and
         * leaves the placement to applyDrawable, which returns true for any non-null view.
         */
        @JvmStatic
        fun setViewIconOfSize(view: View?, name: String?, color: IconColor?, size: Int): Boolean {
            if (view == null) {
                return false
            }
            val d: Drawable = loadPlainIconSized(name, color, size)
            return applyDrawable(view, d)
        }
    
        @JvmStatic
        fun setViewIconResource(view: View?, resourceId: Int, color: IconColor?): Boolean {
            return setViewIconResourceSized(view, resourceId, color, 0)
        }
    
        /**
         * Returns false only for a null view. It uses a resource id the caller already has,
         * skipping the name lookup, and loads with withProcessor true.
         */
        @JvmStatic
        fun setViewIconResourceSized(view: View?, resourceId: Int, color: IconColor?, size: Int): Boolean {
            if (view == null) {
                return false
            }
            val d: Drawable = loadResourceIconSized(resourceId, color, size)
            return applyDrawable(view, d)
        }
    
        @JvmStatic
        fun setViewIconFromBytes(view: View?, imgData: ByteArray, color: IconColor?): Boolean {
            return setViewIconFromBytesSized(view, imgData, color, 0)
        }
    
        /**
         * Returns false only for a null view; the bytes load through loadIconFromBytesSized with
         * no tint.
         */
        @JvmStatic
        fun setViewIconFromBytesSized(view: View?, imgData: ByteArray, color: IconColor?, size: Int): Boolean {
            if (view == null) {
                return false
            }
            val d: Drawable = loadIconFromBytesSized(imgData, color, size)
            return applyDrawable(view, d)
        }
    
        /**
         * A null view is ignored; otherwise the reset is left wholly to IconRenderer.
         */
        @JvmStatic
        fun resetViewIcon(view: View?) {
            if (view == null) {
                return
            }
            IconRenderer.reset(view)
        }
    
        @JvmStatic
        fun setCompoundIcon(view: TextView?, name: String?): Boolean {
            return setCompoundIconOfType(view, name, IconColor.DEFAULT)
        }
    
        @JvmStatic
        fun setCompoundIconOfType(view: TextView?, name: String?, color: IconColor?): Boolean {
            return setCompoundIconOfSize(view, name, color, 0)
        }
    
        /**
         * Keeps the start, top and bottom compound drawables already on the view and replaces only
         * the end one. Views that are not TextViewEx get resetViewIcon first when the new icon is
         * still pending; TextViewEx skips that step.
         */
        @JvmStatic
        fun setCompoundIconOfSize(view: TextView?, name: String?, color: IconColor?, size: Int): Boolean {
            if (view == null) {
                return false
            }
            val icon: Drawable = loadPlainIconSized(name, color, size)
            // getCompoundDrawablesRelative returns start, top, end and bottom in that order, so
            // index 2 is the slot replaced below, and the other three are written back as they
            // were.
            val d: Array<Drawable?> = TextViewCompat.getCompoundDrawablesRelative(view)
            if (view !is TextViewEx) {
                if (isPendingDrawable(icon)) {
                    resetViewIcon(view)
                }
            }
            // The icon goes to the end position
            TextViewCompat.setCompoundDrawablesRelative(view, d.get(0), d.get(1), icon, d.get(3))
            // Always true once the view is non-null, so the result does not report whether the
            // named icon was found.
            return true
        }
    
        /**
         * A null tint loads without an override. Any non-null tint, including 0, is passed on, and
         * 0 then counts as NONE, so the base color is used. Unlike setCompoundIconOfSize, this
         * puts the icon in the start slot.
         */
        @JvmStatic
        fun setCompoundIconWithTint(view: TextView?, name: String?, color: IconColor?, size: Int, tint: Int?): Boolean {
            if (view == null) {
                return false
            }
            val icon: Drawable = if (tint != null) loadPlainIconSizedTinted(name, color, size, tint) else loadPlainIconSized(name, color, size)
            // The current drawables are read before anything is set, so the top, end and bottom
            // slots survive the replacement below.
            val d: Array<Drawable?> = TextViewCompat.getCompoundDrawablesRelative(view)
            if (view !is TextViewEx) {
                if (isPendingDrawable(icon)) {
                    resetViewIcon(view)
                }
            }
            // Index 0 is replaced and the other three are kept. The relative setter uses each
            // drawable's current bounds rather than setting them.
            TextViewCompat.setCompoundDrawablesRelative(view, icon, d.get(1), d.get(2), d.get(3))
            return true
        }
    
        /**
         * Works in two steps. First, a pending icon triggers resetViewIcon, unless the view is an
         * ImageViewEx, ImageButtonEx, TextViewEx or ThumbnailView. Then the icon is placed
         * according to the view's type.
         */
        private fun applyDrawable(view: View?, icon: Drawable?): Boolean {
            if (view == null) {
                return false
            }
            // The nested checks mean the reset runs only when the view is none of the four listed
            // types and the icon is pending; a ready icon never resets any view.
            if (view !is ImageViewEx) {
                if (view !is ImageButtonEx) {
                    if (view !is TextViewEx) {
                        if (view !is ThumbnailView) {
                            if (isPendingDrawable(icon)) {
                                resetViewIcon(view)
                            }
                        }
                    }
                }
            }
            // ImageView is tested first, so a view that is an ImageView never reaches the button
            // or background branch.
            if (view is ImageView) {
                view.setImageDrawable(icon)
            } else if (view is MaterialButton) {
                // A MaterialButton receives the drawable in its icon slot, so its background stays
                // as it was.
                view.setIcon(icon)
            } else {
                // setBackgroundDrawable replaces the view's whole background, so any other view,
                // including a plain TextView, loses the background it had.
                view.setBackgroundDrawable(icon)
            }
            return true
        }
    
        // endregion
    
        // region Raw resource id lookup
    
        private fun getRawResourceId(rawFileName: String?): Int {
            // Null and empty names return 0 without a lookup. Any other name is looked up with
            // getIdentifier among the raw resources of the app package, which also gives 0 when no
            // such resource exists. For example, "ic_add" yields the id of the raw resource ic_add
            // if one is packaged.
            if (rawFileName == null) {
                return 0
            }
            // Only a zero-length string is caught here; a name made of spaces still goes to the
            // lookup and comes back as 0 there.
            if (rawFileName.length == 0) {
                return 0
            }
            // The lookup is by name at run time, so a raw resource that is missing from the
            // package shows up only as a 0 id passed on to IconRenderer.
            return CoreServices.context.getResources()
                .getIdentifier(rawFileName, "raw", CoreServices.context.getPackageName())
        }
    
        // endregion
    
    }

}
