/*
 * Hosts the management screens in a navigation container and switches between them by observing
 * the screen value of the activity-scoped view model, which its fragments share. The title and
 * error messages come from the same view model. Back and Up both end in finishTask, which first
 * offers the event to the fragment currently shown and only falls back to the default behaviour
 * when that fragment does not consume it.
 */
package com.seldezo.ui.iap.view

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.seldezo.R
import com.seldezo.core.UiManager
import com.seldezo.ui.OnBackPressedHandler
import com.seldezo.ui.iap.viewmodel.IapManageViewModel
import com.seldezo.ui.iap.viewmodel.ManageScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IapManageActivity : Hilt_IapManageActivity() {

    @Inject
    internal lateinit var uiManager: UiManager

    private val viewModel: IapManageViewModel by viewModels()

    override fun shouldObserveTheme() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_iap_manage)


        viewModel.title.observe(this, Observer(::setTitle))
        // Null error values are skipped, so clearing the error shows nothing.
        viewModel.error.observe(this, Observer { message -> message?.let { uiManager.showMessage(it) } })

        // Each Info or Cancel value navigates to that fragment's destination; any other value,
        // null included, is ignored.
        viewModel.screen.observe(this, Observer { screen ->
            when (screen) {
                ManageScreen.Info -> findNavController(R.id.navigation).navigate(R.id.iapManageInfoFragment)
                ManageScreen.Cancel -> findNavController(R.id.navigation).navigate(R.id.iapManageCancelFragment)
                else -> return@Observer
            }
        })
    }

    override fun finishTask() {
        // Give an event to an active fragment first
        val fragment = supportFragmentManager.fragments.firstOrNull()
        val eventHandler = (fragment?.childFragmentManager?.primaryNavigationFragment as? OnBackPressedHandler)
        if (eventHandler?.onBackPressed() == true) {
            return
        }

        super.finishTask()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // Up takes the same path as back, so a fragment can intercept it too.
                finishTask()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
