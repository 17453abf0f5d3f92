package com.seldezo.plugins

import io.reactivex.rxjava3.core.Observable

/**
 * Subscribers tell buttons apart solely by the emitted Int ID.
 */
interface PlugInToolbar {
    /**
     * An observable that emits an event whenever a toolbar button registered by this plugin is pressed.
     * The value of the event is the ID of the button.
     */
    val clickEvents: Observable<Int>
}
