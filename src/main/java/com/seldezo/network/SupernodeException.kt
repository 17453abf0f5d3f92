package com.seldezo.network

/**
 * Connecting to a supernode, or getting its key, failed with the given code (the codes of
 * SnDialogue) and reason.
 */
class SupernodeException(
        errorCode: Int,
        reason: String?
) : ProtocolException(errorCode, reason)
