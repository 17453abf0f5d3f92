package com.seldezo.network

/**
 * Represents all possible connection quality states.
 */
enum class ConnectionQuality(val diagnosticString: String) {
    /** Connection quality is not determined. */
    UNKNOWN("unknown"),
    /** Reconnecting. */
    RECONNECTING("reconnecting"),
    /** Error. */
    ERROR("error"),
    /** Bad, unusable quality. */
    BAD("bad"),
    /** Poor, questionable quality. */
    POOR("poor"),
    /** Medium, variable quality. */
    MEDIUM("medium"),
    /** Good quality. */
    GOOD("good"),
    /** Excellent quality. */
    EXCELLENT("excellent");

    /** Returns true if the quality indicates a usable connection. */
    val isUsable
        get() = (this == POOR) || (this == MEDIUM) || (this == GOOD) || (this == EXCELLENT)
}
