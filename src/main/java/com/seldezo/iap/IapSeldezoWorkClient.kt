package com.seldezo.iap

/**
 * Links store purchases to the work account: once started, each purchase the IAP client reports
 * is registered with the account's billing endpoint.
 */
interface IapSeldezoWorkClient {
    fun start()
}
