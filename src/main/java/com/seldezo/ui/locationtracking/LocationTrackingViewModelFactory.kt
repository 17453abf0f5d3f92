package com.seldezo.ui.locationtracking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the location tracking view model over the app's own environment (permissions, the
 * service and the client).
 */
class LocationTrackingViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LocationTrackingViewModel(LocationTrackingEnvironmentImpl()) as T
    }
}
