package com.seldezo.ui

/**
 * Exposes only the checked status. Nothing here lets a caller change it.
 */
interface Checkable2 {
    /**
     * Checks the status of an object.
     *
     * @return true if checked
     */
    val isChecked: Boolean
}
