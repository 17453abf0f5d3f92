/*
 * Says whether a tab is shown or locked and holds optional counter text, which is null by default.
 */
package com.seldezo.ui.iap.viewmodel

data class WorkTabViewState(
    val shown: Boolean,
    val locked: Boolean,
    val counter: String? = null
) {
    override fun toString(): String =
        "SeldezoWorkTabViewState(shown=$shown, locked=$locked, counter=$counter)"
}
