package com.seldezo.customtabs

interface CustomTabsEvents {
    fun onNavigated(url: String)

    fun onFailed(url: String, error: CustomTabsError)

    fun onClosed(url: String)
}
