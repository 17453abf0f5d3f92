/*
 * Converts between JSON and UserCategoryState. Unlike the other adapters it can let a constructor
 * default supply timeStamp when that key is absent. fromJson records in a bit mask whether
 * timeStamp was read. If it was, the normal constructor is called. If not, Kotlin's synthetic
 * defaults constructor is looked up by reflection, cached, and called with the mask. userCategory
 * has no null check and is treated as optional.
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
import java.lang.reflect.Constructor

class UserCategoryStateJsonAdapter(moshi: Moshi) : JsonAdapter<UserCategoryState>() {
    private val options = JsonReader.Options.of(
        "timeStamp",
        "userCategory",
    )

    private val longAdapter: JsonAdapter<Long> =
        MoshiAdapters.adapter(moshi, Long::class.java, "timeStamp", "adapter(...)")

    private val userCategoryAdapter: JsonAdapter<UserCategory> =
        MoshiAdapters.adapter(moshi, UserCategory::class.java, "userCategory", "adapter(...)")

    /**
     * Volatile makes a constructor looked up on one thread visible to other threads. If two
     * threads race, each does the lookup and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserCategoryState>? = null

    override fun fromJson(reader: JsonReader): UserCategoryState {
        var timeStamp: Long = 0L
        var userCategory: UserCategory? = null
        // Bit 0 is cleared once timeStamp was read; remaining set bits select constructor defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timeStamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "timeStamp",
                            "timeStamp",
                            reader,
                        )
                    // -1 and the inverse of 1 give -2, so reading timeStamp moves the mask to
                    // exactly the value that the fast path checks for.
                    mask0 = mask0 and 1.inv()
                }
                // A JSON null and an absent key both give null here. No mask bit tracks this
                // field, so it never takes a constructor default.
                1 -> userCategory = userCategoryAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"timeStamp":5} the mask is -2, so the object is built directly with 5. For
        // {"userCategory":...} the mask stays -1, so bit 0 tells the defaults constructor to
        // ignore the 0L placeholder and use its own default.
        if (mask0 == -2) {
            return UserCategoryState(timeStamp, userCategory)
        }
        val localConstructor = constructorRef ?: UserCategoryState::class.java.getDeclaredConstructor(
            Long::class.java,
            UserCategory::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return localConstructor.newInstance(timeStamp, userCategory, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: UserCategoryState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeStamp")
        longAdapter.toJson(writer, value_.timeStamp)
        writer.name("userCategory")
        userCategoryAdapter.toJson(writer, value_.userCategory)
        writer.endObject()
    }

    override fun toString(): String =
        Strings.build(39, "GeneratedJsonAdapter(UserCategoryState)", "toString(...)")
}
