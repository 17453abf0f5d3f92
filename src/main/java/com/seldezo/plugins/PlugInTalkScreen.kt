package com.seldezo.plugins

import io.reactivex.rxjava3.core.Observable

/**
 * Describes a plug-in which provides events for the talk screen.
 */
interface PlugInTalkScreen {
    /**
     * Events for the talk screen.
     */
    fun getEvents(): Observable<out Any>
}
