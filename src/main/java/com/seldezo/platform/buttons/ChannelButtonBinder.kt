package com.seldezo.platform.buttons

import com.seldezo.client.core.BasePttButton
import com.seldezo.contacts.Channel
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.PttButton

/**
 * A button shown as bound to a channel (the emergency channel): a copy of the original button
 * (its id, name, mode, type and button contacts), which getOriginal gives back. A button is bound
 * to a channel when one of its button contacts (per account and position) names that channel.
 */
class ChannelButtonBinder private constructor(
    val original: BasePttButton,
    val channel: Channel
) : BasePttButton(original.getIdentifier(), original.getName(), original.action, original.getType(), original.isHandleInBackground) {
    init {
        setAttributes(original.getAttributes())
    }

    override fun isSupported(): Boolean = original.isSupported()

    override fun getDisplayName(): String? = original.getDisplayName()

    override fun isCompareNameAsId(): Boolean = original.isCompareNameAsId()

    override fun hasButtonContacts(): Boolean = original.hasButtonContacts()

    override fun isCustom(): Boolean = original.isCustom()

    override fun clone(): PttButton = original.clone()

    companion object {
        /** Every button but a binder is a BasePttButton. */
        private fun unwrap(button: PttButton): BasePttButton? = (button as? ChannelButtonBinder)?.original ?: button as? BasePttButton

        private fun contactsOf(button: PttButton): Collection<String> =
            unwrap(button)?.getAttributes()?.values?.flatMap { it.values }.orEmpty()

        /** The button bound to channel, or null when channel is null or not among its contacts. */
        @JvmStatic
        fun findBinding(button: PttButton, channel: Channel?, keyIdentifier: HardwareKeyIdentifier?): ChannelButtonBinder? {
            val name = channel?.getName() ?: return null
            val original = unwrap(button) ?: return null
            return if (contactsOf(original).any { it == name }) ChannelButtonBinder(original, channel) else null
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
            channel?.let { c -> unwrap(button)?.let { ChannelButtonBinder(it, c) } }
    }
}
