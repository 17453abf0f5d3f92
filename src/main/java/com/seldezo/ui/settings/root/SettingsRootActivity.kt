/*
 * Builds the settings root screen. It inflates a data-bound layout, gives the layout the view
 * model, then fills a RecyclerView from the model's items through SettingsRootAdapter. Pause and
 * resume are passed on to the view model, and resume also logs a "Settings" screen view to
 * analytics. A non-null status string is shown with showErrorMessage, and a null status closes any
 * dialog that is showing. Error strings go to the injected UiManager.
 */
package com.seldezo.ui.settings.root

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.core.R as CoreR
import com.seldezo.core.UiManager
import com.seldezo.databinding.ActivitySettingsRootBinding
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.recyclerview.ListDividerDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsRootActivity : Hilt_SettingsRootActivity() {
    @Inject
    lateinit var uiManager: UiManager

    private val viewModel: SettingsRootViewModel by viewModels()
    private var adapter: SettingsRootAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySettingsRootBinding>(
            this,
            R.layout.activity_settings_root
        )
        binding.model = viewModel
        // This must come after setContentView, because setting up the list looks up the
        // RecyclerView in the inflated layout.
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter so the activity no longer holds it once destroyed.
        adapter = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        CoreServices.analytics().trackScreen("Settings")
    }

    /**
     * Up navigation just closes this activity instead of going to a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun isHeaderEnabled(): Boolean = true

    override fun shouldObserveTheme(): Boolean = true

    private fun observeViewModel() {
        viewModel.title.observe(this) { updateTitle(it) }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val decoration = ListDividerDecoration(this, RecyclerView.VERTICAL).apply {
            setDrawable(ViewUtils.resolveDrawableAttr(this@SettingsRootActivity, CoreR.attr.listViewDialogDivider))
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // If the layout has no recyclerView, the adapter is still created and still gets items,
        // but nothing is shown.
        recyclerView?.addItemDecoration(decoration)
        recyclerView?.apply { layoutManager = LinearLayoutManager(context) }
        adapter = SettingsRootAdapter().also { adapter -> recyclerView?.adapter = adapter }

        // These observers use this activity as the lifecycle owner, so they stop when it is
        // destroyed.
        viewModel.items.observe(this) { updateItems(it) }
        viewModel.status.observe(this) { handleSubtitle(it) }
        viewModel.error.observe(this) { showMessage(it) }
    }

    /**
     * A status string is shown as an error, and null means the problem is gone, so only a dialog
     * that is already open is cleared.
     */
    private fun handleSubtitle(it: String?) {
        if (it != null) {
            showErrorMessage(it)
        } else if (isDialogShowing()) {
            clearDialogState()
        }
    }

    private fun updateTitle(it: String?) {
        title = it
    }

    private fun showMessage(it: String?) {
        if (it != null) {
            uiManager.showMessage(it)
        }
    }

    private fun updateItems(it: List<SettingsItem>) {
        adapter?.submitItems(it)
    }
}
