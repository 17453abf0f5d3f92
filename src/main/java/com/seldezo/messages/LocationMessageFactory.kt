package com.seldezo.messages

/**
 * The location message that plug-ins are told about; the same type as [LocationMessage].
 */
typealias LocationMessageFactory = LocationMessage
