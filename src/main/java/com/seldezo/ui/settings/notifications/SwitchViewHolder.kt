/*
 * Binds one switch row to a SettingsSwitchViewModel by observing its title, checked and enabled
 * LiveData under the given lifecycle owner and copying each value into the CompoundButton. User
 * toggles go back to the model through setChecked. unbind must get the same item bind saw, or the
 * old model's observers keep writing into this reused view.
 */
package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.LifecycleOwner
import com.seldezo.R
import com.seldezo.ui.LockedTextHelper

class SwitchViewHolder(
    private val lifecycle: LifecycleOwner,
    inflater: LayoutInflater,
    parent: ViewGroup
) : SettingsItemViewHolder<SettingsSwitchViewModel>(
    inflater.inflate(R.layout.settings_control_switch, parent, false)
) {
    private val switchControl: CompoundButton = itemView.findViewById(R.id.switch_control)

    override fun bind(model: SettingsSwitchViewModel?) {
        // A null model leaves the row unbound: nothing is observed, and the switch keeps whatever
        // it last showed.
        model?.getTitle()?.observe(lifecycle) { updateTitle(model, it) }
        model?.getChecked()?.observe(lifecycle) { updateChecked(model, it) }
        model?.getEnabled()?.observe(lifecycle) { updateEnabled(model, it) }
    }

    override fun unbind(item: SettingsSwitchViewModel) {
        item.getTitle().removeObservers(lifecycle)
        item.getChecked().removeObservers(lifecycle)
        item.getEnabled().removeObservers(lifecycle)
    }

    private fun updateTitle(model: SettingsSwitchViewModel, value: String) {
        // A title that arrives before any enabled value is decorated as if enabled were false.
        val enabled = model.getEnabled().value ?: false
        switchControl.text = LockedTextHelper.decorateText(switchControl, value, enabled)
    }

    private fun updateChecked(model: SettingsSwitchViewModel, value: Boolean) {
        // The listener is detached while isChecked is set, so a value coming from the model is not
        // passed back into setChecked, which would loop.
        switchControl.setOnCheckedChangeListener(null)
        switchControl.isChecked = value
        switchControl.setOnCheckedChangeListener { control, checked ->
            onSwitchChanged(model, control, checked)
        }
    }

    private fun onSwitchChanged(model: SettingsSwitchViewModel, control: CompoundButton?, value: Boolean) {
        // A null enabled value counts as not locked, so the toggle is still written to the model.
        if (model.getEnabled().value != true) {
            model.setChecked(value)
        }
    }

    // A true value disables the switch and blocks changes from it
    private fun updateEnabled(model: SettingsSwitchViewModel, value: Boolean) {
        switchControl.isEnabled = !value
        // The title is decorated again whenever the lock state changes, using an empty string if
        // no title has arrived yet.
        switchControl.text = LockedTextHelper.decorateText(switchControl, model.getTitle().value ?: "", value)
    }
}
