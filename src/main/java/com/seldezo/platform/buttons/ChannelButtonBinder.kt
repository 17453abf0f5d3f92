package com.seldezo.platform.buttons

import com.seldezo.contacts.Channel
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.PttButton

/**
 * A button shown as bound to a channel (the emergency channel): it acts as the original button,
 * which getOriginal gives back. A button is bound to a channel when one of its button contacts
 * (per account and position) names that channel.
 */
class ChannelButtonBinder private constructor(
    val original: PttButton,
    val channel: Channel
) : PttButton by original {

    companion object {
        private fun unwrap(button: PttButton): PttButton = (button as? ChannelButtonBinder)?.original ?: button

        private fun contactsOf(button: PttButton): Collection<String> =
            unwrap(button).getAttributes()?.values?.flatMap { it.values }.orEmpty()

        /** The button bound to channel, or null when channel is null or not among its contacts. */
        @JvmStatic
        fun findBinding(button: PttButton, channel: Channel?, keyIdentifier: HardwareKeyIdentifier?): ChannelButtonBinder? {
            val name = channel?.getName() ?: return null
            return if (contactsOf(button).any { it == name }) ChannelButtonBinder(unwrap(button), channel) else null
        }

        /** The button has a contact binding of any kind. */
        @JvmStatic
        fun isBound(button: PttButton, keyIdentifier: HardwareKeyIdentifier?): Boolean = contactsOf(button).isNotEmpty()

        /** The list item for a button bound to channel; null when it is not bound to it. */
        @JvmStatic
        fun create(button: PttButton, channel: Channel?, keyIdentifier: HardwareKeyIdentifier?): ChannelButtonBinder? =
            findBinding(button, channel, keyIdentifier)

        /** Wraps the button for configuring its binding to channel; null without a channel. */
        @JvmStatic
        fun bind(button: PttButton, channel: Channel?, keyIdentifier: HardwareKeyIdentifier?): ChannelButtonBinder? =
            channel?.let { ChannelButtonBinder(unwrap(button), it) }
    }
}
