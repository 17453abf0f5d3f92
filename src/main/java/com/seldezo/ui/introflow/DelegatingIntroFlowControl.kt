/*
 * Forwards each IntroFlowControl call unchanged to the UserCategorizationManager object and
 * returns its result as is. All state, LiveData and JSON handling therefore live in that one
 * shared store. Any JSONException from loadFromJson passes straight through to the caller. Callers
 * can depend on the interface while every call reaches the same instance.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.LiveData
import com.seldezo.client.core.UserCategory
import org.json.JSONException
import org.json.JSONObject

object DelegatingIntroFlowControl : IntroFlowControl {
    override fun getState(): LiveData<IntroFlowControl.FlowState?> = store.getState()

    override fun setState(state: IntroFlowControl.FlowState) {
        store.setState(state)
    }

    override fun getUseType(): UseType? = store.getUseType()

    override fun setUseType(useType: UseType?) {
        store.setUseType(useType)
    }

    override fun getUseIndustry(): UseIndustry? = store.getUseIndustry()

    override fun setUseIndustry(useIndustry: UseIndustry?) {
        store.setUseIndustry(useIndustry)
    }

    @Throws(JSONException::class)
    override fun loadFromJson(json: JSONObject) {
        store.loadFromJson(json)
    }

    override fun saveToJson(json: JSONObject?) {
        store.saveToJson(json)
    }

    override fun getUserCategory(): UserCategory? = store.getUserCategory()

    override fun getAnswers(): Map<String, String?> = store.getAnswers()

    override fun isComplete(): Boolean = store.isComplete()

    override fun advance() {
        store.advance()
    }

    override fun clear() {
        store.clear()
    }

    override fun restart() {
        store.restart()
    }

    /**
     * This is set when the object is initialized, before any method above can be called. Declaring
     * it last therefore does not leave it unset for the forwarding calls.
     */
    private val store: UserCategorizationManager = UserCategorizationManager

}
