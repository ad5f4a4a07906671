/*
 * Maps the JSON object holding localPlayerCardStatus to RemoteOpapPlayPlayerInfoCardStatus and
 * back. The value goes through Moshi's String adapter, and fromJson leaves it null when the key is
 * absent or its value is null. Other keys are skipped, and if the key appears more than once, the
 * last value wins.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteOpapPlayPlayerInfoCardStatusJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayPlayerInfoCardStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("localPlayerCardStatus")

  private val localPlayerCardStatusAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "localPlayerCardStatus")

  /**
   * The capacity 56 equals the length of the produced text, 21 characters for
   * GeneratedJsonAdapter( plus 34 for the class name plus 1 for the bracket, so the builder never
   * grows.
   */
  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("RemoteOpapPlayPlayerInfoCardStatus").append(')') }

  override fun fromJson(reader: JsonReader): RemoteOpapPlayPlayerInfoCardStatus {
    var localPlayerCardStatus: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localPlayerCardStatus = localPlayerCardStatusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayPlayerInfoCardStatus(
        localPlayerCardStatus = localPlayerCardStatus,
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayPlayerInfoCardStatus?) {
    // Only the field inside may be null; a null card status object itself cannot be written by
    // this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localPlayerCardStatus")
    localPlayerCardStatusAdapter.toJson(writer, value.localPlayerCardStatus)
    writer.endObject()
  }
}
