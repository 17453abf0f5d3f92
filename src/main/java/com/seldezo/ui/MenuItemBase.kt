/*
 * Fixed account menu entries as singleton DialogItems. Each passes a menu id, a text key and an
 * icon id; the error key, enabled and warning flags keep their defaults unless overridden, as the
 * remove entry does for warning.
 */
package com.seldezo.ui

import com.seldezo.R

sealed class MenuItemBase(
    id: Int,
    textKey: String,
    image: String,
    errorTextKey: String = "error_unknown",
    enabled: Boolean = true,
    warning: Boolean = false
) : DialogItem(
    id,
    textKey,
    image = image,
    errorTextKey = errorTextKey,
    enabled = enabled,
    warning = warning
) {

    object SignInItem : MenuItemBase(
        R.id.menu_accounts_signin,
        "menu_accounts_signin",
        "ic_sign_in"
    )

    object RemoveAccountItem : MenuItemBase(
        R.id.menu_accounts_remove,
        "menu_accounts_remove",
        "ic_delete",
        warning = true
    )
}
