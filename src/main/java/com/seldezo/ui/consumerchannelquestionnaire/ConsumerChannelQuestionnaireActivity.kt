/*
 * Runs a two-step survey and returns its answers along with the channel name the caller passed in.
 * One list asks for a category, and picking the category with value 2 slides that list away and
 * reveals a second list asking for an industry. Both lists use ChoiceAdapter, and onChoiceSelected
 * tells them apart by comparing the tapped adapter with the one on the category view. Every path
 * ends in finishWithResult, which sends back the analytics codes of the chosen answers. The layout
 * must be set by setContentView before setupRecyclerViews runs.
 */
package com.seldezo.ui.consumerchannelquestionnaire

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEvent4
import com.seldezo.core.CoreServices
import com.seldezo.ui.RecyclerViewEx
import com.seldezo.ui.SeldezoActivity

class ConsumerChannelQuestionnaireActivity : Hilt_ConsumerChannelQuestionnaireActivity(), ChoiceAdapter.ChoiceAdapterListener {

    override fun setupToolbar() {
        super.setupToolbar()
        setHomeUpEnabled(false)
    }

    override fun finishTask() = Unit

    /**
     * Consumes the home item without navigating. Together with the disabled up button, this means
     * the toolbar offers no way out of the survey.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> true
        else -> false
    }

    /**
     * Each stays null until a choice is made in its list, and a null one is passed to the result
     * as a null extra. For example, the work choice is null when category 3 is picked.
     */
    private var selectedCategoryChoice: SurveyChoice? = null
    private var selectedWorkChoice: SurveyChoice? = null

    /**
     * ChoiceAdapter resolves the label keys through the language manager. value drives the branch
     * in onChoiceSelected, and analyticsValue is what the result carries; the two are equal for
     * each entry here.
     */
    private val categoryChoices = listOf(
        SurveyChoice(
            "consumer_channel_questionnaire_local_community",
            1,
            1,
        ),
        SurveyChoice(
            "consumer_channel_questionnaire_work",
            2,
            2,
        ),
        SurveyChoice(
            "consumer_channel_questionnaire_friends_family",
            3,
            3,
        ),
    )

    /**
     * These industry answers appear only after the work category is picked. Their analyticsValue,
     * 1 to 9, goes out as EXTRA_WORK_CHOICE.
     */
    private val workChoices = listOf(
        SurveyChoice(
            "onboarding_teams_survey_industry_answer_1",
            1,
            1,
        ),
        SurveyChoice(
            "onboarding_teams_survey_industry_answer_2",
            2,
            2,
        ),
        SurveyChoice(
            "onboarding_teams_survey_industry_answer_3",
            3,
            3,
        ),
        SurveyChoice(
            "onboarding_teams_survey_industry_answer_4",
            4,
            4,
        ),
        SurveyChoice(
            "onboarding_teams_survey_industry_answer_5",
            5,
            5,
        ),
        SurveyChoice(
            "onboarding_teams_survey_industry_answer_6",
            6,
            6,
        ),
        SurveyChoice(
            "onboarding_teams_survey_industry_answer_7",
            7,
            7,
        ),
        SurveyChoice(
            "onboarding_teams_survey_industry_answer_8",
            8,
            8,
        ),
        SurveyChoice(
            "onboarding_teams_survey_industry_answer_9",
            9,
            9,
        ),
    )

    override fun onChoiceSelected(
        adapter: ChoiceAdapter,
        choice: SurveyChoice,
    ) {
        // Determine which list was clicked
        val categoryRecyclerView = findCategoryRecyclerView()

        // The list is identified by comparing adapters with ==. If the category view is missing,
        // the comparison fails and the tap is treated as a work choice.
        if (adapter == categoryRecyclerView?.adapter) {
            selectedCategoryChoice = choice
            // Value 2 is the work category. Picking it keeps the category choice and waits for the
            // industry answer, so the result will carry category 2 and, say, work 5.
            if(choice.value == 2) {
                // animate out the category selection
                animateCategoryOut()
            } else {
                // If the user chose anything except for work, return choice immediately
                finishWithResult()
            }
        } else {
            // Work was selected, store and return the result
            selectedWorkChoice = choice

            // The category choice stored earlier goes out together with this one.
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        // The channel name is copied unchanged from the launching intent, and is null if it was
        // never set.
        val resultIntent =
            Intent().apply {
                putExtra(
                    EXTRA_CHANNEL_NAME,
                    intent.getStringExtra(EXTRA_CHANNEL_NAME),
                )
                putExtra(
                    EXTRA_CATEGORY_CHOICE,
                    selectedCategoryChoice?.analyticsValue,
                )
                putExtra(
                    EXTRA_WORK_CHOICE,
                    selectedWorkChoice?.analyticsValue,
                )
            }
        // The result uses code 49 rather than RESULT_OK, so the caller must match that number.
        setResult(49, resultIntent)
        finish()
    }

    private fun setupRecyclerViews() {
        val languageManager = CoreServices.languageManager()

        // Both lists are needed: if either view is missing, neither adapter nor the subtitle is
        // set.
        findCategoryRecyclerView()?.let { categoryRecyclerView ->
            findWorkRecyclerView()?.let { workRecyclerView ->
                findSubtitleView()?.text = languageManager.getString("consumer_channel_questionnaire_category_subtitle")

                // Keeps an adapter already attached to the view and builds a new one only when
                // that adapter is not a ChoiceAdapter. The activity is the listener, so taps reach
                // onChoiceSelected.
                val categoryChoiceAdapter =
                    categoryRecyclerView.adapter as? ChoiceAdapter
                        ?: ChoiceAdapter(
                            categoryChoices,
                            languageManager,
                            this,
                        )
                categoryRecyclerView.layoutManager = LinearLayoutManager(this)
                categoryRecyclerView.adapter = categoryChoiceAdapter

                val workChoiceAdapter = workRecyclerView.adapter as? ChoiceAdapter
                    ?: ChoiceAdapter(workChoices, languageManager, this)
                workRecyclerView.layoutManager = LinearLayoutManager(this)
                workRecyclerView.adapter = workChoiceAdapter
            }
        }
    }

    private fun animateCategoryOut() {
        val categoryRecyclerView = findCategoryRecyclerView() ?: return

        // Slides the category list left by its own width while fading it out over 300 ms. The view
        // swap waits for the animation to end, so the list stays visible while it moves.
        categoryRecyclerView
            .animate()
            .translationX(-categoryRecyclerView.width.toFloat())
            .alpha(0f)
            .setDuration(ANIMATION_DURATION_MS)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        // Once the category list is off screen, it is removed from layout and the
                        // work list is shown. The new subtitle text comes from _locale, not from
                        // the language manager used in setupRecyclerViews.
                        findSubtitleView()
                            ?.text = _locale.getString("onboarding_teams_survey_industry_question")
                        findCategoryRecyclerView()
                            ?.visibility = View.GONE
                        findWorkRecyclerView()
                            ?.visibility = View.VISIBLE
                    }
                },
            )
    }

    /**
     * Each finder returns null when the layout lacks the id or the view is of another type, and
     * every caller handles that null.
     */
    private fun findCategoryRecyclerView(): RecyclerViewEx? =
        findViewById<View>(
            R.id.categoryRecyclerView,
        ) as? RecyclerViewEx

    private fun findSubtitleView(): TextView? = findViewById<View>(R.id.subtitle) as? TextView

    private fun findWorkRecyclerView(): RecyclerViewEx? =
        findViewById<View>(R.id.workRecyclerView) as? RecyclerViewEx

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The shown event is logged only on a fresh start, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            // First launch
            CoreServices.analytics().logEvent(AnalyticsEvent4.questionnaireShown())
        }

        // The layout must be set before setupRecyclerViews runs; otherwise its lookups find
        // nothing and both lists are left without adapters.
        setContentView(R.layout.activity_consumer_channel_questionnaire)
        setupRecyclerViews()
    }

    override fun onResume() {
        super.onResume()

        // The screen is tracked on every resume, unlike the one-time shown event.
        CoreServices.analytics().trackScreen("ConsumerChannelQuestionnaire")
    }

    /**
     * EXTRA_CHANNEL_NAME is read from the launching intent and written back into the result; the
     * other two keys carry the analytics codes of the chosen answers.
     */
    companion object {
        const val EXTRA_CHANNEL_NAME = "channelName"
        const val EXTRA_CATEGORY_CHOICE = "extraCategoryChoiceAnalyticsValue"
        const val EXTRA_WORK_CHOICE = "extraWorkChoiceAnalyticsValue"
        const val ANIMATION_DURATION_MS: Long = 300
    }
}
