/*
 * Converts ResetPasswordRequest to and from a JSON object with three string keys: msisdn, newPin
 * and otp. fromJson matches each key against the prepared options, reads its value through one
 * String adapter and ignores unknown keys. It fails at once on an explicit null, and on a missing
 * key only after the whole object has been read. toJson writes all three keys in a fixed order.
 */
package gr.dorberen.store.data.resetpassword.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ResetPasswordRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResetPasswordRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "newPin", "otp")

  /**
   * One adapter serves all three fields because they share the String type.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "msisdn")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ResetPasswordRequest").append(')') }

  override fun fromJson(reader: JsonReader): ResetPasswordRequest {
    var msisdn: String? = null
    var newPin: String? = null
    var otp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here. An absent key is handled separately and is only
        // caught after endObject.
        0 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn",
            "msisdn", reader)
        1 -> newPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPin",
            "newPin", reader)
        2 -> otp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otp", "otp",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared, so construction stops with a
    // missing-property error that names the key.
    return ResetPasswordRequest(
        msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
        newPin = newPin ?: throw Util.missingProperty("newPin", "newPin", reader),
        otp = otp ?: throw Util.missingProperty("otp", "otp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResetPasswordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("newPin")
    stringAdapter.toJson(writer, value_.newPin)
    writer.name("otp")
    stringAdapter.toJson(writer, value_.otp)
    writer.endObject()
  }
}
