/*
 * Shows the options for a single notification setting chosen on the parent screen. The title and
 * the config entry key travel as intent extras: createIntent writes them, and onCreate reads them
 * back under the same keys and passes them to the view model factory. Pause, resume and storage
 * permission grants are forwarded to the view model. Its title and message LiveData drive the
 * window title and the messages shown.
 */
package com.seldezo.ui.settings.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldezo.R
import com.seldezo.ui.SeldezoActivity

class SettingsNotificationsDetailActivity : Hilt_SettingsNotificationsDetailActivity() {
    lateinit var recycler: RecyclerView
    lateinit var viewModel: SettingsNotificationsDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_notifications_detail)
        val intent = this.intent
        val title = intent.getStringExtra(TITLE_KEY)
        // getStringExtra returns null when an extra is missing, so the factory may receive a null
        // title or entry key.
        val entryKey = intent.getStringExtra(CONFIG_ENTRY_KEY)
        val factory = SettingsNotificationsDetailViewModelFactory(title, entryKey)
        viewModel = ViewModelProvider(this, factory)[SettingsNotificationsDetailViewModel::class.java]
        recycler = findViewById(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = SettingsNotificationsDetailAdapter(this, viewModel)
        // Sets the current title at once, and the observer below keeps it in step with later
        // changes.
        this.title = viewModel.title.value
        viewModel.title.observe(this) { title ->
            this.title = title
        }
        viewModel.message.observe(this) { text ->
            showMessage(text)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStoragePermissionGranted() {
        super.onStoragePermissionGranted()
        // The view model learns of the permission grant only through this forward, after the base
        // class has handled it.
        viewModel.onStoragePermissionGranted()
    }

    companion object {
        private const val TITLE_KEY = "com.seldezo.settings.notifications.SETTING_TITLE"
        private const val CONFIG_ENTRY_KEY = "com.seldezo.settings.notifications.CONFIG_ENTRY"

        fun createIntent(
            context: Context,
            title: String?,
            entryKey: String?
        ): Intent {
            val intent = Intent(context, SettingsNotificationsDetailActivity::class.java)
            // These keys must match the ones read in onCreate, and a null title or entry key is
            // stored as a null extra.
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(CONFIG_ENTRY_KEY, entryKey)
            return intent
        }
    }
}
