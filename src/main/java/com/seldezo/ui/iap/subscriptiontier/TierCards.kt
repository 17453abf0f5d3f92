/*
 * Builds subscription tier cards: updateTierCard places caller-supplied content in a clickable
 * Material Surface with rounded corners and an optional border and elevation. previewTierCard
 * renders one sample card for the IDE preview. Sizes come from LocalDimensions, so the card
 * follows the theme's dimension set.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.LocalDimensions
import com.seldezo.ui.theme.getButtonDisabledBackgroundColor
import com.seldezo.ui.theme.getButtonSelectedBackgroundColor

/**
 * The Surface overload that takes onClick is marked experimental in Material, which is why the
 * opt-in is needed; the default click handler does nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun updateTierCard(
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
    border: BorderStroke? = null,
    color: Color,
    workSubscriptionContent: @Composable () -> Unit,
    onClick: () -> Unit = {}
) {
    val local = LocalDimensions.current
    // The corner radius is the sum of spaceXXSmallValue and grid1Value; with the defaults of no
    // border and zero elevation, the card is flat and unoutlined.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(local.spaceXXSmallValue + local.grid1Value),
        color = color,
        border = border,
        elevation = elevation,
        content = { workSubscriptionContent() }
    )
}

@Preview
@Composable
fun previewTierCard() {
    val local = LocalDimensions.current
    // Uses the selected-button color for the border and the disabled-button color for the fill,
    // with fixed sample texts and SubscriptionTierOption.sample() as content.
    updateTierCard(
        border = BorderStroke(local.spaceXXSmallValue, MaterialTheme.colors.getButtonSelectedBackgroundColor()),
        elevation = local.secondaryDefaultSpace,
        color = MaterialTheme.colors.getButtonDisabledBackgroundColor(),
        workSubscriptionContent = {
            SubscriptionCard(
                modifier = Modifier.padding(local.grid4Value),
                label = "Work",
                desc = "Your private network, management console",
                price = "$5.99",
                priceDesc = "/month",
                subscriptionTierOption = SubscriptionTierOption.sample()
            )
        }
    )
}
