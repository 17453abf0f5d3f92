package com.seldezo.ui.history

/**
 * The edit mode of the history list: [NONE] for normal use, [DELETE] while the user picks the
 * messages to delete (each row then shows its check box).
 */
enum class HistoryEditMode {
    NONE,
    DELETE,
}
