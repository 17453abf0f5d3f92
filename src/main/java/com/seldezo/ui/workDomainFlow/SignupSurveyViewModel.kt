package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.introflow.UseType
import com.seldezo.util.Time
import javax.inject.Inject

/**
 * The "what will you use it for" question asked after a network is created.
 */
class SignupSurveyViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val time: Time,
    private val workDomainFlowConfig: WorkDomainFlowConfig,
) : ViewModel() {

    private val startTime = time.currentTimeMillis()

    var selected: UseType? = null
        private set

    fun title(): String = languageManager.getString("signup_survey_title")

    fun choices(): List<UseType> = UseType.entries

    fun choiceText(type: UseType): String = languageManager.getString("use_type_${type.label}")

    fun select(type: UseType) {
        selected = type
    }

    fun continueText(): String = languageManager.getString("button_next")

    fun viewTime(): Long = time.currentTimeMillis() - startTime
}
