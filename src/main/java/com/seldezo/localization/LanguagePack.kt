package com.seldezo.localization

import android.content.res.AssetManager
import java.io.IOException
import java.util.Properties

/**
 * The UI texts of one language, read from the app's assets (lang/<code>.properties, UTF-8,
 * key=value per line). Keys are those of com.seldezo.LocalizationKeys.
 */
class LanguagePack private constructor(val code: String, private val texts: Map<String, String>) {
    /** The text for [key], or null if the pack has none. */
    operator fun get(key: String): String? = texts[key]

    companion object {
        const val FOLDER = "lang"
        const val DEFAULT_CODE = "en"

        /** Codes of the packs that ship with the app. */
        @JvmStatic
        fun available(assets: AssetManager): List<String> =
            assets.list(FOLDER).orEmpty().filter { it.endsWith(".properties") }.map { it.removeSuffix(".properties") }.sorted()

        /** Loads the pack for [code], falling back to English when there is none. */
        @JvmStatic
        fun load(assets: AssetManager, code: String): LanguagePack {
            val chosen = if (available(assets).contains(code)) code else DEFAULT_CODE
            val properties = Properties()
            try {
                assets.open("$FOLDER/$chosen.properties").reader(Charsets.UTF_8).use { properties.load(it) }
            } catch (e: IOException) {
                return LanguagePack(chosen, emptyMap())
            }
            return LanguagePack(chosen, properties.stringPropertyNames().associateWith { properties.getProperty(it) })
        }
    }
}
