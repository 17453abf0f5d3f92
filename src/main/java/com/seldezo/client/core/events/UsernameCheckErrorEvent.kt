package com.seldezo.client.core.events

import com.seldezo.events.ErrorEvent

/**
 * A sign-up username check that could not be made (event 80): the error code and the server's
 * text when it sent one.
 */
class UsernameCheckErrorEvent(override val errorCode: Int, override val errorText: CharSequence?) :
    ChannelActionEvent(80), ErrorEvent
