package com.seldezo.core

import android.content.Context
import java.io.File
import javax.inject.Inject

/**
 * Folders under the app's private files folder, in a subfolder named after the app.
 */
class PathsProviderImpl @Inject constructor(private val context: Context) : PathsProvider {
    @Volatile private var appName = ""

    override fun setAppName(name: String) {
        appName = name
    }

    override fun getFolderPath(name: String): String? {
        val folder = File(File(context.filesDir, appName), name)
        return if (folder.isDirectory || folder.mkdirs()) folder.absolutePath else null
    }
}
