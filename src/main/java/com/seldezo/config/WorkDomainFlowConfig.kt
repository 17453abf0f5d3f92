package com.seldezo.config

/**
 * These four flags also reach callers through FirebaseConfig.
 */
interface WorkDomainFlowConfig {
    val boolA: Boolean
    val boolI: Boolean
    val boolL: Boolean
    val boolQ: Boolean
}
