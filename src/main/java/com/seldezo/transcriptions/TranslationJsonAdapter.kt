package com.seldezo.transcriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter in the generated style: reads and writes [Translation] as an object with
 * "language" and "text", both required. Unknown names are skipped.
 */
class TranslationJsonAdapter(moshi: Moshi) : JsonAdapter<Translation>() {
    private val options = JsonReader.Options.of("language", "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "language")

    override fun fromJson(reader: JsonReader): Translation {
        var language: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Translation(
            language ?: throw Util.missingProperty("language", "language", reader),
            text ?: throw Util.missingProperty("text", "text", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Translation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Translation)"
}
