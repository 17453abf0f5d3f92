/*
 * Pairs each channel operation outcome with its integer result code.
 */
package com.seldezo.ui.channelmanagement.model

enum class ChannelResultCode(val code: Int) {
    SUCCESS(200),
    GENERIC_ERROR(400),
    INVALID_DATA(1000),
    CHANNEL_NAME_EXISTS(1001),
}
