package com.beltator.client.ui

import android.os.Binder

/**
 * The binder the legacy service alias hands to its clients. It only keeps the binding alive
 * (the alias holds no logic of its own), so the alias runs while a client is bound.
 */
class ServiceBinder : Binder()
