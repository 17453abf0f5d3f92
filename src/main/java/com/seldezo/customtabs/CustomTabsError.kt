package com.seldezo.customtabs

/**
 * Why a page could not be shown.
 */
enum class CustomTabsError(private val description: String) {
    NoBrowser("no browser can show the page"),
    BadUrl("the address is not a web address"),
    LaunchFailed("the browser could not be started");

    fun getDescription(): String = description

    override fun toString(): String = description
}
