package com.seldezo.client.contacts

/**
 * What a crosslink badge shows: the linked company's name and picture.
 */
interface CrosslinkInfo {
    val displayName: String
    val pictureId: String
    val pictureTimestamp: Long
    val pictureUrl: String
}
