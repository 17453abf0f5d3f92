package com.seldezo.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.seldezo.R
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.contacts.Contact
import com.seldezo.core.UiManager
import com.seldezo.core.links.DynamicLinkHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shows the history of one contact in the details_history view of a screen: the rows of the
 * history view model in the list (with the loading and empty states), the texting bar while
 * texting is allowed, and the push-to-talk button of that bar. The screen supplies the contact,
 * its state and the dialogs through the abstract members.
 */
abstract class HistoryDetailsController(
    private val fragment: LifecycleOwner,
    dynamicLinkHandler: DynamicLinkHandler,
    private val viewModel: HistoryViewModelDispatch,
    indicatorsViewModel: HistoryMessageIndicatorsViewModel,
    uiManager: UiManager,
    viewStateTextResolver: ViewStateTextResolver,
) {
    abstract val title: String?
    abstract val isSelectable: Boolean
    abstract fun getContact(): BaseContact2
    abstract fun onContactChanged(contact: Contact, username: String)
    abstract fun onChannelChanged(username: String, channelName: String)
    abstract fun onFlagChanged(flagValue: Boolean)
    abstract fun getChannelUser(): ContactAuthor?
    abstract val isEnabled: Boolean
    abstract fun onDismiss()
    abstract val isVisible: Boolean
    abstract fun refresh()
    abstract fun onClick()
    abstract fun dismissDialog(dialog: Dialog)
    abstract fun showDialog(dialog: Dialog)
    abstract val timeout: Long

    private var root: View? = null
    private var list: ContactsListView? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var textingGroup: Group? = null
    private var pttButton: RoundButton? = null
    private val adapter = ListAdapter()
    private var rowsJob: Job? = null
    private var active = false

    /** The texting bar is shown only while texting is allowed. */
    var textingEnabled: Boolean = false
        set(value) {
            field = value
            textingGroup?.visibility = if (value) View.VISIBLE else View.GONE
        }

    fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        val root = view ?: return
        this.root = root
        list = root.findViewById<ContactsListView>(R.id.details_history_list)?.also {
            it.adapter = adapter
            it.setOnItemClickListener { _, _, _, _ -> if (isSelectable) onClick() }
        }
        emptyView = root.findViewById(R.id.details_history_empty_layout)
        loadingView = root.findViewById(R.id.details_history_loading)
        textingGroup = root.findViewById(R.id.textingGroup)
        pttButton = root.findViewById(R.id.textingPttButton)
        textingEnabled = textingEnabled
    }

    /** Follows the rows of the view model from now on; the list shows loading until the first rows. */
    fun onBind() {
        loadingView?.visibility = View.VISIBLE
        rowsJob?.cancel()
        rowsJob = fragment.lifecycleScope.launch {
            viewModel.rowsFlow.collect { rows ->
                adapter.setItems(rows)
                adapter.notifyDataSetChanged()
                loadingView?.visibility = View.GONE
                emptyView?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    fun onShow() {
        viewModel.loadHistory()
    }

    fun setVisible(visible: Boolean) {
        root?.visibility = if (visible && isVisible) View.VISIBLE else View.GONE
    }

    /** The list takes input only while the screen is active; becoming active again reloads the history. */
    fun setActive(active: Boolean) {
        val resumed = active && !this.active
        this.active = active
        list?.isEnabled = active && isEnabled
        if (resumed) {
            viewModel.loadHistory()
        }
    }

    fun getPttButton(): RoundButton? = pttButton

    fun onHide() {
        rowsJob?.cancel()
        rowsJob = null
    }

    fun onDestroyView() {
        list?.adapter = null
        root = null
        list = null
        emptyView = null
        loadingView = null
        textingGroup = null
        pttButton = null
    }
}
