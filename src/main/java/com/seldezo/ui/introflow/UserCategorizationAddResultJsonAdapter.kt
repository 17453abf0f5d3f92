package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.seldezo.client.core.MoshiAdapters
import com.seldezo.client.core.Strings

/**
 * Both fields are optional; an absent or null name leaves the field null, unknown names are
 * skipped.
 */
class UserCategorizationAddResultJsonAdapter(moshi: Moshi) : JsonAdapter<UserCategorizationAddResult>() {
    private val options = JsonReader.Options.of(
        "status",
        "error",
    )

    private val nullableStringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(moshi, String::class.java, "status", "adapter(...)")

    override fun fromJson(reader: JsonReader): UserCategorizationAddResult {
        var status: String? = null
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> error = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserCategorizationAddResult(status = status, error = error)
    }

    override fun toJson(writer: JsonWriter, value_: UserCategorizationAddResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String =
        Strings.build(49, "GeneratedJsonAdapter(UserCategorizationAddResult)", "toString(...)")
}
