/*
 * Menu hooks that by default change nothing and handle no selection.
 */
package com.seldezo.plugins

import android.view.Menu
import android.view.MenuItem

interface PlugInMenu {
    fun onPrepareMenu(menu: Menu) = Unit
    fun onMenuItemSelected(item: MenuItem): Boolean = false
}
