package com.seldezo.ui

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.seldezo.LocalizationKeys
import com.seldezo.emergency.Emergency
import com.seldezo.localization.LanguageManager
import javax.inject.Inject

/**
 * The confirmation dialog for cancelling an emergency: on the positive button the emergency is
 * dismissed, the negative button just closes the dialog.
 */
class EmergencyCancelHandlerImpl @Inject constructor(
    private val languageManager: LanguageManager,
    private val emergency: Emergency,
) : EmergencyCancelHandler {

    override fun create(activity: Activity, emergencyId: String): Dialog =
        AlertDialog.Builder(activity)
            .setTitle(languageManager.getString(LocalizationKeys.emergencyCancelDialogTitle))
            .setMessage(languageManager.getString(LocalizationKeys.emergencyCancelDialogSubtitle))
            .setPositiveButton(languageManager.getString(LocalizationKeys.emergencyCancelPositiveButtonText)) { _, _ ->
                emergency.dismissEmergency(emergencyId)
            }
            .setNegativeButton(languageManager.getString(LocalizationKeys.emergencyCancelNegativeButtonText), null)
            .create()
}
