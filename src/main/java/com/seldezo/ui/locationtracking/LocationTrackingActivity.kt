/*
 * Hosts the location permission screen: it builds the view model, binds its texts to the layout
 * and finishes once the view model reports the background prompt state as true. The activity's
 * onResume drives the view model's onPause, which re-reads the grants and posts
 * showBackgroundPrompt, so returning from the system dialog or app settings can close the screen.
 * Every exit goes through finish, which sets result code 1.
 */
package com.seldezo.ui.locationtracking

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.databinding.ActivityLocationTrackingBinding
import com.seldezo.ui.AdvancedViewModelActivity

class LocationTrackingActivity : AdvancedViewModelActivity() {
    private lateinit var viewModel: LocationTrackingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider keeps the same view model across configuration changes, so the permission
        // snapshot it holds survives rotation.
        viewModel = ViewModelProvider(this, LocationTrackingViewModelFactory())
            .get(LocationTrackingViewModel::class.java)
        val binding = DataBindingUtil.setContentView<ActivityLocationTrackingBinding>(this, R.layout.activity_location_tracking)
        binding.viewModel = viewModel
        observeViewModel()
    }

    override fun shouldObserveTheme(): Boolean {
        return true
    }

    override fun finish() {
        // Set before super.finish so the caller receives 1 whether the user navigated up or the
        // prompt state closed the screen.
        setResult(1)
        super.finish()
    }

    private fun observeViewModel() {
        viewModel.showBackgroundPrompt.observe(this) { finishOnGranted(it) }
        viewModel.title.observe(this) { applyTitle(it) }
        bindText(findViewById<View>(R.id.title), viewModel.title)
        bindText(findViewById<View>(R.id.message), viewModel.message)
        bindText(findViewById<View>(R.id.description), viewModel.description)
        bindText(findViewById<View>(R.id.button), viewModel.buttonText)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onPause() {
        super.onPause()
        viewModel.onResume()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onPause()
        CoreServices.analytics().trackScreen("LocationTrackingPermission")
    }

    private fun finishOnGranted(granted: Boolean) {
        if (granted) {
            finish()
        }
    }

    private fun applyTitle(title: String) {
        setTitle(title)
    }
}
