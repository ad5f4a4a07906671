/*
 * Converts UserDetails to and from a JSON object keyed id and username, and skips any other keys.
 * fromJson records each key it reads by clearing a bit in a mask. It uses the plain constructor
 * when both keys were read and otherwise the defaults-aware one, which sets each absent field to
 * an empty string. A JSON null for either key throws instead of defaulting.
 */
package gr.dorberen.login.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<UserDetails>? = null

  override fun fromJson(reader: JsonReader): UserDetails {
    var id: String? = null
    var username: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If a key repeats, the later value wins; its bit is already clear.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
          mask = mask and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both casts see values that are not null.
    return if (mask == -4) {
      UserDetails(
          id = id as String,
          username = username as String
      )
    } else {
      val localConstructor = constructorRef ?:
          UserDetails::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
              ).also { constructorRef = it }
      // For an object holding only username the mask is -2, so id takes its empty default.
      localConstructor.newInstance(id, username, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("UserDetails").append(')')
  }
}
