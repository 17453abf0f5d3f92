/*
 * Serves as the base for a panel that runs inside the main activity and draws into a container
 * view, with mostly empty lifecycle, menu and event hooks for subclasses to override. It keeps two
 * separate flags: a plain shown flag, changed only through setShown, and a visibility value
 * published as a state flow for observers. The dialog helpers pass the work to the activity. Once
 * detach has cleared that reference, they do nothing.
 */
package com.seldezo.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import com.seldezo.client.core.ClientCore
import com.seldezo.contacts.Contact
import com.seldezo.events.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class ActivityPanel(app: MainActivity, view: ViewGroup, client: ClientCore) {

    open val contact: Contact?
        get() = null

    open val hasSelection: Boolean
        get() = false

    abstract val title: String

    open fun isEditing(): Boolean {
        return false
    }

    val isShown: Boolean
        get() = shown

    /**
     * Reading and writing both go through the state flow, so anything collecting visibilityState
     * sees each change.
     */
    var isVisible: Boolean
        get() = visibilityState.value
        set(value) {
            visibilityFlow.value = value
        }

    /**
     * Not observable, and only setShown changes it; callers learn of changes through
     * onShownChanged.
     */
    private var shown: Boolean = false
    private val visibilityFlow = MutableStateFlow<Boolean>(false)
    val visibilityState: StateFlow<Boolean> = visibilityFlow

    /**
     * Only detach can clear this, because the setter is private.
     */
    var activity: MainActivity? = app
        private set

    var container: ViewGroup? = view

    val client: ClientCore = client

    /**
     * Repeated values return early, so onShownChanged runs only on a real change; calling
     * setShown(true) twice triggers one callback.
     */
    fun setShown(value: Boolean) {
        if (value == shown) {
            return
        }
        shown = value

        onShownChanged()
    }

    open fun onShownChanged() {
    }

    open fun onActive() {
    }

    open fun onContactChanged(contact: Contact?) {
    }

    abstract fun onDestroyed()

    abstract fun onHidden()

    abstract fun onInit()

    open fun onPause() {
    }

    open fun onRestoreState(state: Bundle) {
    }

    open fun onResume() {
    }

    open fun onStart() {
    }

    open fun onStop() {
    }

    open fun onUpdate() {
    }

    open fun canClose(): Boolean {
        return true
    }

    // Releases the references to the activity and the container.
    open fun detach() {
        activity = null
        container = null
    }

    open fun hasMenu(): Boolean {
        return false
    }

    open fun onEvent(event: Event) {
    }

    open fun onButtonsAdded(buttons: ArrayList<MenuButton>) {
    }

    open fun onContextMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    open fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    abstract fun onOrientationChanged(portrait: Boolean)

    open fun onShow() {
    }

    open fun updateContent() {
    }

    /** Brings the panel's content up to date now. */
    fun requestUpdate() {
        updateContent()
    }

    /** Shows the panel's current title in the activity's toolbar. */
    fun updateTitle() {
        activity?.updateActionBar()
    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    /**
     * Hands the dialog to the activity without showing it.
     */
    fun setDialog(dialog: Dialog?) {
        val current = activity
        current?.setDialog(dialog)
    }

    fun dismissDialog() {
        val current = activity
        current?.dismissDialog()
    }

    /**
     * The dialog is shown only when an activity is attached; after detach, it is neither
     * registered nor shown.
     */
    fun showDialog(dialog: Dialog?) {
        val current = activity
        if (current != null) {
            current.showDialog(dialog)
            // Called after the activity has registered the dialog.
            dialog?.show()
        }
    }
}
