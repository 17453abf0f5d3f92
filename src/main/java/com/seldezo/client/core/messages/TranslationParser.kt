package com.seldezo.client.core.messages

import com.seldezo.network.ProtocolMessages
import com.seldezo.transcriptions.Translation
import org.json.JSONObject

/**
 * Reads the translations that the server sends with a text message: an array "translations" of
 * objects with "language" and "text". Entries without both are skipped.
 */
object TranslationParser {
    fun parse(json: JSONObject): List<Translation> {
        val array = json.optJSONArray(ProtocolMessages.TRANSLATIONS) ?: return emptyList()
        val result = ArrayList<Translation>(array.length())
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            val language = item.optString(ProtocolMessages.LANGUAGE)
            val text = item.optString(ProtocolMessages.TEXT)
            if (language.isNotEmpty() && text.isNotEmpty()) {
                result.add(Translation(language, text))
            }
        }
        return result
    }
}
