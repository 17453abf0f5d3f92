package com.seldezo.client.accounts

import com.seldezo.accounts.Account

/**
 * An account that also keeps how much history it stores, in messages.
 */
interface ClientAccount : Account {
    fun getHistoryVoiceSize(): Int

    fun setHistoryVoiceSize(size: Int)

    fun getHistoryTextSize(): Int

    fun setHistoryTextSize(size: Int)
}
