package com.seldezo.ui.settings.behavior

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.seldezo.databinding.ActivitySettingsBehaviorBinding
import com.seldezo.ui.settings.notifications.SettingsSwitchViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Behavior settings screen. Its rows are built in code inside the layout's scroll view and bound
 * to [SettingsBehaviorViewModel].
 */
@AndroidEntryPoint
class SettingsBehaviorActivity : Hilt_SettingsBehaviorActivity() {

    private lateinit var model: SettingsBehaviorViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProvider(this)[SettingsBehaviorViewModel::class.java]
        val binding = ActivitySettingsBehaviorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        binding.scroll.addView(rows, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        model.title.observe(this) { title = it }
        rows.addView(switchRow(model.autostart))
        rows.addView(switchRow(model.alwaysOn))
        rows.addView(switchRow(model.systemCamera))
        rows.addView(switchRow(model.recentOverlay).also { bindVisibility(it, model.overlaysVisible) })
        val warning = TextView(this)
        bindTextView(warning, model.overlayWarningText, null, model.overlayWarningVisible)
        rows.addView(warning)
        val enable = Button(this)
        bindTextView(enable, model.overlayEnableText, null, model.overlayWarningVisible)
        enable.setOnClickListener { startActivity(model.overlayPermissionIntent) }
        rows.addView(enable)
    }

    override fun onResume() {
        super.onResume()
        // The user may have allowed drawing over other apps in the system settings meanwhile.
        model.refresh()
    }

    /** A switch showing [item]: a change of the user is written to the item's config entry. */
    private fun switchRow(item: SettingsSwitchViewModel): CompoundButton {
        val view = Switch(this)
        bindTextView(view, item.getTitle(), null, null, item.getEnabled().map { it != true }) // true: locked
        item.getChecked().observe(this) { if (it != null && view.isChecked != it) view.isChecked = it }
        view.setOnCheckedChangeListener { _, checked ->
            if (item.getChecked().value != checked) item.setChecked(checked)
        }
        return view
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
