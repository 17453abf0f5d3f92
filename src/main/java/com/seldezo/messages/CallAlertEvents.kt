package com.seldezo.messages

/**
 * Outcome of sending a call alert to a user or a channel.
 */
interface CallAlertEvents {
    /** The alert went out; [totalSentCount] is the number of recipients it reached. */
    fun onSent(totalSentCount: Int)

    /** The alert was not sent; [noRecipients] is true when nobody could receive it. */
    fun onFailed(noRecipients: Boolean)
}
