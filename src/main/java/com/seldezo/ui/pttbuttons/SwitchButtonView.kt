package com.seldezo.ui.pttbuttons

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.seldezo.config.ConfigEntry

/**
 * A button-specific view made of one switch bound to a boolean setting. onChanged runs after the
 * user turned the switch.
 */
abstract class SwitchButtonView(
    protected val configureView: PttButtonConfigureView,
    private val entry: ConfigEntry<Boolean>,
    titleKey: String
) : ButtonSpecificView {

    private val switch = SwitchCompat(configureView.getActivity()).apply {
        text = configureView.getLocale().getString(titleKey)
    }
    private val layout = LinearLayout(configureView.getActivity()).apply {
        orientation = LinearLayout.VERTICAL
        addView(switch)
    }
    private val listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (entry.value != isChecked) {
            entry.value = isChecked
            onChanged(isChecked)
        }
    }

    protected abstract fun onChanged(enabled: Boolean)

    override fun getView(): View = layout

    override fun reset() {
        switch.setOnCheckedChangeListener(null)
    }

    override fun resume() {
        refresh()
        switch.setOnCheckedChangeListener(listener)
    }

    override fun refresh() {
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = entry.value
        configureView.setModeVisible(false)
        configureView.setButtonTypeVisible(false)
        switch.setOnCheckedChangeListener(listener)
    }
}
