/*
 * Shows the recent-contacts list and its long-press action menu, with the work of building state
 * left to ContactsDlgRecentsViewModel. The view model's list flow marks a refresh as pending and
 * calls updateList, which fills or replaces the adapter, toggles the empty view, keeps the scroll
 * position and publishes the row count through uiState. reload runs each time the activity resumes
 * and whenever the parent reports it is visible. Clicks go to the view model as open requests.
 * Long presses go to it as selections, and its context-menu flow then builds, refreshes or drops
 * the ActionListDialog.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seldezo.R
import com.seldezo.analytics.ContactEvents
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.Recent
import com.seldezo.core.SignInManager
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.localization.LanguageManager
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.extensions.collectWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The Recents tab.
 */
abstract class RecentsTab(view: View, val activity: MainActivity, val parent: ContactsTabsScreen, private val languageManager: LanguageManager, private val config: Config, private val pttBus: PttBus, private val signInManager: SignInManager, private val contactManager: ContactManager) : ContactListPanel(ContactListPanel.PanelType.RECENT, view, activity) {
    private var currentDialog: ActionListDialog? = null
    private val viewModel = ViewModelProvider(activity).get(
         ContactsDlgRecentsViewModel::class.java)

    /**
     * Only the list-flow collector sets this to true, and updateList clears it, so a reload with
     * no new list state from the view model leaves the list unchanged.
     */
    private var refreshPending = false
    /** How many rows the list shows; loading until the first list state is applied. */
    private val uiState = MutableStateFlow(ListUiState(0, true))
    /**
     * Lets exactly one update through while this tab is not current or the parent is hidden;
     * updateList clears it after using it.
     */
    private var initialLoad = false

    /**
     * Initialize the screen
     */
    init
    {
        initialLoad = true

        listView?.onItemClickListener = AdapterView.OnItemClickListener { av, view, i, l -> onItemClick(av, view, i, l) }
        listView?.onItemLongClickListener = AdapterView.OnItemLongClickListener { av, view, i, l -> onItemLongClick(av, view, i, l) }

        // Subscribe to VM updates
        (activity).collectWithLifecycle(viewModel.contactsDlgContextMenuStateFlow, ::showContextDialog)
        (activity).collectWithLifecycle(viewModel.contactViewModelStateFlow, { listState ->
            refreshPending = true
            // The flag must be set first, or updateList returns at once.
            updateList(listState)
        })
        (activity).collectWithLifecycle(viewModel.contactEventFlow, { event -> NavigationEventHandler.handleNavigationEvent(parent, event) })

        activity.lifecycleScope.launch {
            // reload runs on every entry into RESUMED, not only the first.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                reload()
            }
        }

        activity.lifecycleScope.launch {
            parent.visibilityState.collect { visible ->
                if (visible) {
                    reload()
                }
            }
        }
    }

    //region Properties
    private val items: List<DialogItem> get() {
        // Action items come from the latest context-menu state, not from the state passed to
        // showContextDialog.
        return viewModel.contactsDlgContextMenuStateFlow.value.itemsCopy
    }
    //endregion

    //region Functions
    /**
     * Refresh all visible images on the list.
     */
    private fun refreshImages() {
        (listView?.children ?: emptySequence())
            .filter { isNotLayoutEx(it) }
            .forEach { linearLayout ->
                val v = linearLayout.findViewById<com.seldezo.ui.HistoryImageView>(R.id.picture)

                if (v != null) {
                    // Hands each row's image id and its image, got through acquireImage(false), to
                    // the view model.
                    viewModel.onRecentImage(v.getImageId(), v.acquireImage(false))
                }
            }
    }

    /**
     * Load the list of recents.
     */
    fun reload() {
        // Reset so the list state can be applied even if this tab is not the current one.
        initialLoad = true
        viewModel.onActivated()
        // Takes effect only if a list-flow emission has left refreshPending set.
        updateList(viewModel.contactViewModelStateFlow.value)
    }

    /**
     * Calls updateViewState on every request; getHeaderText below does the same.
     */
    override fun getRecentItem(): EmptyState = viewModel.updateViewState().emptyState

    override fun getState(): StateFlow<ListUiState> = uiState

    override fun getHeaderText(): String = viewModel.updateViewState().title

    override fun getFabIcon(): Drawable = ThemedIcons.loadIconOfType("ic_new_adhoc_lg", IconColor.WHITE)

    /**
     * The adhoc button exists only when the view model allows creating an adhoc group; otherwise
     * no plugin button is shown.
     */
    override fun createPluginButton(): PlugInUiButton? = if (viewModel.canCreateAdhoc())
    { AdhocPlugInUiButton(ContactEvents.AddSource.RECENTS, languageManager, config, pttBus, signInManager, contactManager) } else null

    override fun createHeaderView(): View?
    {
        return null
    }

    /**
     * Notify the screen that context dialog has been updated.
     *
     * A new instance of the context dialog can be created.
     */
    private fun showContextDialog(state: ContactsDlgContextMenuState) {
        // When no dialog is showing and the state is top-level, the old reference is dropped and
        // nothing is shown.
        if (!((currentDialog != null && currentDialog!!.isShowing) || !state.isTopLevel)) {
            currentDialog = null
            return
        }

        // A showing dialog with a non-top-level state keeps its window and only reloads its items.
        if (currentDialog!= null && currentDialog!!.isShowing && !state.isTopLevel) {
            currentDialog!!.refreshItems()
            return
        }

        // In the remaining cases, a showing top-level state or a hidden non-top-level one, any
        // dialog is dismissed and a new one is built.
        activity.dismissDialog()
        currentDialog = null

        // Returning here, after the dismissal, leaves no menu open when the state has no item or
        // contact.
        val item = state.parentListItem ?: return
        val contact = item.contact ?: return
        // Only recent rows carry a Recent; for other rows the three error checks below never fire.
        val recent = if (item is ContactRecentItem) item.recent else null

        val name = ContactPictureHelper.getContactDisplayName(contact)
        val menu = ActionListDialog(activity)
        currentDialog = menu
        menu.setTitle(name)
        currentDialog?.setItems(items)

        // get icon drawable from list item
        val itemView = ViewUtils.findItemView(listView, state.position)
        // The icon is copied from the row's picture view only when that row is currently on
        // screen.
        if (itemView != null) {
            val view = item.getPictureView(itemView)
            currentDialog?.setIcon(ViewUtils.toDrawable(view))
        }

        currentDialog?.setDismissCallback{ onDialogDismissedAction() }
        currentDialog?.setItemClickListener { clickedItem, i -> onActionClicked(recent, item, contact, clickedItem, i) }

        currentDialog?.show()
        activity.setDialog(currentDialog)
    }

    private fun onDialogDismissedAction() {
        viewModel.clearContextMenu()
        activity.dismissDialog(currentDialog)
    }

    private fun onActionClicked(recent: Recent?, item: ContactListItem2, contact: Contact, clickedItem: DialogItem, i: Int) {
        when {
            // These three actions only show an error, and only when the recent's avatarUrl is not
            // supported; otherwise the click does nothing here.
            clickedItem == ContactAction.ShowOnMap -> {
                // Show error
                if (recent != null && !ViewUtils.isSupported(activity.applicationContext, recent.avatarUrl)) activity.showErrorMessage(languageManager.getString(clickedItem.errorTextKey))
            }
            clickedItem == ContactAction.CopyText -> {
                // Show error
                if (recent != null && !ViewUtils.isSupported(activity.applicationContext, recent.avatarUrl)) activity.showErrorMessage(languageManager.getString(clickedItem.errorTextKey))
            }
            clickedItem == ContactAction.CopyCaption -> {
                // Show error
                if (recent != null && !ViewUtils.isSupported(activity.applicationContext, recent.avatarUrl)) activity.showErrorMessage(languageManager.getString(clickedItem.errorTextKey))
            }
            clickedItem == ContactAction.Remove -> {
                viewModel.onRecentDeleteRequest(item)
            }
            // Talk opens the contact menu with the recent; every other action id goes to the
            // activity's generic handler.
            clickedItem.id == R.id.menu_open_talk -> {
                ViewUtils.openContactMenu(activity, contact, null, recent, true)
            }
            else -> {
                activity.handleContactAction(contact, clickedItem.id, null, null)
            }
        }
    }

    private fun updateList(listState: ContactsListViewState) {
        if (!refreshPending) return
        // A hidden or non-current tab still takes one update after reload or construction, because
        // initialLoad is cleared on that pass.
        if (parent.currentTab() != this || !parent.visibilityState.value) {
            if (!initialLoad) return
            initialLoad = false
        }
        val adapter = ViewUtils.getListAdapter(listView)
        var isNullAdapter = false
        // A new adapter is used when none is attached or when a scroll reset is requested; it is
        // attached below instead of notified.
        val listAdapter = if (adapter != null && !listState.resetScrollFlag) {
            adapter
        } else {
            isNullAdapter = true
            ListAdapter()
        }

        // Cleared before the equality check, so an update skipped at the check below still uses up
        // the pending refresh.
        refreshPending = false
        val items = (listAdapter).items
        val newItems = listState.itemsList
        val visible = emptyView != null && emptyView!!.visibility == View.VISIBLE
        val canShow = listState.showEmptyTextFlag
        // Returns when the rows are equal and the empty view already matches, for example same
        // items, empty view hidden and showEmptyTextFlag false.
        if (items == newItems && visible == canShow) return

        listAdapter.setItems(newItems)
        uiState.value = ListUiState(newItems.size, false)
        listView?.visibility = View.VISIBLE
        if (emptyView != null) {
            if (emptyView!!.visibility != View.VISIBLE && canShow) {
                emptyView!!.visibility = View.VISIBLE
            } else if (emptyView!!.visibility != View.GONE && !canShow) {
                emptyView!!.visibility = View.GONE
            }
        }

        var state : Parcelable? = null
        val list = listView
        if (!listState.resetScrollFlag && list != null) {
            // Scroll state is saved before the selection moves and restored after the adapter
            // change, so the list keeps its offset.
            state = list.onSaveInstanceState()
            list.setCheaterSelectedItemPosition(listState.selectedIndexValue)
            list.setCheaterSelectedItemId(listState.selectedIndexValue.toLong())
            list.updateSelection()
            list.updateScroll()
        }

        if (isNullAdapter) {
            listView?.adapter = listAdapter
        } else {
            listAdapter.notifyDataSetChanged()
        }

        if (state != null) {
            listView?.onRestoreInstanceState(state)
        }

        // Focusable only while some row is enabled.
        listView?.isFocusable = listAdapter.hasEnabledItems()

        refreshImages()
    }

    private fun onItemClick(av: AdapterView<*>, view: View, position: Int, id: Long) {
        // The row id, not the position, is the index passed to itemAt; rows that are not
        // ContactListItem2 reach the view model as null.
        val item = ViewUtils.itemAt(av, id.toInt())
        viewModel.onRecentOpenRequest(item as? ContactListItem2)
    }

    private fun onItemLongClick(av: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        val item = ViewUtils.itemAt(av, id.toInt())
        viewModel.onRecentSelected(item as? ContactListItem2, position)
        // Returning true consumes the long press so no ordinary click follows it.
        return true
    }

    private fun isNotLayoutEx(view: View): Boolean {
        // Tests the panel's rootView rather than the child passed in, so every child gets the same
        // result.
        return rootView !is LinearLayoutEx
    }
//endregion
}
