/*
 * Defines the contract for driving the intro flow. It exposes the current step as observable
 * state, holds the user's use type and industry choices, saves and restores them as JSON, and
 * derives a user category and an answer map from them.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.LiveData
import com.seldezo.client.core.UserCategory
import org.json.JSONException
import org.json.JSONObject

/**
 * Manages intro flow state. Has information about the user categorization.
 */
interface IntroFlowControl {
    fun getState(): LiveData<FlowState?>
    fun setState(state: FlowState)
    fun getUseType(): UseType?
    fun setUseType(useType: UseType?)
    fun getUseIndustry(): UseIndustry?
    fun setUseIndustry(useIndustry: UseIndustry?)
    @Throws(JSONException::class)
    fun loadFromJson(json: JSONObject)
    fun saveToJson(json: JSONObject?)
    fun getUserCategory(): UserCategory?
    fun getAnswers(): Map<String, String?>
    fun isComplete(): Boolean
    fun advance()
    fun clear()
    fun restart()

    /**
     * These are the flow's three steps, in declaration order. getState publishes the current step
     * as LiveData, whose value may be null.
     */
    enum class FlowState {
        CollectingUseType,
        CollectingUseIndustry,
        Done,
    }
}
