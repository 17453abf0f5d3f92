/*
 * Picks which of the two management screens, and therefore which title, IapManageViewModel shows.
 */
package com.seldezo.ui.iap.viewmodel

enum class ManageScreen {
    Info,
    Cancel
}
