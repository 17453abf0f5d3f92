package com.seldezo.ui

/**
 * What the PTT bus registers its callback with: the starter, which hands every app event to its
 * PTT callbacks.
 */
typealias CallbackRegistry = SeldezoStarter
