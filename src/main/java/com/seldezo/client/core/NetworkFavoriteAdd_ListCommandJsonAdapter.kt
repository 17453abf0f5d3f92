/*
 * Converts ListCommand to and from Moshi JSON streams. Each of the three fields, command, id and
 * data, is required and non-null: an explicit null fails at once with unexpectedNull, and a
 * missing key fails after the object ends with missingProperty. Unknown keys are skipped. Writing
 * emits the three fields in a fixed order.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.client.core.NetworkFavoriteAdd.ListCommand
import com.seldezo.client.core.NetworkFavoriteAdd.SeldezoThing

class NetworkFavoriteAdd_ListCommandJsonAdapter(moshi: Moshi) : JsonAdapter<ListCommand>() {

    /**
     * selectName returns the index in this list: 0 for command, 1 for id and 2 for data. Any other
     * key returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command", "id", "data")

    /**
     * One String adapter serves both command and id. The "command" argument only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "command")

    private val thingAdapter: JsonAdapter<SeldezoThing> = moshi.adapter(
        SeldezoThing::class.java,
        emptySet(),
        "data")

    override fun fromJson(reader: JsonReader): ListCommand {
        var command: String? = null
        var id: String? = null
        var data: SeldezoThing? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    command = stringAdapter.fromJson(reader)
                    if (command == null) {
                        throw Util.unexpectedNull("command", "command", reader)
                    }
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> {
                    data = thingAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    // An unmatched selectName leaves the name unread, so both the name and its
                    // value must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is consumed, so an absent field is reported
        // with the reader positioned past the object.
        if (command == null) {
            throw Util.missingProperty("command", "command", reader)
        }
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (data == null) {
            throw Util.missingProperty("data_", "data", reader)
        }
        return ListCommand(command, id, data)
    }

    /**
     * A null value cannot be written here, so callers that need null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ListCommand?) {
        if (value != null) {
            writer.beginObject()
            writer.name("command")
            stringAdapter.toJson(writer, value!!.command)
            writer.name("id")
            stringAdapter.toJson(writer, value!!.id)
            writer.name("data")
            thingAdapter.toJson(writer, value!!.data)
            writer.endObject()
            return
        }
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NetworkFavoriteAdd.ListCommand)"
    }
}
