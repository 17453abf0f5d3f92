package com.seldezo.plugins

/** The name the shared-devices plug-in gives a request for a plug-in screen. */
typealias PlugInScreenRequest = ActivityRequest

/** The name the shared-devices plug-in gives what leaving a plug-in screen does. */
typealias PlugInBackAction = PlugInNavigationAction
