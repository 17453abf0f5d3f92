package com.seldezo.ui.contacts

import android.content.Context
import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Content of the work tab of the contacts screen: it makes its view once, and [release] stops
 * the work it started on [scope] when the tab goes away.
 */
abstract class WorkTabContent {
    /** Work of the content that lives as long as the tab, on the main thread. */
    protected val scope = MainScope()

    abstract fun createView(context: Context): View

    open fun release() {
        scope.cancel()
    }
}

/** A contacts page is the content of a contacts screen tab. */
typealias ContactsPage = WorkTabContent
