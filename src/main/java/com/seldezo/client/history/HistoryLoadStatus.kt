package com.seldezo.client.history

/**
 * Whether the history of a contact could be loaded.
 */
enum class HistoryLoadStatus {
    /** History is switched off in the settings. */
    OFF,

    /** History storage can't be reached, for example for lack of a permission. */
    UNAVAILABLE,

    LOADING,

    LOADED,

    ERROR,
}
