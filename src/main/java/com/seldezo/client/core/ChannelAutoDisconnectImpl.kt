package com.seldezo.client.core

import com.seldezo.contacts.ChannelAutoDisconnect
import com.seldezo.contacts.ContactManager
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.emergency.Emergency
import com.seldezo.util.Time
import dagger.Lazy
import javax.inject.Inject

/**
 * Decides whether idle channel connections are dropped after the configured disconnect timeout:
 * only when a timeout is set and no emergency is running, since an emergency keeps its channel
 * connected.
 */
class ChannelAutoDisconnectImpl @Inject constructor(
    private val logger: Logger,
    private val time: Time,
    private val powerManager: Lazy<PowerManager>,
    private val contactManager: Lazy<ContactManager>,
    private val emergency: Lazy<Emergency>
) : ChannelAutoDisconnect {

    override fun isEnabled(): Boolean =
        CoreConstants.getDisconnectTimeoutMs() > 0 && !emergency.get().isInEmergency
}
