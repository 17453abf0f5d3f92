/*
 * Shows and edits history storage settings: how long entries are kept, size limits for voice and
 * image data, and a clear-all action. All state lives in a SettingsHistoryViewModel built by its
 * factory; onCreate binds that model's LiveData to the layout, and pause and resume are passed on
 * to it. A spinner change first goes to the model's matching set method, and when that returns
 * false the change is held pending while a dialog lets the user confirm or cancel it. The error
 * panel's link acts on the model's current history availability.
 */
package com.seldezo.ui.settings.history

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.ActivitySettingsHistoryBinding
import com.seldezo.ui.AdvancedViewModelActivity
import com.seldezo.ui.PopupDialog
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.settings.SettingsSpinnerAdapter

class SettingsHistoryActivity : AdvancedViewModelActivity() {
	/**
	 * Assigned in onCreate only after the view model was created. The nested dialogs and every
	 * handler read it through this field.
	 */
	private lateinit var model: SettingsHistoryViewModel

	// Dismissing the dialog without a choice cancels the pending image size change
	private class ReduceImageDialog(private val activity: SettingsHistoryActivity) : PopupDialog(true, true, true) {
		override fun onDismiss() {
			activity.model.cancelImageSize()
		}
	}

	// Dismissing the dialog without a choice cancels the pending retention change
	private class DeleteEntryDialog(private val activity: SettingsHistoryActivity) : PopupDialog(true, true, true) {
		override fun onDismiss() {
			activity.model.cancelRetention()
		}
	}

	// Dismissing the dialog cancels the pending voice size change
	private class ReduceVoiceDialog(private val activity: SettingsHistoryActivity) : PopupDialog(true, true, true) {
		override fun onDismiss() {
			activity.model.cancelVoiceSize()
		}
	}

	private lateinit var binding: ActivitySettingsHistoryBinding

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		// If the factory or provider throws, the error is logged and the activity finishes before
		// any layout is set. Binding and model then stay unassigned.
		val model = try {
			ViewModelProvider(this, SettingsHistoryViewModelFactory()).get(SettingsHistoryViewModel::class.java)
		} catch (t: Throwable) {
			logger.error("Failed to create SettingsHistoryViewModelFactory", t)
			finish()
			return
		}
		binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_history)
		binding.setModel(model)
		// Must be set before bindViews, which reads this field rather than the local value.
		this.model = model
		bindViews()
	}

	override fun onPause() {
		super.onPause()
		model.pause()
	}

	override fun onResume() {
		super.onResume()
		model.resume()
		// Screen tracking runs on every resume, not only after the first creation.
		CoreServices.getAnalyticsController().trackScreen("SettingsHistory")
	}

	override fun onSupportNavigateUp(): Boolean {
		finish()
		return true
	}

	private fun bindViews() {
		val data = model.title

		// Each bind call ties a view to model LiveData. The three spinners share one pattern: a
		// newly selected index is routed to its request method, which may ask for confirmation.
		data.observe(this) { title -> setTitle(title) }
		bindVisibility(binding.error, model.errorVisible)
		bindText(binding.errorTitle, model.errorTitle, null, visibilityOf(model.errorTitle))
		bindText(binding.errorDescription, model.errorDescription, null, visibilityOf(model.errorDescription))
		bindLink(binding.errorLink, model.errorLink, this::handleErrorLinkClick, visibilityOf(model.errorLink))
		bindText(binding.retentionTitle, model.retentionTitle, null, null, model.retentionEnabled, model.retentionLocked)
		bindSpinner(binding.retention, SettingsSpinnerAdapter(this), model.retentionSelection, model.retentionItems, model.retentionEnabled, model.retentionLocked) { index ->
			requestDeleteEntry(index)
		}
		bindText(binding.retentionInfo, model.retentionInfo)
		bindText(binding.voiceSizeTitle, model.voiceSizeTitle, null, null, model.voiceSizeEnabled, model.voiceSizeLocked)
		bindSpinner(binding.voiceSize, SettingsSpinnerAdapter(this), model.voiceSizeSelection, model.voiceSizeItems, model.voiceSizeEnabled, model.voiceSizeLocked) { index ->
			requestReduceVoice(index)
		}
		bindText(binding.imageSizeTitle, model.imageSizeTitle, null, null, model.imageSizeEnabled, model.imageSizeLocked)
		bindSpinner(binding.imageSize, SettingsSpinnerAdapter(this), model.imageSizeSelection, model.imageSizeItems, model.imageSizeEnabled, model.imageSizeLocked) { index ->
			requestReduceImage(index)
		}
		bindText(binding.clear, model.clearText, null, model.clearVisible, null, model.clearLocked)
		binding.clear.setIcon(ThemedIcons.loadIconOfType("ic_delete", IconColor.DEFAULT))
		binding.clear.setOnClickListener { confirmClearAll() }
	}

	private fun handleErrorLinkClick(textView: TextView, title: String) {
		// Only the two storage-permission states act on the click. The silent one opens the system
		// app settings through whichever app activity is currently visible, and does nothing if
		// none is. Any other availability ignores the click.
		when (model.availability.value) {
			HistoryAvailability.NO_STORAGE_PERMISSION -> requestStoragePermission(null)
			HistoryAvailability.NO_STORAGE_PERMISSION_SILENT -> {
				val activity = SeldezoActivity.getVisibleInstance()
				activity?.let { ViewUtils.openAppSettings(it) }
			}
			else -> {}
		}
	}

	private fun confirmClearAll() {
		// Skips the prompt when the activity can no longer show a dialog.
		if (!isUsable() || isFinishing) {
			return
		}
		val localizationManager = CoreServices.getLanguageManager()
		val message = localizationManager.getString("options_history_confirm_clear_all")
		val popupDialog = PopupDialog(true, true, true)
		popupDialog.setIcon(getAlertIcon())
		popupDialog.setMessage(message)
		// The dialog is created and registered with the activity before its buttons are added.
		setDialog(popupDialog.createDialog(this, null, null))
		popupDialog.addPrimaryButton(localizationManager.getString("button_yes"), null) { _, _ ->
			popupDialog.dismiss()
			showProgressDialog(localizationManager.getString("options_history_deleting"))
			// The progress is hidden on the UI thread once the history is cleared
			model.clearAll {
				CoreServices.getUiRunner().post { dismissDialog() }
			}
		}
		// Declining only closes the prompt, and nothing is cleared.
		popupDialog.addSecondaryButton(localizationManager.getString("button_no"), null) { _, _ ->
			popupDialog.dismiss()
		}
		popupDialog.show()
	}

	private fun requestDeleteEntry(index: Int) {
		// A true result means the model applied the choice without needing confirmation, so no
		// dialog is shown. Otherwise the change stays pending until confirmRetention or
		// cancelRetention is called.
		if (model.setRetention(index)) {
			return
		}
		val popupDialog = DeleteEntryDialog(this)
		val localizationManager = CoreServices.getLanguageManager()
		// The message and title come from the model's confirmation texts. They are read once, when
		// the dialog is built.
		popupDialog.setMessage(model.retentionConfirmText.value)
		popupDialog.setIcon(getAlertIcon())
		setDialog(popupDialog.createDialog(this, model.retentionConfirmTitle.value, null))
		popupDialog.addPrimaryButton(localizationManager.getString("details_history_button_delete"), null) { _, _ ->
			model.confirmRetention()
			popupDialog.dismiss()
		}
		popupDialog.addSecondaryButton(localizationManager.getString("button_cancel"), null) { _, _ ->
			model.cancelRetention()
			popupDialog.dismiss()
		}
		popupDialog.show()
	}

	private fun requestReduceImage(index: Int) {
		// Same flow as retention: true applies the size directly, and false waits for
		// confirmImageSize or cancelImageSize.
		if (model.setImageSize(index)) {
			return
		}
		val popupDialog = ReduceImageDialog(this)
		val localizationManager = CoreServices.getLanguageManager()
		popupDialog.setMessage(localizationManager.getString("options_history_confirm_reduce_image"))
		popupDialog.setIcon(getAlertIcon())
		setDialog(popupDialog.createDialog(this, null, null))
		popupDialog.addPrimaryButton(localizationManager.getString("button_yes"), null) { _, _ ->
			model.confirmImageSize()
			popupDialog.dismiss()
		}
		popupDialog.addSecondaryButton(localizationManager.getString("button_no"), null) { _, _ ->
			model.cancelImageSize()
			popupDialog.dismiss()
		}
		popupDialog.show()
	}

	private fun requestReduceVoice(index: Int) {
		// Unlike the other two prompts, this one has a single OK button. That button only closes
		// the dialog and calls no confirm method on the model.
		if (model.setVoiceSize(index)) {
			return
		}
		val popupDialog = ReduceVoiceDialog(this)
		val localizationManager = CoreServices.getLanguageManager()
		popupDialog.setMessage(localizationManager.getString("options_history_confirm_reduce_voice"))
		popupDialog.setIcon(getAlertIcon())
		setDialog(popupDialog.createDialog(this, null, null))
		popupDialog.addPrimaryButton(
				localizationManager.getString("button_ok"), null) { _, _ ->
			popupDialog.dismiss()
		}
		popupDialog.show()
	}
}
