package com.seldezo.conversationsplugin

import com.seldezo.core.DisplayTextSupplier
import com.seldezo.messages.Message

/**
 * A message of a conversation, with the name its notification line shows for the sender.
 */
class ConversationMessage(val message: Message, val displayName: DisplayTextSupplier)
