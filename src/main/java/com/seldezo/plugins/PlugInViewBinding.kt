package com.seldezo.plugins

import androidx.appcompat.app.AppCompatActivity

/**
 * Builds the views of a plug-in screen in PlugInActivity and binds them to the screen's view
 * model. Implementations need a public no-argument constructor.
 */
interface PlugInViewBinding {
    fun bind(activity: AppCompatActivity, viewModel: PlugInViewModel?)
}
