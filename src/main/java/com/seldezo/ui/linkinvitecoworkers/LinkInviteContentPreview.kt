/*
 * Renders the invite-coworkers content with a fixed image, placeholder texts and no loading
 * spinner, so it can be previewed.
 */
package com.seldezo.ui.linkinvitecoworkers

import androidx.compose.runtime.Composable
import com.seldezo.R

object LinkInviteContentPreview {

    @Composable
    fun Content() {
        LinkInviteCoworkersContent(
            imageRes = R.mipmap.request_invite_light,
            primaryText = "Primary text",
            secondaryText = "Secondary text",
            primaryButtonText = "Primary Button",
            tertiaryButtonText = "Tertiary Button",
            tertiaryButtonLoading = false,
            onPrimaryButtonClick = ::onPrimaryClick,
            onTertiaryButtonClick = ::onTertiaryClick
        )
    }

    /**
     * Both click handlers do nothing, so pressing either button in this preview has no effect.
     */
    private fun onPrimaryClick() {
    }

    private fun onTertiaryClick() {
    }
}
