package com.seldezo.ui.settings.history

/**
 * Whether the history settings can act on the stored history, and why not.
 */
enum class HistoryAvailability {
    AVAILABLE,
    /** No storage permission; the user should be asked with a rationale. */
    NO_STORAGE_PERMISSION,
    /** No storage permission, and the rationale should not be shown again. */
    NO_STORAGE_PERMISSION_SILENT,
    UNKNOWN_ERROR
}
