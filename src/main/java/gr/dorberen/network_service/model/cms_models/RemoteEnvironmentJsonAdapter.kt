/*
 * Reads and writes RemoteEnvironment as a JSON object with one key, services. Its value is passed
 * to the RemoteServices adapter obtained from Moshi. Any other key is skipped, and a missing
 * services key leaves the field null.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteEnvironmentJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteEnvironment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("services")

  private val remoteServicesAdapter: JsonAdapter<RemoteServices> =
      moshi.adapter(RemoteServices::class.java,
      emptySet(),
      "services")

  public override fun fromJson(reader: JsonReader): RemoteEnvironment? {
    var services: RemoteServices? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> services = remoteServicesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteEnvironment(
        services = services
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteEnvironment?) {
    // Only a non-null RemoteEnvironment is accepted. A null services field inside it is still
    // passed on to the nested adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("services")
    remoteServicesAdapter.toJson(writer, value_.services)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length of the result: 21 characters for the prefix and its
   * parenthesis, 17 for RemoteEnvironment and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RemoteEnvironment").append(')')
  }
}
