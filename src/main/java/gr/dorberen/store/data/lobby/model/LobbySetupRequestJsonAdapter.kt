/*
 * A Moshi adapter for LobbySetupRequest that enforces its non-null uuid and pamId. fromJson reads
 * each key by its index in options and skips unknown keys. A required field can fail in two ways:
 * an explicit JSON null throws at once while reading, and an absent key throws after the object is
 * closed. toJson writes msisdn, uuid and pam_id under their JSON names.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LobbySetupRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LobbySetupRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "uuid", "pam_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msisdn")

  /**
   * This non-null adapter serves both uuid and pamId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  /**
   * 21 characters for "GeneratedJsonAdapter(", 17 for the class name and 1 for ")" give 39.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LobbySetupRequest").append(')') }

  public override fun fromJson(reader: JsonReader): LobbySetupRequest {
      var msisdn: String? = null
      var uuid: String? = null
      var pamId: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> msisdn = nullableStringAdapter.fromJson(reader)
              // The key is present but its value is null, so the error reports the Kotlin name and
              // the JSON name.
              1 -> uuid = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("uuid", "uuid", reader)
              2 -> pamId = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("pamId", "pam_id", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Reached only after the full object is consumed. A uuid or pam_id that never appeared is
      // still null here and throws missingProperty.
      return LobbySetupRequest(
          msisdn = msisdn,
          uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          pamId = pamId ?: throw Util.missingProperty("pamId", "pam_id", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value: LobbySetupRequest?) {
      // A null request cannot be written without nullSafe().
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("msisdn")
      nullableStringAdapter.toJson(writer, value.msisdn)
      writer.name("uuid")
      stringAdapter.toJson(writer, value.uuid)
      writer.name("pam_id")
      stringAdapter.toJson(writer, value.pamId)
      writer.endObject()
  }
}
