package com.seldezo.ui.workDomainFlow.model

/**
 * Where the work-domain flow was entered from. value is the origin extra the flow activity is
 * given; key names the saved flow data of that origin and route the in-app route that opens it.
 */
enum class WorkDomainFlowStep(val value: String) {
    SignUp("sign_up"),
    SeldezoWorkTab("work_tab"),
    EmergencyUpsell("emergency_upsell");

    fun getKey(): String = "work_domain_flow_$value"

    fun getRoute(): String = "$ROUTE?origin=$value"

    companion object {
        const val ROUTE = "work_domain_flow"

        /** An unknown or missing origin counts as the sign-up entry. */
        @JvmStatic
        fun fromOrigin(origin: String?): WorkDomainFlowStep =
            entries.firstOrNull { it.value == origin } ?: SignUp
    }
}
