package com.seldezo.plugins

import android.view.Menu
import android.view.MenuItem

/**
 * A plugin registry that allows performing operations on the registered plugins.
 *
 * It extends the main plugin interfaces.
 */
interface PluginRegistry : PlugInHelper, PlugInToolbar, PlugInContactsList, PlugInTalkScreen, PlugInMessages, PlugInUiManager {

    /**
     * Starts plugins.
     */
    fun start()

    /**
     * Pauses plugins.
     */
    fun pause()

    /**
     * Stops plugins.
     */
    fun stop()

    /**
     * Runs the provided block once the registry is ready.
     */
    fun runWhenReady(onComplete: () -> Unit)

    /**
     * Lets the plugins include their menu actions.
     */
    fun prepareMenu(menu: Menu)

    /**
     * Registers a plugin with this registry.
     */
    fun register(plugin: PlugIn)

    /**
     * Handle menu item selection.
     * @return true if the selection was handled or false otherwise.
     */
    fun onMenuItemSelected(item: MenuItem): Boolean

    /**
     * Retrieves a service.
     */
    override fun <T> getService(clazz: Class<T>): T?
}
