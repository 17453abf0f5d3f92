/*
 * Reads and writes InviteResponse as a JSON object of ten optional fields using Moshi. fromJson
 * matches each name against a fixed options table and decodes values with two shared nullable
 * adapters. It records in a bitmask which of the defaulted fields appeared, and the mask picks
 * either the plain constructor or a cached reflective one that fills in defaults. toJson writes
 * every field in the same order.
 */
package com.seldezo.invitecoworker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class InviteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InviteResponse>() {
  /**
   * The index of each name here is the case number that selectName returns, so reordering names
   * requires renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "code", "username",
      "link", "firebaseLink", "appLink", "signOnLink", "subject", "email", "text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * Uses the boxed type, matching the nullable Int? code field.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  /**
   * Holds the reflective constructor after the first lookup; it is volatile so other threads see
   * it, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<InviteResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("InviteResponse").append(')') }

  override fun fromJson(reader: JsonReader): InviteResponse {
    reader.beginObject()
    var status: String? = null
    var code: Int? = null
    var username: String? = null
    var link: String? = null
    var firebaseLink: String? = null
    var appLink: String? = null
    var signOnLink: String? = null
    var subject: String? = null
    var email: String? = null
    var text: String? = null
    // Starts with all bits set. Bits 3 to 9 stand for link through text and are cleared when that
    // name is read; a set bit tells the constructor to use that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          code = nullableIntAdapter.fromJson(reader)
        }
        // status, code and username clear no mask bit, so only the seven later fields affect which
        // constructor runs.
        2 -> {
          username = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          link = nullableStringAdapter.fromJson(reader)
          // 0xfffffff7 clears bit 3 (link). Even an explicit JSON null clears it, so null is
          // passed instead of the default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          firebaseLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          appLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          signOnLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          subject = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc07 has bits 3 to 9 clear, so it matches only when all seven defaulted fields were
    // read. For example, a body holding only link leaves mask0 at 0xfffffff7 and takes the
    // reflective branch.
    return if (mask0 == 0xfffffc07.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      InviteResponse(
        status = status,
        code = code,
        username = username,
        link = link,
        firebaseLink = firebaseLink,
        appLink = appLink,
        signOnLink = signOnLink,
        subject = subject,
        email = email,
        text = text
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<InviteResponse> = this.constructorRef ?:
          InviteResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the constructor lookup: the ten fields, then the mask as a primitive int,
      // then null for the marker parameter.
      localConstructor.newInstance(
          status,
          code,
          username,
          link,
          firebaseLink,
          appLink,
          signOnLink,
          subject,
          email,
          text,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all ten names in options order; a null value_ throws, while null fields are passed to
   * the writer.
   */
  override fun toJson(writer: JsonWriter, value_: InviteResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("firebaseLink")
    nullableStringAdapter.toJson(writer, value_.firebaseLink)
    writer.name("appLink")
    nullableStringAdapter.toJson(writer, value_.appLink)
    writer.name("signOnLink")
    nullableStringAdapter.toJson(writer, value_.signOnLink)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value_.subject)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
