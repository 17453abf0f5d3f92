/*
 * Immutable holder of every text the work-domain upsell view shows, with the consent text carried
 * as ClickifyData rather than a plain string.
 */
package com.seldezo.ui.workDomainFlow.data

import com.seldezo.ui.contacts.model.ClickifyData

internal data class WorkDomainUpsellViewState(
    val title: String,
    val subtitle: String,
    val itemOneText: String,
    val itemTwoText: String,
    val itemThreeText: String,
    val itemFourText: String,
    val itemFiveText: String,
    val itemSixText: String,
    val consentText: ClickifyData,
    val buttonText: String,
)
