/*
 * Shows the appearance settings screen. onCreate gets the view model from a factory, sets the
 * data-bound layout, gives it the model and then wires each widget to the model's LiveData. The
 * pause and resume callbacks are forwarded to the model, and resume also records a screen view in
 * analytics. bindViews reads the lateinit model, so it must only run after model is assigned.
 */
package com.seldezo.ui.settings.appearance

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.databinding.ActivitySettingsAppearanceBinding
import com.seldezo.ui.AdvancedViewModelActivity
import com.seldezo.ui.settings.LegacyBluetoothAdapter

/**
 * Allows the user to change appearance-related settings.
 */

class SettingsAppearanceActivity : AdvancedViewModelActivity() {

    /* View model */

    private lateinit var model: SettingsAppearanceViewModel

    /* View model observing */

    private fun bindViews() {

        // The title is observed rather than set once, so it follows the model when localized texts
        // are refreshed.
        model.title.observe(this) { setTitle(it) }

        // Language
        findViewById<Spinner>(R.id.languageSpinner)?.let { view ->
            val c1 = LegacyBluetoothAdapter(this)
            // The language spinner also gets the enabled state, which the model sets to false when
            // no languages are available. Each lookup uses ?.let, so a widget missing from the
            // layout is skipped.
            bindSpinner(view, c1, model.languageIndex, model.languageItemsLive, null, model.languageEnabledLive)
        }
        findViewById<TextView>(R.id.languageTitle)?.let { view ->
            bindTextView(view, model.languageTitleText)
        }

        // Theme
        findViewById<Spinner>(R.id.themeSpinner)?.let { view ->
            val c1 = LegacyBluetoothAdapter(this)
            bindSpinner(view, c1, model.themeIndex, model.themeItems)
        }
        findViewById<TextView>(R.id.themeTitle)?.let { view ->
            bindTextView(view, model.themeTitleText)
        }

        // Font boost
        findViewById<TextView>(R.id.fontBoostTitle)?.let { view ->
            bindTextView(view, model.fontBoostTitleText, null, null, model.fontBoostAutoEnabled)
        }
        // The title and the seek bar are given the auto flag, while the gain label gets the manual
        // flag, in a different argument slot.
        findViewById<TextView>(R.id.fontBoostGainLabel)?.let { view ->
            bindTextView(view, model.fontBoostGainText, null, null, null, model.fontBoostManualEnabled)
        }
        // The seek bar receives the committed position, the pending position and the default
        // position.
        findViewById<SeekBar>(R.id.fontBoostSeekBar)?.let { view ->
            bindSeekBar(view, model.fontBoostValue, model.fontBoostPending, model.defaultBoostIndex, model.fontBoostAutoEnabled)
        }

        // Fixed orientation
        findViewById<CompoundButton>(R.id.fixedOrientationSwitch)?.let { view ->
            bindCompoundButton(view, model.orientationSwitchState, model.orientationTitleText)
        }
    }

    /* Life cycle management */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any throwable from the factory or the provider is logged and the activity finishes. It
        // returns before the layout is set, so bindViews never runs against an unset model.
        val vm = try {
            val factory = SettingsAppearanceViewModelFactory()
            ViewModelProvider(this, factory)[SettingsAppearanceViewModel::class.java]
        } catch (e: Throwable) {
            logger.logError("Failed to create SettingsAppearanceViewModelFactory", e)
            finish()
            return
        }
        val binding: ActivitySettingsAppearanceBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings_appearance)
        // The same view model instance goes to the layout binding and to the field that bindViews
        // and the lifecycle calls use.
        binding.model = vm
        model = vm
        bindViews()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with model.resume in onResume.
        model.pause()
    }

    override fun onResume() {
        super.onResume()
        model.resume()
        // This runs on every resume, so each return to the screen is tracked again.
        CoreServices.accessors.analytics().trackScreen("SettingsAppearance")
    }

    /**
     * Up navigation only finishes this activity and returns true to mark it as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Always true for this screen.
     */
    fun isSettingsScreen(): Boolean = true
}
