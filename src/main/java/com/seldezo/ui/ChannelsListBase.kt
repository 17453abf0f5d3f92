package com.seldezo.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.seldezo.config.Config
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.channelmanagement.CreateChannelActivity
import com.seldezo.ui.channelmanagement.CreateChannelUiButton
import com.seldezo.ui.extensions.FlowExtensions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Channels page of the contacts dialog: the channel list of [ContactsDlgChannelsViewModel], the
 * context menu of a long-pressed channel, the navigation a click asks for and the floating button
 * that adds or creates a channel. The tab icon is left to the screen that makes the page.
 */
abstract class ChannelsListBase(
    view: View,
    private val activity: MainActivity,
    private val parent: ContactsTabsScreen,
    private val pttBus: PttBus,
    private val config: Config
) : ContactListPanel(ContactListPanel.PanelType.CHANNELS, view, activity) {

    /** Shared by every page of the activity. */
    private val viewModel = ViewModelProvider(activity)[ContactsDlgChannelsViewModel::class.java]
    private var dialog: ActionListDialog? = null

    init {
        listView?.setOnItemClickListener { adapterView, _, _, id ->
            viewModel.onItemClick(ViewUtils.getItemById(adapterView, id.toInt()))
        }
        listView?.setOnItemLongClickListener { adapterView, _, position, id ->
            viewModel.onItemLongClick(ViewUtils.getItemById(adapterView, id.toInt()), position)
            true
        }
        FlowExtensions.collectFlow(activity, viewModel.listState(), FlowCollector { applyListState(it) })
        FlowExtensions.collectFlow(activity, viewModel.navigationEvents(), FlowCollector { event: DialogEvent ->
            NavigationEventHandler.handleNavigationEvent(parent, event)
        })
        FlowExtensions.collectFlow(activity, viewModel.contextMenuState(), FlowCollector { updateDialog(it) })
        viewModel.reload()
    }

    /** Loads the list of channels again. */
    fun reload() {
        viewModel.reload()
    }

    private fun applyListState(state: ContactsListViewState) {
        val list = listView ?: return
        var adapter = list.adapter as? ListAdapter
        if (adapter == null || state.resetScrollFlag) {
            adapter = ListAdapter()
            adapter.setItems(state.itemsList)
            list.adapter = adapter
        } else {
            adapter.setItems(state.itemsList)
            adapter.notifyDataSetChanged()
        }
        list.setCheaterSelectedItemPosition(state.selectedIndexValue)
        list.setCheaterSelectedItemId(state.selectedIndexValue.toLong())
        list.updateSelection()
        emptyView?.visibility = if (state.showEmptyTextFlag) View.VISIBLE else View.GONE
        updateEmptyState()
        updateFabExtension()
    }

    /** Shows the menu of the state's channel, refreshes a shown one, or closes it for a top-level state. */
    private fun updateDialog(state: ContactsDlgContextMenuState) {
        val shown = dialog
        val row = state.parentListItem
        val contact = row?.getContact()
        if (row == null || contact == null) {
            shown?.dismiss()
            dialog = null
            return
        }
        if (shown != null && shown.isShowing) {
            shown.setItems(state.itemsCopy)
            shown.refreshItems()
            return
        }
        val menu = ActionListDialog(activity)
        dialog = menu
        menu.setTitle(ContactNames.getDisplayName(contact))
        menu.setItems(state.itemsCopy)
        menu.setDismissCallback {
            viewModel.onContextMenuDismissed()
            activity.dismissDialog(menu)
        }
        menu.setItemClickListener { item, _ ->
            if (item is ContactAction) {
                viewModel.onActionSelected(item)
            } else {
                activity.handleContactAction(contact, item.id, null, null)
            }
        }
        activity.dismissDialog()
        activity.setDialog(menu)
        menu.show()
    }

    override fun createHeaderView(): View? = null

    /** Create channel where the account manages its network's channels, else add channel (find, create, scan). */
    override fun createPluginButton(): PlugInUiButton? =
        if (viewModel.canCreateChannel()) {
            CreateChannelUiButton(pttBus, config) { activity.startActivity(Intent(activity, CreateChannelActivity::class.java)) }
        } else {
            AddChannelButton()
        }

    override fun getRecentItem(): EmptyState = EmptyStateModel(body = viewModel.emptyText())

    override fun getState(): StateFlow<ListUiState> = viewModel.uiState()

    override fun getHeaderText(): String = viewModel.headerText()

    override fun getFabIcon(): Drawable? = ThemedIcons.loadIconOfType("ic_add_users_lg", IconColor.WHITE)
}
