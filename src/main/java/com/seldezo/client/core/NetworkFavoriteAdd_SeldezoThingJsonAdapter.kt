/*
 * Converts SeldezoThing to and from Moshi JSON streams. name is required, while channel may be
 * omitted, in which case the data class default of false applies. A bit mask records which
 * defaultable fields were read, and it chooses between the plain constructor and Kotlin's
 * default-argument constructor, which is found by reflection and cached.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.client.core.NetworkFavoriteAdd.SeldezoThing
import java.lang.reflect.Constructor

class NetworkFavoriteAdd_SeldezoThingJsonAdapter(moshi: Moshi) : JsonAdapter<SeldezoThing>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "channel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "channel")

    @Volatile
    private var cachedConstructor: Constructor<SeldezoThing>? = null

    override fun fromJson(reader: JsonReader): SeldezoThing {
        var name: String? = null
        // This value is only used directly when channel was read. Otherwise the mask makes the
        // constructor use its own default.
        var channel: Boolean? = false
        // All bits set means every parameter with a default still takes it. Reading a field clears
        // that field's bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    channel = booleanAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull("channel", "channel", reader)
                    }
                    // Clears bit 1 (value 2), the channel parameter's bit, leaving 0xfffffffd.
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"a","channel":true} leaves the mask at 0xfffffffd, so the plain
        // constructor is called. {"name":"a"} leaves it at -1 and takes the else branch.
        if (mask == 0xfffffffd.toInt()) {
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            return SeldezoThing(name, channel!!)
        } else {
            var constructor = cachedConstructor
            if (constructor == null) {
                // The parameter types match the default-argument form: the declared String and
                // boolean, then the int mask and the marker type.
                constructor = SeldezoThing::class.java.getDeclaredConstructor(
                    String::class.java,
                    java.lang.Boolean.TYPE,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                cachedConstructor = constructor
            }
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            // The mask tells the constructor to ignore the passed channel and apply the default
            // false. The trailing null fills the marker parameter.
            return constructor!!.newInstance(name, channel, mask, null)
        }
    }

    /**
     * Always writes channel, even when it equals the default, so the output has both keys.
     */
    override fun toJson(writer: JsonWriter, value: SeldezoThing?) {
        if (value != null) {
            writer.beginObject()
            writer.name("name")
            stringAdapter.toJson(writer, value!!.name)
            writer.name("channel")
            booleanAdapter.toJson(writer, value!!.channel)
            writer.endObject()
            return
        }
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NetworkFavoriteAdd.SeldezoThing)"
    }
}
