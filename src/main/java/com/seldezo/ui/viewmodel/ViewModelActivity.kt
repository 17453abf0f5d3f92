package com.seldezo.ui.viewmodel

import androidx.lifecycle.ViewModel

/** A screen driven by one view model. */
interface ViewModelActivity {
    /** The view model of the screen, or null before it is created. */
    fun <T> getViewModel(): ViewModel?

    /** Called when the content of the screen (a plug-in) has been paused. */
    fun onPlugInPaused()
}
