package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.text.ClickableText
import com.seldezo.core.UiManager
import com.seldezo.ui.contacts.model.PlanType
import com.seldezo.ui.contacts.model.buildTosString
import com.seldezo.ui.contacts.ui.OwnershipState
import com.seldezo.ui.iap.viewmodel.SubscriptionViewModel
import com.seldezo.ui.theme.LocalDimensions
import com.seldezo.ui.theme.getButtonDisabledBackgroundColor
import com.seldezo.ui.theme.getButtonSelectedBackgroundColor

/**
 * The plans of the work subscription: the plus and core plans with their monthly price for the
 * chosen number of users, and, for the network's owner, subscribing through the store. Others see
 * that the owner has to subscribe. Links of the consent text open through [onOpenExternalUrl].
 */
@Composable
fun SubscriptionTierScreen(
    iapModel: SubscriptionViewModel,
    onOpenExternalUrl: (String) -> Unit,
    uiManager: UiManager
) {
    val texts by iapModel.footerStateFlow.collectAsState()
    val ownership by iapModel.ownershipStateFlow.collectAsState()
    val plan by iapModel.selectedSubscriptionState.collectAsState()
    val price by iapModel.selectedPriceFlow.collectAsState(initial = "")
    val userCounts by iapModel.userCountOptionsFlow.collectAsState()
    val userCount by iapModel.getNetworkUserCountFlow().collectAsState()
    val lessUsersDialog by iapModel.lessUsersDialogVisibleFlow.collectAsState()
    val consent by iapModel.getPricingInfoState().collectAsState()
    val local = LocalDimensions.current

    LaunchedEffect(Unit) { iapModel.onScreenOpened() }

    val owner = ownership == OwnershipState.OwnerActive || ownership == OwnershipState.OwnerExpired ||
        ownership == OwnershipState.OwnerActiveMoreThanTwentyUsers || ownership == OwnershipState.OwnerExpiredMoreThanTwentyUsers
    val expired = ownership == OwnershipState.OwnerExpired || ownership == OwnershipState.OwnerExpiredMoreThanTwentyUsers ||
        ownership == OwnershipState.NonOwnerExpired
    val overLimit = ownership == OwnershipState.OwnerActiveMoreThanTwentyUsers ||
        ownership == OwnershipState.OwnerExpiredMoreThanTwentyUsers

    Column(
        Modifier
            .verticalScroll(rememberScrollState())
            .padding(local.grid4Value)
    ) {
        Text(if (expired) texts.trialHasExpiredTitle else texts.selectPlanTitle, style = MaterialTheme.typography.h5)
        Text(
            if (expired) texts.trialExpiredSubtitle else texts.trialActiveDaysRemainingSubtitle.orEmpty(),
            style = MaterialTheme.typography.body2
        )
        Spacer(Modifier.height(local.grid4Value))
        Text(texts.subscriptionPlansTitle, style = MaterialTheme.typography.subtitle1, fontWeight = FontWeight.Bold)

        for (type in listOf(PlanType.PLUS, PlanType.CORE)) {
            val option = SubscriptionTierOption(type, selected = type == plan, enabled = owner)
            val selectedColor = MaterialTheme.colors.getButtonSelectedBackgroundColor()
            updateTierCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = local.grid1Value),
                border = if (option.selected) BorderStroke(local.spaceXXSmallValue, selectedColor) else null,
                color = if (option.selected) MaterialTheme.colors.surface else MaterialTheme.colors.getButtonDisabledBackgroundColor(),
                workSubscriptionContent = {
                    SubscriptionCard(
                        modifier = Modifier.padding(local.grid4Value),
                        label = if (type == PlanType.PLUS) "Plus" else "Core",
                        desc = if (type == PlanType.PLUS) texts.plusPlanDescription else texts.corePlanDescription,
                        price = if (option.selected && price.isNotEmpty()) price
                        else if (type == PlanType.PLUS) texts.plusPriceFallback else texts.corePriceFallback,
                        priceDesc = texts.priceTrailingLabel,
                        subscriptionTierOption = option
                    )
                },
                onClick = { if (option.enabled) iapModel.selectPlan(type) }
            )
        }

        if (owner) {
            UserCountChooser(texts.usersLabel, userCount, userCounts) { iapModel.selectUserCount(it) }
            Text("${texts.monthlyTotal} $price", style = MaterialTheme.typography.subtitle1)
            Spacer(Modifier.height(local.grid4Value))
            Button(
                onClick = { iapModel.startPurchase(uiManager.getTopActivity()) },
                enabled = !overLimit,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(texts.primaryCtaText)
            }
            consent?.let { data ->
                val text = data.buildTosString(MaterialTheme.colors.primary.value.toLong())
                ClickableText(text = text, onClick = { offset ->
                    text.getStringAnnotations(offset, offset).firstOrNull()?.let { onOpenExternalUrl(it.item) }
                })
            }
            if (overLimit) {
                Text(
                    "${texts.cannotSubscribeMoreThanTwentyUsersFooterText} ${texts.contactSupportForAssistanceTrailingFooter}",
                    style = MaterialTheme.typography.body2
                )
            }
        } else {
            Text(
                if (expired) texts.nonAdminExpiredFooterText else texts.nonAdminActiveFooterText,
                style = MaterialTheme.typography.body2
            )
        }
    }

    if (lessUsersDialog) {
        AlertDialog(
            onDismissRequest = { iapModel.hideLessUsersDialog() },
            text = { Text(texts.cannotSubscribeForFewerUsers) },
            confirmButton = {
                TextButton(onClick = { iapModel.hideLessUsersDialog() }) { Text(texts.dialogCtaText) }
            }
        )
    }
}

/** The number of users to subscribe for, chosen from [options]. */
@Composable
private fun UserCountChooser(label: String, selected: Int, options: List<Int>, onSelect: (Int) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Box {
            TextButton(onClick = { expanded = true }) { Text(selected.toString()) }
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                for (option in options) {
                    DropdownMenuItem(onClick = {
                        expanded = false
                        onSelect(option)
                    }) {
                        Text(option.toString())
                    }
                }
            }
        }
    }
}
