/*
 * Converts LoginRequest to and from a JSON object with four required keys. While reading, each
 * value goes through a non-null String or Boolean adapter, and an explicit JSON null fails at once
 * via Util.unexpectedNull. After the object closes, any key never seen fails via
 * Util.missingProperty, so a partial object never becomes a LoginRequest. Unknown keys are
 * skipped.
 */
package gr.dorberen.store.data.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "msisdn", "password", "rememberMe")

  /**
   * uuid, msisdn and password share this one String adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "rememberMe")

  override fun fromJson(reader: JsonReader): LoginRequest {
    var uuid: String? = null
    var msisdn: String? = null
    var password: String? = null
    var rememberMe: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The elvis throw catches a key that is present with a JSON null value. For example,
        // {"uuid": null} fails here, before the object is finished.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        1 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn", "msisdn", reader)
        2 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
        3 -> rememberMe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rememberMe", "rememberMe",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared. For example,
    // {"uuid":"a","msisdn":"b","password":"c"} fails on rememberMe.
    return LoginRequest(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        rememberMe = rememberMe ?: throw Util.missingProperty("rememberMe", "rememberMe", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the four keys in the same order as the options table.
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("rememberMe")
    booleanAdapter.toJson(writer, value_.rememberMe)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("LoginRequest").append(')')
  }
}
