/*
 * Models each place the app can navigate to as a closed set of subtypes, each carrying the ids or
 * names that screen needs, with a mutable Context that any destination may hold.
 */
package com.seldezo.navigation

import android.content.Context

sealed class NavigationDestination {

    //region Properties

    var context : Context? = null

    //endregion

    //region Subtypes

    internal class Idle : NavigationDestination()

    internal class Home : NavigationDestination()

    internal data class History(val contactId: String, val startTexting: Boolean) : NavigationDestination()

    internal data class CallHistory(
        val channelName: String?,
        val callerName: String?,
        val callerDisplayName: String?,
        val callId: Long
    ) : NavigationDestination()

    internal data class Talk(val contactId: String) : NavigationDestination()

    //endregion
}
