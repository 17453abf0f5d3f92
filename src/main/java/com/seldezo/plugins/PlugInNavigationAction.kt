package com.seldezo.plugins

/**
 * The navigation actions of a plugin.
 */
enum class PlugInNavigationAction {
    /**
     * Constant names are lowercase, so lookups by name must use this exact casing.
     */
    exit,
    goBack,
}
