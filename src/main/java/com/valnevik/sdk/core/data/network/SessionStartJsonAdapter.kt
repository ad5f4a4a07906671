/*
 * Reads and writes SessionStart as a JSON object with required session_id and store_id strings.
 * fromJson collects both fields in locals, skips unknown names, and builds the value after
 * endObject. toJson writes the two fields in a fixed order.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SessionStartJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionStart>() {
  private val options: JsonReader.Options = JsonReader.Options.of("session_id", "store_id")

  /**
   * One String adapter serves both fields, since both are plain required strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionId")

  override fun fromJson(reader: JsonReader): SessionStart {
    var sessionId: String? = null
    var storeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the Options list: 0 is session_id and 1 is store_id, and a repeated key
      // keeps its last value.
      when (reader.selectName(options)) {
        0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
            "session_id", reader)
        1 -> storeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId",
            "store_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws missingProperty here, whereas a null that is present has already thrown
    // unexpectedNull in the loop.
    return SessionStart(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
        storeId = storeId ?: throw Util.missingProperty("storeId", "store_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SessionStart?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session_id")
    stringAdapter.toJson(writer, value.sessionId)
    writer.name("store_id")
    stringAdapter.toJson(writer, value.storeId)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SessionStart").append(')')
  }
}
