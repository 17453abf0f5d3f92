package com.seldezo.config

/**
 * These three flags also reach callers through FirebaseConfig.
 */
interface PrimingScreenConfig {
    val boolK: Boolean
    val boolP: Boolean
    val boolS: Boolean

    /** Whether the consumer categorization screen with its permission priming is shown ([boolS]). */
    fun isPrimingEnabled(): Boolean = boolS

    /** The admin welcome screen of the intro flow ([boolP]). */
    fun isAdminWelcomeEnabled(): Boolean = boolP

    /** The user categorization screen of the intro flow ([boolS]). */
    fun isUserCategorizationEnabled(): Boolean = boolS
}
