/*
 * Moshi adapter for ErrorResponse. `fromJson` reads keys by their index in `options` and records
 * whether `errorCode` appeared explicitly. It rebuilds the constructor's fallback itself, because
 * it always passes all four arguments, so the Kotlin default is never applied. `toJson` writes all
 * four fields, including nulls.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
  /**
   * The positions 0 to 3 here are the indices that `selectName` returns in `fromJson`, so
   * reordering this list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error_code", "code", "errorCode", "detail")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorCodeInternal")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "detail")

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var errorCodeInternal: String? = null
    var codeInternal: String? = null
    var errorCode: String? = null
    // Needed so that an explicit `"errorCode": null` stays null instead of falling back to the
    // other two keys.
    var errorCode_isSet = false
    var detail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorCodeInternal = nullableStringAdapter.fromJson(reader)
        1 -> codeInternal = nullableStringAdapter.fromJson(reader)
        2 -> {
          errorCode = nullableStringAdapter.fromJson(reader)
          errorCode_isSet = true
        }
        // A present but null "detail" throws here; an absent one throws when the object is built.
        3 -> detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ErrorResponse(
        errorCodeInternal = errorCodeInternal,
        codeInternal = codeInternal,
        errorCode = if (errorCode_isSet) errorCode else errorCodeInternal ?: codeInternal,
        detail = detail ?: throw Util.missingProperty("detail", "detail", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    if (value_ == null) {
      // Null values are accepted only when this adapter is wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error_code")
    nullableStringAdapter.toJson(writer, value_.errorCodeInternal)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.codeInternal)
    writer.name("errorCode")
    nullableStringAdapter.toJson(writer, value_.errorCode)
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.endObject()
}

  /**
   * 35 is only the initial capacity of the builder.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
   }
}
