package com.seldezo.ui.bottomNavigation

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import com.seldezo.ui.ContactListPanel
import com.seldezo.ui.theme.SeldezoTheme
import com.seldezo.util.ActivityPermissionsHelper

/**
 * Fills [view] with the bottom navigation bar of the contact tabs: one item per tab, showing
 * the tab's header text, the selected one being [navigationState]. A tap calls [onSelect]
 * with the tab's type (which switches the pager and sets the state).
 */
fun setup(
    view: ComposeView,
    activity: android.app.Activity,
    tabs: List<ContactListPanel>,
    navigationState: MutableState<ContactListPanel.PanelType>,
    onSelect: (ContactListPanel.PanelType) -> Unit,
) {
    val isDark = ActivityPermissionsHelper.getThemeColors(activity)
    view.setContent {
        SeldezoTheme(isDark) {
            BottomNavigationBar(tabs.toList(), navigationState.value, onSelect)
        }
    }
}

@Composable
private fun BottomNavigationBar(
    tabs: List<ContactListPanel>,
    selected: ContactListPanel.PanelType,
    onSelect: (ContactListPanel.PanelType) -> Unit,
) {
    BottomNavigation(backgroundColor = MaterialTheme.colors.surface) {
        for (tab in tabs) {
            val type = tab.getType()
            BottomNavigationItem(
                selected = type == selected,
                onClick = { onSelect(type) },
                icon = { Text(tab.getHeaderText()) },
                selectedContentColor = MaterialTheme.colors.primary,
                unselectedContentColor = MaterialTheme.colors.onSurface,
            )
        }
    }
}
