package com.seldezo.ui

import android.content.Context
import com.seldezo.core.CoreServices
import javax.inject.Inject

/**
 * A [ViewStateTextResolver] that looks keys up in the app's string resources first (the texts
 * built into the package), then in the language files.
 */
class ViewStateTextResolverImpl @Inject constructor(private val context: Context) :
    ViewStateTextResolver(CoreServices.getLanguageManager()) {
    override fun lookUp(key: String): String {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else super.lookUp(key)
    }
}
