package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.seldezo.ui.theme.LocalDimensions

/**
 * Content of a plan card: a radio mark (checked on the chosen plan), the plan name and
 * description, and its price with the price label after it ("/month").
 */
@Composable
fun SubscriptionCard(
    modifier: Modifier = Modifier,
    label: String,
    desc: String,
    price: String,
    priceDesc: String,
    subscriptionTierOption: SubscriptionTierOption
) {
    val local = LocalDimensions.current
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        if (subscriptionTierOption.selected) {
            RadioButtonContent.content()
        }
        Spacer(Modifier.width(local.grid1Value))
        Column(Modifier.weight(1f)) {
            Text(text = label, style = MaterialTheme.typography.h6, fontWeight = FontWeight.Bold)
            Text(text = desc, style = MaterialTheme.typography.body2)
            Row(verticalAlignment = Alignment.Bottom) {
                Text(text = price, style = MaterialTheme.typography.h6, fontWeight = FontWeight.Bold)
                Text(text = priceDesc, style = MaterialTheme.typography.body2)
            }
        }
    }
}
