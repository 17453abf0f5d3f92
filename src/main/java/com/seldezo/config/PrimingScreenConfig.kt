package com.seldezo.config

/**
 * These three flags also reach callers through FirebaseConfig.
 */
interface PrimingScreenConfig {
    val boolK: Boolean
    val boolP: Boolean
    val boolS: Boolean
}
