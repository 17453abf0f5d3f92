package com.seldezo.ui.viewmodel

/**
 * ViewModel event delegate.
 * Used to notify ViewModel about various events of interest.
 */
interface ViewModelEvents {

    /**
     * This method is called when the environment reports a start event.
     */
    fun onStart() { }

    /**
     * This method is called when the environment reports a stop event.
     */
    fun onStop() { }
}
