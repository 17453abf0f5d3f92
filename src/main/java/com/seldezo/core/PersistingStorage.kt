package com.seldezo.core

import kotlinx.coroutines.flow.StateFlow

/**
 * Data kept on the device: named files (read, write, list, rename, delete) and small settings
 * (strings and ints). Names are relative; [resolvePath] gives the real path of a file.
 */
interface PersistingStorage {
    /** Null for a null name: an account without a user name has no files. */
    fun read(name: String?): String?
    fun write(name: String, data: String): Boolean
    fun write(name: String, data: ByteArray): Boolean
    /** Writes the chunks one after the other into one file. */
    fun write(name: String, data: Array<ByteArray>): Boolean
    fun delete(name: String): Boolean
    fun rename(oldName: String, newName: String): Boolean
    fun getSize(name: String): Long
    /** Names of the stored files that start with [prefix], or null when there are none. */
    fun listKeys(prefix: String?): Array<String>?
    fun resolvePath(name: String): String

    fun readString(name: String): String? = read(name)
    fun writeString(name: String, data: String): Boolean = write(name, data)
    fun deleteFile(name: String): Boolean = delete(name)

    fun getString(key: String): String?
    fun putString(key: String, value: String?)
    fun getInt(key: String, defaultValue: Int): Int
    fun putInt(key: String, value: Int)

    /** False while the device has not been unlocked since it started (direct boot). */
    fun isUnlocked(): Boolean
    /** Emits true once the device is unlocked. */
    fun getUnlockedFlow(): StateFlow<Boolean>
}
