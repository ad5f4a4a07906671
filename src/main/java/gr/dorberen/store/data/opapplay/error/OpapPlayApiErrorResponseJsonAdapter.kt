/*
 * Reads and writes OpapPlayApiErrorResponse JSON with Moshi, sending "message" to a String adapter
 * and "loginAttempts" to a nullable Int adapter. fromJson records in a bit mask whether
 * loginAttempts appeared. It then calls the plain constructor, or, when the key is absent, the
 * reflective default-argument constructor kept in constructorRef. toJson writes both keys in a
 * fixed order.
 */
package gr.dorberen.store.data.opapplay.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpapPlayApiErrorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpapPlayApiErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "loginAttempts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "loginAttempts")

  @Volatile
  private var constructorRef: Constructor<OpapPlayApiErrorResponse>? = null

  override fun fromJson(reader: JsonReader): OpapPlayApiErrorResponse {
    var message: String? = null
    var loginAttempts: Int? = null
    // Every bit starts set. Bit 1 (value 2) stands for loginAttempts and is cleared once that key
    // is read, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for message throws here. A message key that is missing throws later, as
            // a missing property.
            message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                "message", reader)
        }
        1 -> {
            loginAttempts = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"message":"x","loginAttempts":3} turns -1 into 0xfffffffd, so the plain
    // constructor runs. With {"message":"x"} the mask stays -1, and the else branch lets Kotlin
    // supply the default null.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return OpapPlayApiErrorResponse(
          message = message ?: throw Util.missingProperty("message", "message", reader),
          loginAttempts = loginAttempts)
    } else {
      val localConstructor: Constructor<OpapPlayApiErrorResponse> = this.constructorRef ?:
          OpapPlayApiErrorResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          message ?: throw Util.missingProperty("message", "message", reader),
          loginAttempts,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: OpapPlayApiErrorResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("loginAttempts")
    nullableIntAdapter.toJson(writer, value.loginAttempts)
    writer.endObject()
  }

  /**
   * The capacity of 46 is the exact length: 21 characters for "GeneratedJsonAdapter(", 24 for the
   * type name, and 1 for ")".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("OpapPlayApiErrorResponse").append(')') }
}
