/*
 * Reads and writes SeldezoList JSON in the same single pass as the item adapter. "id" and "ts" go
 * through scalar adapters and carry the same null and missing-key checks. "items" goes through a
 * List<SeldezoItem> adapter that Moshi builds from a parameterized type and its "items" name. Keys
 * not in the options table are skipped, and toJson always emits id, ts and items in that order.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.seldezo.client.core.MoshiAdapters
import com.seldezo.client.core.Strings

/**
 * id and ts are required as in SeldezoItem, but items may be absent or null.
 */
class SeldezoListJsonAdapter(moshi: Moshi) : JsonAdapter<SeldezoList>() {
    /**
     * Positions in this table are the values selectName returns, so they must stay aligned with
     * the when branches below.
     */
    private val options = JsonReader.Options.of(
        "id",
        "ts",
        "items",
    )

    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(moshi, String::class.java, "id", "adapter(...)")

    private val longAdapter: JsonAdapter<Long> =
        MoshiAdapters.adapter(moshi, Long::class.java, "ts", "adapter(...)")

    /**
     * A parameterized type is needed because List<SeldezoItem> loses its element type at runtime.
     */
    private val listOfSeldezoItemAdapter = moshi.adapter<List<SeldezoItem>>(
        Types.newParameterizedType(java.util.List::class.java, SeldezoItem::class.java),
        emptySet(),
        "items"
    )

    override fun fromJson(reader: JsonReader): SeldezoList {
        var id: String? = null
        var ts: Long? = null
        var items: List<SeldezoItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> ts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
                // There is no null check on this branch. An explicit JSON null and an absent key
                // both leave items null, and a repeated key keeps only its last value.
                2 -> items = listOfSeldezoItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SeldezoList(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            ts = ts ?: throw Util.missingProperty("ts", "ts", reader),
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: SeldezoList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.name("items")
        // A null items value is passed straight to the list adapter, so the output for it is
        // whatever that adapter writes for null.
        listOfSeldezoItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun toString(): String {
        return Strings.build(31, "GeneratedJsonAdapter(SeldezoList)", "toString(...)")
    }
}
