package com.seldezo.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seldezo.R
import com.seldezo.analytics.AnalyticsController
import com.seldezo.navigation.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The accounts screen: the accounts of this device (unmuted first, then the group at work), the
 * menu of an account (sign in, remove) on a long tap, and the buttons to add an account or to add
 * one from a QR code. A tap on an account switches to it; the screen closes once it has.
 */
@AndroidEntryPoint
class AccountsActivity : Hilt_AccountsActivity() {
    @Inject
    lateinit var analytics: AnalyticsController

    @Inject
    lateinit var navigator: Navigator

    private val viewModel: AccountsViewModel by viewModels()
    private val adapter = ItemsAdapter()
    private var menu: BottomSheetMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accounts)

        val list = findViewById<ListView>(R.id.accounts_list)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> viewModel.onItemClick(position) }
        list.setOnItemLongClickListener { _, _, position, _ ->
            viewModel.showMenuForItem(position)
            true
        }
        findViewById<Button>(R.id.accounts_add).setOnClickListener {
            startActivity(Intent(this, AddAccountActivity::class.java))
        }
        findViewById<Button>(R.id.accounts_qr).setOnClickListener {
            startActivity(Intent(this, QRCodeCaptureActivity::class.java))
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.itemsFlow.collect { adapter.setItems(it) } }
                launch {
                    viewModel.uiStateFlow.collect { state ->
                        title = state.strings.title
                        findViewById<Button>(R.id.accounts_add).text = state.strings.add
                        findViewById<Button>(R.id.accounts_qr).text = state.strings.scanQrCode
                        findViewById<View>(R.id.accounts_buttons).visibility =
                            if (state.switchVisible) View.VISIBLE else View.GONE
                    }
                }
                launch { viewModel.dialogFlow.collect { showMenu(it) } }
                launch { viewModel.errorEvents.collect { Toast.makeText(this@AccountsActivity, it, Toast.LENGTH_LONG).show() } }
                launch { viewModel.accountChangedEvents.collect { finish() } }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.logScreenView()
    }

    override fun onDestroy() {
        menu?.dismiss()
        menu = null
        super.onDestroy()
    }

    private fun showMenu(state: DialogState) {
        menu?.dismiss()
        menu = null
        if (state.account == null) return
        val sheet = BottomSheetMenu(this)
        sheet.setTitle(state.title)
        sheet.setItems(state.items)
        sheet.itemClickListener = { item, _ -> viewModel.onMenuItemClick(item) }
        sheet.dismissListener = { viewModel.clearDialog() }
        menu = sheet
        sheet.show()
    }

    /** Rows of the list: the account lines, or a group header. */
    private inner class ItemsAdapter : BaseAdapter() {
        private var items: List<AccountItem> = emptyList()

        fun setItems(value: List<AccountItem>) {
            items = value
            notifyDataSetChanged()
        }

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): AccountItem = items[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun isEnabled(position: Int): Boolean = items[position] is AccountRow

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false)
            val first = view.findViewById<TextView>(android.R.id.text1)
            val second = view.findViewById<TextView>(android.R.id.text2)
            when (val item = items[position]) {
                is AccountGroupItem -> {
                    first.text = item.title
                    second.visibility = View.GONE
                }
                is AccountRow -> {
                    first.text = item.primaryLine ?: item.account.toString()
                    second.text = item.secondaryLine
                    second.visibility = if (item.secondaryLine.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
            return view
        }
    }
}
