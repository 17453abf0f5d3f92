package com.seldezo.config

/**
 * These four flags also reach callers through FirebaseConfig.
 */
interface WorkDomainFlowConfig {
    val boolA: Boolean
    val boolI: Boolean
    val boolL: Boolean
    val boolQ: Boolean

    /** Whether sign-up goes through the in-app work-domain flow (the native trial flow, [boolI]). */
    fun isWorkDomainFlowEnabled(): Boolean = boolI
}
