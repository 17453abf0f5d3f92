/*
 * Blocks incoming messages older than the shifts gate while shifts are both enabled and waiting,
 * and allows everything else. For example, with gate id 100, message id 99 is blocked and id 100
 * passes, because the comparison is strict.
 */
package com.seldezo.ui.shareddevices

import com.seldezo.core.shareddevices.Shifts
import com.seldezo.messages.Message
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.messages.restrictions.IncomingMessageRestriction.RestrictionStatus

class ShiftsMessageRestriction(private val shifts: Shifts) : IncomingMessageRestriction {

    override fun evaluate(message: Message): RestrictionStatus {
        val isActive = shifts.getEnabledState().value
        if (!isActive) {
            return RestrictionStatus.ALLOWED
        }

        val isWaiting = shifts.isWaiting()
        if (!isWaiting) {
            return RestrictionStatus.ALLOWED
        }

        val gateId = shifts.getGateId()
        return if (message.id < gateId) {
            RestrictionStatus.BLOCKED
        } else {
            RestrictionStatus.ALLOWED
        }
    }
}
