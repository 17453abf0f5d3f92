package com.seldezo.ui

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.seldezo.R
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.client.history.MessageHistoryItem
import com.seldezo.client.history.PictureHistoryEntry
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.core.UiManager
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryPlayerEvents
import com.seldezo.ui.history.HistoryItemActions
import com.seldezo.ui.history.HistoryRowState
import com.seldezo.ui.history.HistoryStateHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The history tab of the talk page (the details_history view): the loading and empty states of
 * the open conversation's history from the history view model, the push-to-talk button of the
 * texting bar, the actions of its rows, and the reloads the page's lifecycle asks for. The talk
 * page supplies the contact, its selection state and the dialogs through the abstract members.
 */
internal abstract class HistoryPage(
    private val activity: MainActivity,
    private val dynamicLinkHandler: DynamicLinkHandler,
    private val viewModel: HistoryViewModel,
    indicatorsViewModel: HistoryMessageIndicatorsViewModel,
    private val uiManager: UiManager,
    viewStateTextResolver: ViewStateTextResolver,
) {
    abstract fun onFullScreenChanged(fullScreen: Boolean)
    abstract fun getChannelUser(): ChannelUser?
    abstract fun hideMenus()
    abstract fun getChannelUserName(): String?
    abstract fun isHistoryVisible(): Boolean
    abstract fun getContact(): Contact?
    abstract fun isPageSelected(): Boolean
    abstract fun onEmergencyChanged()
    abstract fun isFullScreen(): Boolean
    abstract fun closePageMenus()
    abstract fun showDialog(dialog: Dialog)
    abstract fun onDialogDismissed(dialog: Dialog)
    abstract fun openContact(contact: Contact?, userName: String?)
    abstract fun selectChannelUser(userName: String, channelName: String)
    abstract fun getLastViewedTime(): Long

    private var root: View? = null
    private var list: ListView? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var toolbar: View? = null
    private var pttButton: RoundButton? = null
    private var textingGroup: View? = null
    private var textingEdit: TextingEditText? = null
    private val adapter = ListAdapter()
    private var stateJob: Job? = null
    private var rowsJob: Job? = null
    private var selected = false
    private var tabVisible = false
    private var bannerHidden = false

    /** Finds the history views under view and follows the list state of the view model. */
    fun init(view: View?, savedState: Bundle?): HistoryPage {
        val root = view ?: return this
        this.root = root
        list = root.findViewById<ListView>(R.id.details_history_list)?.also {
            it.adapter = adapter
            it.setOnItemClickListener { _, _, position, _ -> openRow(adapter.getItem(position)) }
        }
        emptyView = root.findViewById(R.id.details_history_empty_layout)
        loadingView = root.findViewById(R.id.details_history_loading)
        toolbar = root.findViewById(R.id.details_history_toolbar)
        pttButton = root.findViewById(R.id.textingPttButton)
        textingGroup = root.findViewById(R.id.textingGroup)
        textingEdit = root.findViewById(R.id.textingEditText)
        val sendButton = root.findViewById<View>(R.id.textingSendButton)
        sendButton?.setOnClickListener { sendText() }
        textingEdit?.setSendListener { sendText() }
        viewModel.host = host
        viewModel.primaryPlayer.setEvents(playerEvents)
        stateJob = activity.lifecycleScope.launch {
            combine(viewModel.historyLoading, viewModel.listEmpty) { loading, empty -> loading to empty }
                .collect { (loading, empty) ->
                    loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
                    emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
                }
        }
        rowsJob = activity.lifecycleScope.launch {
            launch {
                viewModel.rows.collect { rows ->
                    rows.forEach { (it as? HistoryStateHolder)?.setActions(actions) }
                    adapter.setItems(rows)
                    adapter.notifyDataSetChanged()
                    markRead(rows)
                }
            }
            launch { viewModel.composerVisible.collect { textingGroup?.visibility = if (it) View.VISIBLE else View.GONE } }
            viewModel.composerEnabled.collect { sendButton?.isEnabled = it }
        }
        return this
    }

    /** The open conversation, as the history view model asks its host. */
    private val host = object : HistoryViewHost {
        override fun isSelectable(): Boolean = false
        override val contact: Contact? get() = getContact()
        override val channelUser: ChannelUser? get() = getChannelUser()
        override val timeoutMillis: Long get() = 0L
        override val title: String? get() = getContact()?.getDisplayName()
        override fun isEnabled(): Boolean = getContact() != null
        override fun isVisible(): Boolean = isHistoryVisible()
        override fun onDismiss() {}
        override fun onClick() {}
        override fun setBusy(busy: Boolean) {}
        override fun refresh() = update(true)
        override fun dismissDialog(dialog: Dialog) = onDialogDismissed(dialog)
        override fun showDialog(dialog: Dialog) = this@HistoryPage.showDialog(dialog)
    }

    /**
     * What the rows ask of the page: a tap on a sender selects that user of the channel (a one-to-one
     * row opens the contact), a link button opens its link, and a voice row follows the player.
     */
    private val actions = object : HistoryItemActions {
        override fun bindItem(item: HistoryItem?, events: Runnable?) {}

        override fun openContact(contact: Contact?, username: String?) = this@HistoryPage.openContact(contact, username)

        override fun openUser(username: String?, channel: String) {
            selectChannelUser(username ?: return, channel)
        }

        override fun canPlay(item: HistoryItem?): Boolean = item is MessageHistoryItem

        override fun getPlaybackState(item: BaseHistoryItem?): HistoryItemActions.PlaybackState {
            val player = viewModel.primaryPlayer
            return when {
                item == null || player.currentItem?.isSame(item) != true -> HistoryItemActions.PlaybackState.None
                player.isPlaying() -> HistoryItemActions.PlaybackState.ActivePlaying
                else -> HistoryItemActions.PlaybackState.Active
            }
        }

        override fun bindSeekBar(seekBar: SeekBar?, playButton: TextView?) {
            val player = viewModel.primaryPlayer
            seekBar?.max = player.duration
            seekBar?.progress = player.position
        }

        /** The row that the player holds shows its seek bar while it plays (or is paused). */
        override fun getDefaultState(): DetailsDlgHistorySeekbarState {
            val player = viewModel.primaryPlayer
            return DetailsDlgHistorySeekbarState(!player.isStopped(), "", player.position, null, player.isPlaying())
        }

        override fun onLinkClicked(rowState: HistoryRowState, link: String) {
            val uri = Uri.parse(link)
            val signIn = (rowState as? HistoryRowState.AnalyticsRowState)?.analyticsContext
            val flow = dynamicLinkHandler.handleDeepLink(uri, activity, null)
                ?: dynamicLinkHandler.handleSignInLink(uri, activity, signIn, null) ?: return
            activity.lifecycleScope.launch { flow.collect {} }
        }
    }

    /** The player's reports redraw the rows, so that the row it plays shows its seek bar, moving, until it stops. */
    private val playerEvents = object : HistoryPlayerEvents {
        private fun redraw() = activity.runOnUiThread { list?.invalidateViews() }
        override fun onItemChanged(item: HistoryItem?) = redraw()
        override fun onLoadingChanged(item: HistoryItem?, loading: Boolean) = redraw()
        override fun onPlaybackReady(item: HistoryItem?) = redraw()
        override fun onPositionChanged(item: HistoryItem?, positionMs: Int) =
            activity.runOnUiThread { list?.findViewWithTag<SeekBar>(item)?.progress = viewModel.primaryPlayer.position }
        override fun onPlaybackPaused(item: HistoryItem?) = redraw()
        override fun onPlaybackCompleted(item: HistoryItem?) = redraw()
        override fun onPlaybackFailed(item: HistoryItem?) = redraw()
    }

    /**
     * What the tab shows, the user has seen up to the page's last viewed time: it is read and no longer missed. The rows
     * are bound after this, as read, so the history is not told (its change would reload the list once for each row).
     */
    private fun markRead(rows: List<Any?>) {
        val contact = getContact() ?: return
        val viewed = if (isHistoryVisible()) getLastViewedTime() else 0L
        rows.mapNotNull { (it as? HistoryMessageRow)?.historyItem }
            .filter { it.isUnread() && !it.isRead && it.getTimestamp() <= viewed }
            .forEach {
                it.setRead(true)
                CoreServices.getContactManager().handleMissedMessage(contact, it)
            }
    }

    /** A tapped row opens its item: a picture in the gallery, a location on the map screen; a voice message plays. */
    private fun openRow(row: Any?) {
        val item = (row as? HistoryMessageRow)?.historyItem ?: return
        val contact = getContact() ?: return
        if (item is PictureHistoryEntry || item is LocationHistoryItem) {
            uiManager.openHistoryItem(activity, contact, item)
        } else if (item is MessageHistoryItem) {
            viewModel.startPlayer(viewModel.primaryPlayer, item, true)
        }
    }

    /** Sends the typed text to the open conversation and clears the field; a text not sent (restricted) stays. */
    private fun sendText() {
        val edit = textingEdit ?: return
        val text = edit.text?.toString()?.trim().orEmpty()
        if (text.isEmpty() || !viewModel.composerEnabled.value) return
        if (viewModel.sendText(text, CoreServices.getMessageEnvironment())) edit.setText("")
    }

    fun getPttButton(): RoundButton? = pttButton

    fun setSelected(selected: Boolean) {
        this.selected = selected
        if (selected) {
            viewModel.refresh()
        }
    }

    /** The history tab was shown or hidden; showing it reloads what changed meanwhile. */
    fun setTabVisible(visible: Boolean) {
        tabVisible = visible
        if (visible) {
            refreshShown()
        }
        updateButtons()
    }

    /**
     * The tab shows: a list that changed loads again, and its rows are marked read as they come; the rows of a list not
     * loaded again (loaded while the tab was hidden) are marked read now.
     */
    private fun refreshShown() {
        viewModel.refresh()
        if (!viewModel.historyLoading.value) markRead(viewModel.rows.value)
    }

    /**
     * Brings the history of the contact the page shows now up to date, as the talk page asks on each update of its
     * contact (with whether the tab shows): the list loads again when a change marked it dirty, not on every update.
     */
    fun update(shown: Boolean) {
        viewModel.refresh()
        viewModel.refreshComposer()
        viewModel.updateComposerState()
    }

    /** Forgets the loaded list; the next update loads it again. */
    fun reset() {
        viewModel.markDirty()
        list?.setSelection(0)
    }

    fun updateButtons() {
        viewModel.updateControls()
        toolbar?.visibility = if (tabVisible && !bannerHidden) View.VISIBLE else View.GONE
    }

    fun setBannerHidden(hidden: Boolean) {
        bannerHidden = hidden
        updateButtons()
    }

    fun scrollToEnd() {
        val view = list ?: return
        val count = view.adapter?.count ?: 0
        if (count > 0) {
            view.setSelection(count - 1)
        }
    }

    fun requestFocus(): Boolean = list?.requestFocus() ?: false

    /** The page has no search of its own; back is handled only by leaving full screen. */
    fun isSearchOpen(): Boolean = false

    fun getSearchQuery(): String? = null

    fun handleBack(): Boolean {
        if (isFullScreen()) {
            onFullScreenChanged(false)
            return true
        }
        return false
    }

    /** Options open over the history; menus of the history itself are closed first. */
    fun openOptions() {
        hideMenus()
    }

    fun setTranslations(enabled: Boolean) {
        CoreServices.getConfig().translationsEntry().value = enabled
        viewModel.requestReload(null)
    }

    fun onIndicatorsChanged() {
        if (isHistoryVisible()) {
            viewModel.refresh()
        }
    }

    fun onContactListChanged() {
        viewModel.markDirty()
        if (isHistoryVisible()) {
            viewModel.refresh()
        }
    }

    fun onOrientationChanged(portrait: Boolean) {
        if (!portrait && isFullScreen()) {
            onFullScreenChanged(false)
        }
    }

    fun onThemeChanged() {
        list?.invalidateViews()
    }

    fun onActionBarClick() {
        scrollToEnd()
    }

    fun onShown() {
        refreshShown()
        updateButtons()
    }

    fun onDeselected() {
        selected = false
        closePageMenus()
    }

    /** Menus of the history do not stay open over a paused screen. */
    fun onPause() {
        closePageMenus()
    }

    fun onResume() {
        if (selected) {
            viewModel.refresh()
        }
    }

    fun destroy() {
        stateJob?.cancel()
        stateJob = null
        rowsJob?.cancel()
        rowsJob = null
        list?.adapter = null
        viewModel.host = null
        viewModel.primaryPlayer.setListener(null)
        root = null
        list = null
        emptyView = null
        loadingView = null
        toolbar = null
        pttButton = null
        textingGroup = null
        textingEdit = null
    }
}
