/*
 * Two stateless modes, ChannelNaming and UserSelection, with no data of their own.
 */
package com.seldezo.ui.channelmanagement.model

sealed class ChannelSelectionMode() {
    data object ChannelNaming : ChannelSelectionMode()
    data object UserSelection : ChannelSelectionMode()
}
