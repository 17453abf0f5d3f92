/*
 * Converts between a JSON object with "id", "ts" and "data" keys and a SeldezoItem, using Moshi.
 * fromJson reads the object in a single pass: it matches each key against a prebuilt options
 * table, hands the value to the adapter for that field's type and skips any other key. All three
 * fields are required. A JSON null throws unexpectedNull as soon as it is read, while a missing
 * key throws missingProperty only after the whole object has been read. toJson writes the three
 * keys in the same fixed order.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.client.core.MoshiAdapters
import com.seldezo.client.core.Strings
import com.seldezo.client.core.UserCategory

class SeldezoItemJsonAdapter(moshi: Moshi) : JsonAdapter<SeldezoItem>() {
    /**
     * selectName returns the position of a name in this table, so the order here must match the 0,
     * 1 and 2 branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "id",
        "ts",
        "data",
    )

    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(moshi, String::class.java, "id", "adapter(...)")

    private val longAdapter: JsonAdapter<Long> =
        MoshiAdapters.adapter(moshi, Long::class.java, "ts", "adapter(...)")

    private val userCategoryAdapter: JsonAdapter<UserCategory> =
        MoshiAdapters.adapter(moshi, UserCategory::class.java, "data", "adapter(...)")

    override fun fromJson(reader: JsonReader): SeldezoItem {
        var id: String? = null
        var ts: Long? = null
        var data_: UserCategory? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because each
            // branch simply reassigns its local.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> ts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
                2 -> data_ = userCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "data",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property checks run only after endObject, so a truncated or malformed object
        // fails inside the reader before these checks are reached.
        return SeldezoItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            ts = ts ?: throw Util.missingProperty("ts", "ts", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SeldezoItem?) {
        // The adapter rejects a null value itself. Callers that need nulls must use the nullSafe
        // wrapper, which writes the null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.name("data")
        userCategoryAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return Strings.build(31, "GeneratedJsonAdapter(SeldezoItem)", "toString(...)")
    }
}
