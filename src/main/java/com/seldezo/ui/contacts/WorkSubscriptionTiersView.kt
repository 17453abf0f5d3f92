/*
 * Inflates the work subscription tiers layout and fills its ComposeView with
 * SubscriptionTierScreen, wrapped in the app theme built from the context's theme colors. Links
 * the screen asks to open go through openUrl with the same UiManager.
 */
package com.seldezo.ui.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.seldezo.R
import com.seldezo.core.UiManager
import com.seldezo.ui.iap.subscriptiontier.SubscriptionTierScreen
import com.seldezo.ui.iap.viewmodel.SubscriptionViewModel
import com.seldezo.ui.theme.ThemeButton
import com.seldezo.util.ActivityPermissionsHelper

internal class WorkSubscriptionTiersView(
    private val iapModel: SubscriptionViewModel,
    private val uiManager: UiManager,
): ContactsPage() {

    override fun createView(context: Context): View {
        // With a null parent, the root's XML layout params are not applied against any container
        // here.
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.contacts_page_work_subscription_tiers, null)
        val composeView = contentView.findViewById<ComposeView>(
            R.id.contacts_dlg_subscription_tiers_compose_view)
        composeView.setContent {
            // Colors are read inside the composition, so they come from the context each time this
            // content composes.
            val colors = ActivityPermissionsHelper.getThemeColors(context)
            ThemeButton.AppTheme(colors) {
                SubscriptionTierScreen(iapModel = iapModel,
                    onOpenExternalUrl = { openUrl(it, uiManager) },
                    uiManager = uiManager)
            }
        }
        return contentView
    }
}
