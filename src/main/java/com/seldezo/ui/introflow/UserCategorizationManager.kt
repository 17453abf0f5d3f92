/*
 * Holds the intro flow survey's use type and use industry selections in one process-wide object,
 * exposes the flow state as LiveData, and submits the selections through
 * NetworkUserCategorizationAdd. advance sends the current selections, and the trailing callback of
 * that request stores the pair as JSON in the current account's settings under a retry key;
 * restart resends whatever is stored there. A parsed response removes that key and records the
 * sent pair as userCategory, which getAnswers then reports. loadFromJson can also fill
 * userCategory from a login payload, while saveToJson writes back only the survey list id and its
 * timestamp.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.MutableLiveData
import com.seldezo.client.core.NetworkUserCategorizationAdd
import com.seldezo.client.core.UserCategory
import com.seldezo.core.CoreServices
import com.seldezo.platform.ClientHolder
import com.seldezo.json.JsonSerializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the use type and use industry answers of the intro flow survey and submits them.
 */
object UserCategorizationManager: IntroFlowControl {

    /**
     * Starts at CollectingUseType; setState posts to it, so observers see changes asynchronously
     * on the main thread.
     */
    private val stateLiveData = MutableLiveData(IntroFlowControl.FlowState.CollectingUseType)

    private const val retryKey = "user_categorization_survey_retry"
    private const val surveyListId = "use_case_survey_2023q1"
    private const val logTag = "(USERCATEGORIZATION)"
    private const val primaryUseCaseKey = "primary_use_case"
    private const val secondaryUseCaseKey = "secondary_use_case"

    /**
     * Changes only after a successful submit or a login import; getAnswers reads from here, not
     * from useType or useIndustry, so answers stay null until one of those happens.
     */
    private var userCategory: UserCategory? = null
    /**
     * Stays 0 until importFromLogin finds a list with at least one item; saveToJson writes it as
     * "ts".
     */
    private var listTimestamp: Long = 0L

    /**
     * Pending selections from the UI, sent as labels by advance and reset to null by clear.
     */
    private var useType: UseType? = null
    private var useIndustry: UseIndustry? = null

    init {
        CoreServices.accessors.resolveAnalyticsController().logInfo("$logTag Init")
    }

    override fun getState(): MutableLiveData<IntroFlowControl.FlowState> {
        return stateLiveData
    }

    override fun setState(state: IntroFlowControl.FlowState) {
        // postValue applies later, so a read of getState().value right after this call can still
        // return the previous state.
        getState().postValue(state)
    }

    /**
     * Serializes the pair as a UserCategory under retryKey for the current account, which makes
     * isComplete return true and lets restart resend it.
     */
    private fun saveRetry(useType: String?, useIndustry: String?, json: String?) {
        val category = UserCategory(useType, useIndustry)
        val payload = JsonSerializer.serialize(category, UserCategory::class.java)
        CoreServices.accessors.accounts.current.settings.setString(retryKey, payload)
    }

    override fun getAnswers(): Map<String, String?> {
        return mapOf(
            primaryUseCaseKey to userCategory?.useType,
            secondaryUseCaseKey to userCategory?.useIndustry,
        )
    }

    /**
     * Resets to the first step and drops the pending selections; userCategory and any stored retry
     * entry are left untouched.
     */
    override fun clear() {
        setState(IntroFlowControl.FlowState.CollectingUseType)
        setUseType(null)
        setUseIndustry(null)
    }

    override fun setUseType(useType: UseType?) {
        this.useType = useType
    }

    override fun setUseIndustry(useIndustry: UseIndustry?) {
        this.useIndustry = useIndustry
    }

    override fun isComplete(): Boolean {
        // True exactly while a non-empty retry payload is stored; onSubmitResult removing the key
        // makes it false again.
        val saved = CoreServices.accessors.accounts.current.settings.getString(retryKey, null)
        return !saved.isNullOrEmpty()
    }

    override fun getUserCategory(): UserCategory? {
        return userCategory
    }

    override fun getUseType(): UseType? {
        return useType
    }

    override fun getUseIndustry(): UseIndustry? {
        return useIndustry
    }

    override fun advance() {
        // A null selection is sent as a null label.
        submitCategory(useType?.label, useIndustry?.label)
    }

    override fun restart() {
        val parsed = CoreServices.accessors.accounts.current.settings.getString(retryKey, null)
        // Does nothing when no retry entry is stored; otherwise parses it and resubmits its two
        // fields.
        if (!parsed.isNullOrEmpty()) {
            val category = JsonSerializer.parse(parsed, UserCategory::class.java)
            submitCategory(category?.useType, category?.useIndustry)
        }
    }

    private fun submitCategory(useType: String?, useIndustry: String?) {
        // Both callbacks capture the same arguments, so the result handler and the retry store see
        // exactly the pair that was sent.
        NetworkUserCategorizationAdd(ClientHolder.getClient(),
            useType,
            useIndustry,
            this::onSubmitResult) { json: String? -> saveRetry(useType, useIndustry, json) }
            .start(null)
    }

    @Throws(JSONException::class)
    override fun saveToJson(json: JSONObject?) {
        // Produces {"lists":[{"id":surveyListId,"ts":listTimestamp}]}; nothing is written when
        // json is null.
        val category = JSONArray()
        val list = JSONObject()
        list.put("id", surveyListId)
        list.put("ts", listTimestamp)
        category.put(list)
        json?.put("lists", category)
    }

    override fun loadFromJson(json: JSONObject) {
        if (json != null) {
            val category = json.optJSONArray("lists")
            if (category != null) {
                val length = category.length()
                // Each entry whose id matches surveyListId, ignoring case, is imported, so with
                // several matches the last one holding items wins; getJSONObject throws
                // JSONException if an entry is not an object.
                for (i in 0..<length) {
                    val item = category.getJSONObject(i)
                    if (item != null) {
                        val id = item.optString("id")
                        if (id.equals(surveyListId, ignoreCase = true)) {
                            importFromLogin(item.toString())
                        }
                    }
                }
            }
        }
    }

    private fun onSubmitResult(useType: String?, useIndustry: String?, json: String) {
        // Any non-null parse of the response counts as success.
        val result = JsonSerializer.parse(json, UserCategorizationAddResult::class.java)
        if (result != null) {
            CoreServices.accessors.accounts.current.settings.removeKey(retryKey)
            userCategory = UserCategory(useType, useIndustry)
        }
    }

    private fun importFromLogin(useCategorization: String?) {
        // A parse failure is logged and treated like an empty list; state changes only when the
        // list has at least one item, and then userCategory comes from the first item's data.
        if (!useCategorization.isNullOrEmpty()) {
            CoreServices.accessors.resolveAnalyticsController().logInfo("$logTag  Add list from login $useCategorization")
            var list: SeldezoList?
            try {
                list = JsonSerializer.parse(useCategorization, SeldezoList::class.java)
            } catch (e: JSONException) {
                list = null
                CoreServices.accessors.resolveAnalyticsController().logError("$logTag Could not parse list", e)
            }
            val itemCount = list?.items?.size ?: 0
            if (itemCount > 0) {
                listTimestamp = list?.ts ?: 0L
                userCategory = list?.items?.first()?.data
            }
        }
    }
}
