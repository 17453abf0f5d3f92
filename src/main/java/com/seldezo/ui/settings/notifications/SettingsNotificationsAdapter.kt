package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

/**
 * The rows of the alerts settings screen: one view holder per kind of item view model the screen
 * model lists (section headers, alerts, switches, choice lists and the alert volume).
 */
class SettingsNotificationsAdapter(
    private val lifecycle: LifecycleOwner,
    model: SettingsNotificationsViewModel
) : RecyclerView.Adapter<SettingsItemViewHolder<*>>() {

    private var items: List<SettingsViewModel<SettingsEnvironment>> = emptyList()

    /** The model each holder shows, so that it can be unbound when the holder is recycled. */
    private val bound = HashMap<SettingsItemViewHolder<*>, Any>()

    init {
        model.getItems().observe(lifecycle) {
            items = it ?: emptyList()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SettingsNotificationsHeaderViewModel -> TYPE_HEADER
        is SettingsSwitchViewModel -> TYPE_SWITCH
        is SettingsNotificationsItemViewModel -> TYPE_ALERT
        is SettingsSpinnerViewModel<*> -> TYPE_SPINNER
        else -> TYPE_VOLUME
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsItemViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> SettingsNotificationsHeaderViewHolder(lifecycle, inflater, parent)
            TYPE_SWITCH -> SwitchViewHolder(lifecycle, inflater, parent)
            TYPE_ALERT -> AlertViewHolder(lifecycle, inflater.inflate(R.layout.settings_control_notification, parent, false))
            TYPE_SPINNER -> SpinnerViewHolder(lifecycle, inflater.inflate(R.layout.settings_control_spinner, parent, false))
            else -> VolumeViewHolder(lifecycle, inflater.inflate(R.layout.settings_control_notification_volume, parent, false))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: SettingsItemViewHolder<*>, position: Int) {
        unbind(holder)
        val item = items[position]
        bound[holder] = item
        (holder as SettingsItemViewHolder<Any>).bind(item)
    }

    override fun onViewRecycled(holder: SettingsItemViewHolder<*>) = unbind(holder)

    @Suppress("UNCHECKED_CAST")
    private fun unbind(holder: SettingsItemViewHolder<*>) {
        bound.remove(holder)?.let { (holder as SettingsItemViewHolder<Any>).unbind(it) }
    }

    /** An alert: its name and sound (a tap chooses the sound), its sound switch and vibration. */
    private class AlertViewHolder(private val lifecycle: LifecycleOwner, view: View) :
        SettingsItemViewHolder<SettingsNotificationsItemViewModel>(view) {
        private val title: TextView = view.findViewById(R.id.notificationTitle)
        private val description: TextView = view.findViewById(R.id.notificationDescription)
        private val sound: CompoundButton = view.findViewById(R.id.sound_button)
        private val vibrate: TextView = view.findViewById(R.id.vibrate_button)

        override fun bind(item: SettingsNotificationsItemViewModel?) {
            item ?: return
            item.title.observe(lifecycle) { title.text = it }
            item.soundName.observe(lifecycle) { description.text = it }
            item.soundVisible.observe(lifecycle) { sound.visibility = if (it == true) View.VISIBLE else View.GONE }
            item.soundEnabled.observe(lifecycle) {
                sound.setOnCheckedChangeListener(null)
                sound.isChecked = it == true
                sound.setOnCheckedChangeListener { _, checked -> item.setSoundEnabled(checked) }
            }
            item.vibrateVisible.observe(lifecycle) { vibrate.visibility = if (it == true) View.VISIBLE else View.GONE }
            item.vibrate.observe(lifecycle) { vibrate.text = it }
            itemView.setOnClickListener { item.openDetail() }
            itemView.setOnLongClickListener {
                item.test()
                true
            }
        }

        override fun unbind(item: SettingsNotificationsItemViewModel) {
            listOf(item.title, item.soundName, item.soundVisible, item.soundEnabled, item.vibrateVisible, item.vibrate)
                .forEach { it.removeObservers(lifecycle) }
            sound.setOnCheckedChangeListener(null)
        }
    }

    /** A setting chosen from a list. */
    private class SpinnerViewHolder(private val lifecycle: LifecycleOwner, view: View) :
        SettingsItemViewHolder<SettingsSpinnerViewModel<*>>(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val spinner: Spinner = view.findViewById(R.id.spinner)
        private val adapter = ArrayAdapter<String>(view.context, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = it
        }

        override fun bind(item: SettingsSpinnerViewModel<*>?) {
            item ?: return
            item.getTitle().observe(lifecycle) { title.text = it }
            item.getOptionLabels().observe(lifecycle) {
                adapter.clear()
                adapter.addAll(it ?: emptyList())
                select(item.getSelectedIndex().value)
            }
            item.getSelectedIndex().observe(lifecycle) { select(it) }
            item.enabled.observe(lifecycle) { spinner.isEnabled = it != false }
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (item.getSelectedIndex().value != position) item.selectIndex(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        }

        private fun select(index: Int?) {
            if (index != null && index in 0 until adapter.count && spinner.selectedItemPosition != index) {
                spinner.setSelection(index, false)
            }
        }

        override fun unbind(item: SettingsSpinnerViewModel<*>) {
            listOf(item.getTitle(), item.getOptionLabels(), item.getSelectedIndex(), item.enabled).forEach { it.removeObservers(lifecycle) }
            spinner.onItemSelectedListener = null
        }
    }

    /** The volume of the alerts. */
    private class VolumeViewHolder(private val lifecycle: LifecycleOwner, view: View) :
        SettingsItemViewHolder<SettingsAlertVolumeViewModel>(view) {
        private val title: TextView = view.findViewById(R.id.alertsVolumeTitle)
        private val label: TextView = view.findViewById(R.id.alertsVolumeLabel)
        private val seekBar: SeekBar = view.findViewById(R.id.alertsVolumeSeekBar)

        override fun bind(item: SettingsAlertVolumeViewModel?) {
            item ?: return
            seekBar.max = item.maxVolume
            item.title.observe(lifecycle) { title.text = it }
            item.valueText.observe(lifecycle) { label.text = it }
            item.volume.observe(lifecycle) { if (it != null && seekBar.progress != it) seekBar.progress = it }
            item.enabled.observe(lifecycle) { seekBar.isEnabled = it != false }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) item.setVolume(progress)
                }

                override fun onStartTrackingTouch(bar: SeekBar) = Unit

                override fun onStopTrackingTouch(bar: SeekBar) = Unit
            })
        }

        override fun unbind(item: SettingsAlertVolumeViewModel) {
            listOf(item.title, item.valueText, item.volume, item.enabled).forEach { it.removeObservers(lifecycle) }
            seekBar.setOnSeekBarChangeListener(null)
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_SWITCH = 1
        const val TYPE_ALERT = 2
        const val TYPE_SPINNER = 3
        const val TYPE_VOLUME = 4
    }
}
