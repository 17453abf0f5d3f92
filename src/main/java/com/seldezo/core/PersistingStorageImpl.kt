package com.seldezo.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.UserManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import javax.inject.Inject

/**
 * [PersistingStorage] over the app's private files folder and its SharedPreferences.
 */
class PersistingStorageImpl @Inject constructor(
    private val context: Context,
    private val logger: Logger
) : PersistingStorage {
    private val folder: File by lazy { File(context.filesDir, FOLDER).apply { mkdirs() } }
    private val preferences by lazy { context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }
    private val unlocked = MutableStateFlow(true)
    private var unlockReceiver: BroadcastReceiver? = null

    private fun file(name: String) = File(folder, name)

    override fun read(name: String?): String? {
        val file = file(name ?: return null)
        return try {
            if (file.isFile) file.readText() else null
        } catch (e: Exception) {
            logger.logError("(STORAGE) Failed to read $name", e)
            null
        }
    }

    override fun write(name: String, data: String): Boolean = write(name, data.toByteArray())

    override fun write(name: String, data: ByteArray): Boolean = write(name, arrayOf(data))

    override fun write(name: String, data: Array<ByteArray>): Boolean {
        val file = file(name)
        // Written beside the target first, so a failed write leaves the old file whole.
        val temp = File(file.path + ".tmp")
        return try {
            file.parentFile?.mkdirs()
            temp.outputStream().use { out -> data.forEach { out.write(it) } }
            temp.renameTo(file) || (file.delete() && temp.renameTo(file))
        } catch (e: Exception) {
            logger.logError("(STORAGE) Failed to write $name", e)
            temp.delete()
            false
        }
    }

    override fun delete(name: String): Boolean = file(name).delete()

    override fun rename(oldName: String, newName: String): Boolean {
        val target = file(newName)
        target.delete()
        return file(oldName).renameTo(target)
    }

    override fun getSize(name: String): Long = file(name).length()

    override fun listKeys(prefix: String?): Array<String>? {
        val names = folder.list()?.filter { prefix == null || it.startsWith(prefix) } ?: return null
        return if (names.isEmpty()) null else names.toTypedArray()
    }

    override fun resolvePath(name: String): String = file(name).absolutePath

    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    override fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    override fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    @Synchronized
    override fun isUnlocked(): Boolean {
        val userManager = context.getSystemService(UserManager::class.java)
        val isUnlocked = userManager == null || userManager.isUserUnlocked
        unlocked.value = isUnlocked
        if (!isUnlocked && unlockReceiver == null) {
            // Waits for the first unlock after boot; until then files and preferences are not readable.
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    context.unregisterReceiver(this)
                    unlockReceiver = null
                    unlocked.value = true
                }
            }
            unlockReceiver = receiver
            context.registerReceiver(receiver, IntentFilter(Intent.ACTION_USER_UNLOCKED))
        }
        return isUnlocked
    }

    override fun getUnlockedFlow(): StateFlow<Boolean> {
        isUnlocked()
        return unlocked
    }

    private companion object {
        const val FOLDER = "storage"
        const val PREFERENCES = "seldezo_storage"
    }
}
