package com.seldezo.transcriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter in the generated style: reads and writes [Transcription] as an object named after
 * its properties. "confidence", "isCompleted" and "isFailed" are required; the others may be null.
 */
class TranscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Transcription>() {
    private val options = JsonReader.Options.of("text", "language", "confidence", "isCompleted", "isFailed", "translations")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "confidence")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCompleted")

    private val translationsAdapter: JsonAdapter<List<Translation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Translation::class.java), emptySet(), "translations")

    override fun fromJson(reader: JsonReader): Transcription {
        var text: String? = null
        var language: String? = null
        var confidence: Double? = null
        var isCompleted: Boolean? = null
        var isFailed: Boolean? = null
        var translations: List<Translation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = nullableStringAdapter.fromJson(reader)
                1 -> language = nullableStringAdapter.fromJson(reader)
                2 -> confidence = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confidence", "confidence", reader)
                3 -> isCompleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCompleted", "isCompleted", reader)
                4 -> isFailed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFailed", "isFailed", reader)
                5 -> translations = translationsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Transcription(
            text,
            language,
            confidence ?: throw Util.missingProperty("confidence", "confidence", reader),
            isCompleted ?: throw Util.missingProperty("isCompleted", "isCompleted", reader),
            isFailed ?: throw Util.missingProperty("isFailed", "isFailed", reader),
            translations,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Transcription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("confidence")
        doubleAdapter.toJson(writer, value_.confidence)
        writer.name("isCompleted")
        booleanAdapter.toJson(writer, value_.isCompleted)
        writer.name("isFailed")
        booleanAdapter.toJson(writer, value_.isFailed)
        writer.name("translations")
        translationsAdapter.toJson(writer, value_.translations)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Transcription)"
}
