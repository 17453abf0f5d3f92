/*
 * Runs each message through the environment's restriction check, lets the subclass's accept
 * decide, and posts only accepted messages to the plug-in bus when one exists.
 */
package com.seldezo.client.core.messages

import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.restrictions.IncomingMessageRestriction.RestrictionStatus

abstract class AbstractMessageHandler<T: Message>(private val environment: MessageEnvironment): MessageHandler<T> {
    override fun handle(message: T): Boolean {
        // Blocked messages return false before accept runs.
        if(environment.checkRestriction(message) == RestrictionStatus.BLOCKED) {
            return false
        }

        var handled = accept(message, environment)
        if(handled)
            environment.plugInMessages?.post(message)

        return handled
    }

    abstract fun accept(message: T, environment: MessageEnvironment): Boolean
}
