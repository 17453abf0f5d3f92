package com.seldezo.ui.pttbuttons

import android.app.Activity
import com.seldezo.config.Config
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons

/**
 * The screen that configures one PTT button, as its button-specific views see it.
 */
interface PttButtonConfigureView {
    fun getActivity(): Activity
    fun getLocale(): LanguageManager
    fun getPttButton(): PttButton
    fun getPttButtons(): PttButtons
    fun getConfig(): Config
    fun setModeVisible(isVisible: Boolean)
    fun setModeTitle(title: CharSequence)
    fun setModeEnabled(isEnabled: Boolean)
    fun setButtonModeOptions(currentMode: PttButtonMode)
    fun setButtonTypeVisible(isVisible: Boolean)
    fun setButtonTypeText(text: CharSequence)
}
