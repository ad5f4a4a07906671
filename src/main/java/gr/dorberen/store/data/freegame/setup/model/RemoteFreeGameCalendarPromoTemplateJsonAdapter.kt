/*
 * Reads and writes RemoteFreeGameCalendarPromoTemplate as a JSON object with label and description
 * keys. Both values are parsed and written through the RemoteLocaleString adapter obtained from
 * Moshi. The nested objects' format is therefore decided by that adapter, not here. Unknown keys
 * are skipped on read.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

class RemoteFreeGameCalendarPromoTemplateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFreeGameCalendarPromoTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "description")

  /**
   * Despite its name this adapter also handles description, since both properties have the same
   * RemoteLocaleString type.
   */
  private val labelAdapter: JsonAdapter<RemoteLocaleString?> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "label")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("RemoteFreeGameCalendarPromoTemplate").append(')') } 

  override fun fromJson(reader: JsonReader): RemoteFreeGameCalendarPromoTemplate {
    var label: RemoteLocaleString? = null
    var description: RemoteLocaleString? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = labelAdapter.fromJson(reader)
        1 -> description = labelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameCalendarPromoTemplate(
        label = label,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameCalendarPromoTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are written in the order label then description; by default Moshi's JsonWriter
    // drops a name whose value is null unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("label")
    labelAdapter.toJson(writer, value_.label)
    writer.name("description")
    labelAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
