package com.seldezo.core.permissions

/**
 * Why the SDK could not do what was asked for lack of a permission.
 */
enum class PermissionResult {
    FOREGROUND_SERVICE_NOT_ALLOWED
}
