package com.seldezo.ui.linkinvitecoworkers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.seldezo.R
import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteCoworkersViewState
import com.seldezo.ui.theme.components.IllustrationCard
import com.seldezo.ui.theme.components.PrimaryAndSecondaryCta
import com.seldezo.ui.theme.components.model.ButtonModel
import com.seldezo.ui.theme.components.model.IllustrationModel

/**
 * The invite screen: illustration with the two texts, the invite button and, below it, a text
 * button that turns into a progress indicator while a link is being fetched.
 */
@Composable
fun LinkInviteCoworkersContent(
    @DrawableRes imageRes: Int,
    primaryText: String,
    secondaryText: String,
    primaryButtonText: String,
    tertiaryButtonText: String,
    tertiaryButtonLoading: Boolean,
    onPrimaryButtonClick: () -> Unit,
    onTertiaryButtonClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        IllustrationCard(
            modifier = Modifier.weight(1f),
            model = IllustrationModel(imageResId = imageRes, title = primaryText, subtitle = secondaryText),
        )
        PrimaryAndSecondaryCta(primaryCta = ButtonModel(text = primaryButtonText, onClick = onPrimaryButtonClick))
        Column(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            if (tertiaryButtonLoading) {
                CircularProgressIndicator()
            } else {
                TextButton(onClick = onTertiaryButtonClick) {
                    Text(text = tertiaryButtonText)
                }
            }
        }
    }
}

/** The label of the button that leaves the screen without inviting. */
@Composable
fun CloseButtonText(viewState: LinkInviteCoworkersViewState) {
    Text(text = viewState.nextButtonText)
}

/** The label of the button that fetches the invite link again. */
@Composable
fun RefreshButtonText(viewState: LinkInviteCoworkersViewState) {
    Text(text = viewState.inviteButtonText)
}

/** Preview of the content in its loading state, on the dark illustration. */
@Composable
fun LinkInviteSecondaryPreview() {
    LinkInviteCoworkersContent(
        imageRes = R.mipmap.request_invite_dark,
        primaryText = "Primary text",
        secondaryText = "Secondary text",
        primaryButtonText = "Primary Button",
        tertiaryButtonText = "Tertiary Button",
        tertiaryButtonLoading = true,
        onPrimaryButtonClick = {},
        onTertiaryButtonClick = {},
    )
}
