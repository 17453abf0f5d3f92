/*
 * Extends ConfigEntry with acquire and release, two calls taking no arguments.
 */
package com.seldezo.config

interface ConfigEntryRefCount<T> : ConfigEntry<T> {
	fun acquire()
	fun release()
}
