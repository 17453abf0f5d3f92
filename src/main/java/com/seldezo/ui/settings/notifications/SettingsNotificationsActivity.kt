/*
 * Shows the list of notification settings. onCreate builds the view model through a factory that
 * receives the plugin registry and a callback that opens the detail screen for a chosen title and
 * entry key. It then binds the layout and sets up the recycler. Pause and resume are forwarded to
 * the model, and each resume logs the screen to analytics.
 */
package com.seldezo.ui.settings.notifications

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.databinding.ActivitySettingsNotificationsBinding
import com.seldezo.plugins.PluginRegistry

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SettingsNotificationsActivity : Hilt_SettingsNotificationsActivity() {
    private lateinit var recycler: RecyclerView
    private lateinit var model: SettingsNotificationsViewModel

    @Inject
    lateinit var plugInRegistry: PluginRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model: SettingsNotificationsViewModel
        // Any failure while creating the model is logged, and the activity finishes before the
        // layout is set, which leaves the model field unassigned; Android skips onResume and
        // onPause for an activity finished inside onCreate, so those methods never reach the
        // field.
        try {
            model = ViewModelProvider(
                this, SettingsNotificationsViewModelFactory(
                    { title: String?, entryKey: String? ->
                        startActivity(
                            SettingsNotificationsDetailActivity.createIntent(
                                CoreServices.context, title, entryKey
                            )
                        )
                    },
                    plugInRegistry
                )
            )[SettingsNotificationsViewModel::class.java]
        } catch (ex: Throwable) {
            logger.logError("Failed to create SettingsNotificationsViewModelFactory", ex)
            finish()
            return
        }
        (DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_settings_notifications)
                as ActivitySettingsNotificationsBinding).setModel(model)
        // The field is assigned only after binding succeeds and before setupViews, which reads it.
        this.model = model
        setupViews()
    }

    private fun setupViews() {
        model.title.observe(this) { title ->
            this.title = title
        }
        recycler = findViewById(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter =
            SettingsNotificationsAdapter(this, model)
    }

    override fun onPause() {
        super.onPause()
        model.onPause()
    }

    override fun onResume() {
        super.onResume()
        model.onResume()
        CoreServices.analyticsController.logScreen("SettingsAudioAlerts")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
