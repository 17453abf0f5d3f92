package com.seldezo.ui.linkinvitecoworkers.model

import org.json.JSONObject

/**
 * Result of asking the server for the network's invite link.
 */
sealed class InviteLinkResult {

    data class InviteLinkSuccess(val link: String) : InviteLinkResult() {
        fun withLink(link: String): InviteLinkSuccess = copy(link = link)
    }

    /** The network has no room for another user. */
    data object InviteLinkNetworkFull : InviteLinkResult()

    sealed class InviteLinkFailure : InviteLinkResult() {
        data object NoAccount : InviteLinkFailure()
        data object NoInviteLink : InviteLinkFailure()
        data object NoResponse : InviteLinkFailure()
        data object InvalidResponse : InviteLinkFailure()
        data object MissingCode : InviteLinkFailure()
        data class ServerError(val code: Int, val response: JSONObject) : InviteLinkFailure()
    }
}
