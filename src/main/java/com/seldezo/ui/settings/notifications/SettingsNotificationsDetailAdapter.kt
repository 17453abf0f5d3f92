package com.seldezo.ui.settings.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import com.seldezo.core.CoreServices

/**
 * The rows of the sound screen of one alert: the built-in sounds, then the sound files the user
 * added, then how to add one (a tap asks for the storage permission where needed and opens the
 * file picker).
 */
class SettingsNotificationsDetailAdapter(
    private val activity: SettingsNotificationsDetailActivity,
    private val model: SettingsNotificationsDetailViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var customSounds: List<SettingsNotificationsCustomSoundViewModel> = emptyList()

    init {
        model.customSounds.observe(activity) {
            customSounds = it ?: emptyList()
            notifyDataSetChanged()
        }
        model.selectedPath.observe(activity) { notifyDataSetChanged() }
    }

    override fun getItemCount(): Int = model.builtInSounds.size + customSounds.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position < model.builtInSounds.size -> TYPE_SOUND
        position < model.builtInSounds.size + customSounds.size -> TYPE_CUSTOM
        else -> TYPE_INFO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            TYPE_SOUND -> R.layout.settings_control_notification_sound
            TYPE_CUSTOM -> R.layout.settings_control_notifications_custom_sound
            else -> R.layout.settings_control_notification_custom_sound_info
        }
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (getItemViewType(position)) {
            TYPE_SOUND -> bindSound(view, model.builtInSounds[position])
            TYPE_CUSTOM -> bindCustomSound(view, customSounds[position - model.builtInSounds.size])
            else -> bindInfo(view)
        }
    }

    private fun bindSound(view: View, sound: SeldezoNotificationSound) {
        view.findViewById<TextView>(R.id.name).text = model.getString(sound.localizationKey)
        val radio = view.findViewById<CompoundButton>(R.id.radio)
        radio.isChecked = model.selectedPath.value == sound.fileName
        view.isEnabled = model.enabled.value != false
        view.setOnClickListener { model.selectBuiltIn(sound) }
    }

    private fun bindCustomSound(view: View, item: SettingsNotificationsCustomSoundViewModel) {
        view.findViewById<TextView>(R.id.name).text = item.fileName
        val error = view.findViewById<TextView>(R.id.description)
        error.text = item.errorText.value
        error.visibility = if (item.errorText.value.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<CompoundButton>(R.id.radio).isChecked = model.selectedPath.value == item.fileInfo.filePath
        view.findViewById<View>(R.id.divider).visibility = if (item.showDivider) View.VISIBLE else View.GONE
        val delete = view.findViewById<TextView>(R.id.deleteButton)
        delete.text = item.deleteLabel
        delete.visibility = if (item.confirming.value == true) View.VISIBLE else View.GONE
        delete.setOnClickListener { item.onDelete() }
        view.isEnabled = item.enabled.value != false
        view.setOnClickListener { item.onSelect() }
        view.setOnLongClickListener {
            item.confirmDelete()
            delete.visibility = View.VISIBLE
            true
        }
    }

    private fun bindInfo(view: View) {
        val text = view.findViewById<TextView>(R.id.custom_sound_text)
        text.text = model.customSoundInfo.infoText.value
        view.setOnClickListener {
            model.customSoundInfo.ensurePermission {
                CoreServices.permissions.hasStoragePermission().also { granted ->
                    if (!granted) activity.requestStoragePermission(null)
                }
            }
        }
    }

    private companion object {
        const val TYPE_SOUND = 0
        const val TYPE_CUSTOM = 1
        const val TYPE_INFO = 2
    }
}
