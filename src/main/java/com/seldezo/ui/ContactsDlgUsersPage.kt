/*
 * Shows a contact list page driven by an activity-scoped ViewModel. List state, navigation events
 * and context-menu state arrive as flows and go to the ListView, the navigation handler and an
 * ActionListDialog. Taps and long presses on rows go back to the ViewModel, which answers through
 * those same flows. A reload is requested each time the activity reaches RESUMED and each time the
 * parent's visibility turns true. The pendingRefresh and firstLoad flags decide whether a received
 * list state is drawn at once or held until the next reload.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seldezo.config.LinkInviteConfig
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.network.HttpClient
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.plugins.PluginRegistry
import com.seldezo.ui.extensions.FlowExtensions
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersButton
import com.seldezo.ui.linkinvitecoworkers.domain.AdminInviteLinkAvailability
import com.seldezo.ui.pttbus.PttBusImpl
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Users page of the contacts dialog: shows the user list, the context menu of a user
 * and the add-users button.
 */
abstract class ContactsDlgUsersPage(
    view: View,
    private val activity: MainActivity,
    private val parent: ContactsTabsScreen,
    private val pluginRegistryProvider: Lazy<PluginRegistry>,
    private val httpClientFactory: Provider<HttpClient>
) : ContactListPanel(ContactListPanel.PanelType.USERS, view, activity) {

    /**
     * Obtained from the activity's ViewModelProvider, so it is scoped to the activity and shared
     * with anything else there that asks for the same class.
     */
    private val viewModel: ContactsDlgUsersViewModel
    /**
     * The context menu last built by updateDialog, or null when none is open; a top-level state
     * with no shown dialog clears it.
     */
    private var dialog: ActionListDialog? = null
    /**
     * Set by every list-state emission and cleared only once applyListState gets past its gates,
     * so a state skipped while the page is inactive is still drawn by the next reloadList.
     */
    private var pendingRefresh = false
    /**
     * Lets an inactive page draw one list state per reload: reloadList sets it, and applyListState
     * clears it after drawing while this page is not the active, visible tab.
     */
    private var firstLoad = true

    init {
        viewModel = ViewModelProvider(activity)[ContactsDlgUsersViewModel::class.java]

        listView?.setOnItemClickListener { adapterView, itemView, position, id ->
            onItemClick(adapterView, itemView, position, id)
        }
        listView?.setOnItemLongClickListener { adapterView, itemView, position, id ->
            onItemLongClick(adapterView, itemView, position, id)
        }

        // Collecting the list state from the ViewModel
        FlowExtensions.collectFlow(activity, viewModel.listState(), FlowCollector { showListState ->
            pendingRefresh = true
            applyListState(showListState)
        })

        // Collecting navigation events from the ViewModel
        FlowExtensions.collectFlow(activity, viewModel.navigationEvents(), FlowCollector { event: DialogEvent ->
            NavigationEventHandler.handleNavigationEvent(parent, event)
        })

        // Collecting the context menu state from the ViewModel
        FlowExtensions.collectFlow(activity, viewModel.contextMenuState(), FlowCollector { state ->
            updateDialog(state)
        })

        // Reload the list each time the activity is resumed
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                reloadList()
            }
        }

        // Reload the list whenever the parent becomes active
        activity.lifecycleScope.launch {
            // The collector runs for the life of the activity's lifecycleScope; a false value does
            // nothing.
            parent.visibilityState.collect { isActive ->
                if (isActive) {
                    reloadList()
                }
            }
        }
    }

    /**
     * Reads the current value of the context-menu flow rather than the state passed to
     * updateDialog, so a new dialog shows whatever items the ViewModel holds when it is built.
     */
    private val currentDialogItems: List<DialogItem>
        get() = viewModel.contextMenuState().value.itemsCopy

    override fun getRecentItem(): EmptyStateModel {
        return EmptyStateModel(body = viewModel.pageInfo().emptyText())
    }

    override fun createHeaderView(): View? {
        return null
    }

    override fun getFabIcon(): Drawable? {
        return ThemedIcons.loadIconOfType("ic_add_users_lg", IconColor.WHITE)
    }

    /**
     * Public Flow for header/FAB/empty state
     */
    override fun getState(): StateFlow<ListUiState> {
        return viewModel.uiState()
    }

    override fun getHeaderText(): String {
        return viewModel.pageInfo().headerText()
    }

    override fun createPluginButton(): PlugInUiButton? {
        val buttonViewModel = viewModel.pageInfo()
        val type = buttonViewModel.listMode()
        // A null list mode means the page shows no plugin button at all.
        if (type == null) {
            return null
        }
        return when (type) {
            ListMode.CONSUMER -> AddUserUiButton()
            ListMode.SELDEZO_WORK -> createActionButton()
        }
    }

    // Link invite button when link invites are available, the registry's button otherwise
    private fun createActionButton(): PlugInUiButton {
        // The same availability object makes the decision here and is then passed into the link
        // invite button.
        val linkInviteAvailability = AdminInviteLinkAvailability(
            CoreServices.accounts(),
            CoreServices.firebaseConfig() as LinkInviteConfig
        )
        if (linkInviteAvailability()) {
            return LinkInviteCoworkersButton(
                linkInviteAvailability,
                CoreServices.logger(),
                CoreServices.config(),
                CoreServices.languageManager(),
                CoreServices.accounts(),
                CoreServices.crypto(),
                CoreServices.runner(),
                PttBusImpl(),
                pluginRegistryProvider.get(),
                httpClientFactory,
                CoreServices.analytics()
            )
        }
        // When the registry has no button, the plain add-user button is used.
        return pluginRegistryProvider.get().getButton() ?: AddUserUiButton()
    }

    private fun onItemClick(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The row is looked up by its adapter item id, truncated to Int, not by its position.
        val item = ViewUtils.getItemById(adapterView, id.toInt())
        viewModel.onItemClick(item)
    }

    private fun onItemLongClick(adapterView: AdapterView<*>, view: View?, position: Int, id: Long): Boolean {
        val item = ViewUtils.getItemById(adapterView, id.toInt())
        viewModel.onItemLongClick(item, position)
        // Returning true consumes the long press, so the ListView does not also report an ordinary
        // click.
        return true
    }

    /**
     * Resets firstLoad so that even an inactive page will draw one state, asks the ViewModel to
     * reload, then tries to draw the latest known state; that draw only happens if a list-state
     * emission is still pending.
     */
    fun reloadList() {
        firstLoad = true
        viewModel.reload()
        applyListState(viewModel.listState().value)
    }

    private fun applyListState(listState: ContactsListViewState) {
        // Without a pending emission there is nothing new to draw, so reloadList does nothing
        // until the flow has delivered a state that has not yet been drawn.
        if (!pendingRefresh) {
            return
        }

        // A page that is not the active one refreshes only once per reload request
        if (parent.currentTab() != this || !parent.visibilityState.value) {
            if (!firstLoad) {
                return
            }
            firstLoad = false
        }

        // Track whether we need to set the adapter
        var needAdapter = false

        // Get existing adapter or create new one
        var listAdapter: ListAdapter? = ViewUtils.getListAdapter(listView)
        // A reset-scroll state always gets a fresh adapter, which is then installed with
        // setAdapter rather than notified.
        if (listAdapter == null || listState.resetScrollFlag) {
            listAdapter = ListAdapter()
            needAdapter = true
        }

        // Cleared only after the gates above, so a state skipped on an inactive page stays
        // pending.
        pendingRefresh = false

        // Check if we need to update data
        val oldItems = listAdapter!!.items
        val newIitems = listState.itemsList
        val emptyVisible = (emptyView?.getVisibility() == View.VISIBLE)
        val updatedEmptyVisibile: Boolean = listState.showEmptyTextFlag
        // Nothing is redrawn when the items are equal and the empty view already matches; for
        // example, an identical list with showEmptyTextFlag false while the empty view is GONE is
        // skipped.
        if (oldItems != newIitems || emptyVisible != updatedEmptyVisibile) {
            // Update data
            listAdapter.setItems(newIitems)

            listView?.setVisibility(View.VISIBLE)

            emptyView?.let {
                // Visibility is only changed when it differs, switching between VISIBLE and GONE.
                if (it.getVisibility() != View.VISIBLE && updatedEmptyVisibile) {
                    it.setVisibility(View.VISIBLE)
                } else if (it.getVisibility() != View.GONE && !updatedEmptyVisibile) {
                    it.setVisibility(View.GONE)
                }
            }

            // Handle scroll position
            var position: Parcelable? = null
            // With resetScrollFlag false the scroll state is saved before the data swap and
            // restored after it; the selected index serves as both position and id, so an index of
            // 3 selects position 3 and id 3L.
            if (!listState.resetScrollFlag) {
                position = listView?.onSaveInstanceState()
                listView?.setCheaterSelectedItemPosition(listState.selectedIndexValue)
                listView?.setCheaterSelectedItemId(listState.selectedIndexValue.toLong())
                listView?.updateSelection()
                listView?.updateScroll()
            }

            // Set a new adapter or notify the existing one
            if (needAdapter) {
                listView?.setAdapter(listAdapter)
            } else {
                listAdapter.notifyDataSetChanged()
            }

            // position stays null when resetScrollFlag is set, so no earlier scroll state is
            // restored then.
            if (position != null) {
                listView?.onRestoreInstanceState(position)
            }

            // The list takes focus only when the adapter has at least one enabled row.
            listView?.isFocusable = listAdapter.hasEnabledItems()
            updateFabExtension()
        }
    }

    /**
     * Three cases: with no shown dialog and a top-level state, the reference is dropped; with a
     * shown dialog and a non-top-level state, its items are refreshed in place; otherwise any host
     * dialog is dismissed and a new menu is built for state.parentListItem.
     */
    private fun updateDialog(state: ContactsDlgContextMenuState) {
        val currentDialog = dialog

        // The dialog is not shown and the state is top level: only forget the dialog
        if ((currentDialog == null || !currentDialog.isShowing) && state.isTopLevel) {
            dialog = null
            return
        }

        // Build a new dialog unless a shown one only needs to be updated
        if (currentDialog == null || !currentDialog.isShowing || state.isTopLevel) {
            activity.dismissDialog()
            dialog = null

            val contactListItem = state.parentListItem
            // Without a list item or its contact no menu is built, and dialog stays null after the
            // dismissal above.
            if (contactListItem == null) {
                return
            }

            val contact: Contact? = contactListItem.getContact()
            if (contact == null) {
                return
            }

            val css: String? = ContactPictureHelper.getContactName(contact)
            // A null contact name gives an empty title.
            val title: String = css ?: ""

            val newDialog = ActionListDialog(activity)
            dialog = newDialog
            newDialog.setTitle(title)
            newDialog.setItems(currentDialogItems)

            // Resolve the view at the position provided by ViewModel
            val view = ViewUtils.getChildViewAt(listView, state.position)
            // The picture view is added only when a child view exists at state.position.
            if (view != null) {
                val pictureView = contactListItem.getPictureView(view)
                newDialog.addCustomView(ViewUtils.wrapForDialog(pictureView))
            }

            newDialog.setDismissCallback { ->
                onDialogDismissed()
            }
            newDialog.setItemClickListener { clickedItem, position ->
                onDialogItemClicked(contact, clickedItem, position)
            }

            newDialog.show()

            // Notify the host that the dialog is open
            activity.setDialog(dialog)

            // Called after show(), so the ViewModel is only told about a menu that has been
            // displayed.
            viewModel.onContextMenuShown()
        } else {
            // Update the dialog if it is already visible
            currentDialog.refreshItems()
        }
    }

    /**
     * ContactAction items go to the ViewModel; any other item goes to the activity with its id and
     * the contact the menu was built for.
     */
    private fun onDialogItemClicked(contact: Contact, item: DialogItem, itemPosition: Int) {
        when (item) {
            is ContactAction ->
                viewModel.onActionSelected(item)
            else ->
                activity.handleContactAction(contact, item.id, null, null)
        }
    }

    /**
     * Tells the ViewModel first, then asks the activity to dismiss this page's dialog.
     */
    private fun onDialogDismissed() {
        viewModel.onContextMenuDismissed()
        activity.dismissDialog(dialog)
    }

}
