/*
 * Turns a JSON object with the keys url, message and background into RemoteMaintenanceResponse,
 * and back again. Each key is decoded by a RemoteLocaleString adapter, which is resolved once from
 * the Moshi instance when this adapter is built. Unknown keys are skipped together with their
 * values. No key is required, so an empty object yields an instance with all three fields null.
 */
package gr.dorberen.store.data.splash.maintenance.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

internal class RemoteMaintenanceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteMaintenanceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "message", "background")

  private val nullableRemoteLocaleStringAdapter: JsonAdapter<RemoteLocaleString?> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "url")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RemoteMaintenanceResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteMaintenanceResponse {
    var url: RemoteLocaleString? = null
    var message: RemoteLocaleString? = null
    var background: RemoteLocaleString? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, from 0 for url to 2 for background, or -1
      // for any other key.
      when (reader.selectName(options)) {
        0 -> url = nullableRemoteLocaleStringAdapter.fromJson(reader)
        1 -> message = nullableRemoteLocaleStringAdapter.fromJson(reader)
        2 -> background = nullableRemoteLocaleStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteMaintenanceResponse(
        url = url,
        message = message,
        background = background
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMaintenanceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableRemoteLocaleStringAdapter.toJson(writer, value_.url)
    writer.name("message")
    nullableRemoteLocaleStringAdapter.toJson(writer, value_.message)
    writer.name("background")
    nullableRemoteLocaleStringAdapter.toJson(writer, value_.background)
    writer.endObject()
  }
}
