package com.seldezo.core

/**
 * Folders the app keeps its files in, by purpose ("sounds", ...), under a root named after the app.
 */
interface PathsProvider {
    fun setAppName(name: String)
    /** Absolute path of the folder for [name], created if needed; null if it cannot be made. */
    fun getFolderPath(name: String): String?
}
