/*
 * Two fixed invite choices for a dialog sheet, each passing an id, a text key and an image name to
 * DialogItem; the ids do not follow declaration order.
 */
package com.seldezo.ui.linkinvitecoworkers.model

import com.seldezo.ui.DialogItem

sealed class LinkInviteOption private constructor(
    id: Int,
    textKey: String = "",
    image: String,
) : DialogItem(id, textKey, image = image) {

    data object SmsEmail : LinkInviteOption(
        id = 2,
        textKey = "invite_coworkers_link_sheet_sms_email_text",
        image = "ic_email",
    )

    data object ShareLink : LinkInviteOption(
        id = 1,
        textKey = "invite_coworkers_link_sheet_link_text",
        image = "ic_share",
    )
}
