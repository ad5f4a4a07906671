/*
 * Converts EventsApiResponse to and from JSON. fromJson walks the object's keys, hands the "data"
 * value to Moshi's adapter for Data, and skips every other key together with its value. toJson
 * always writes the name "data" and passes the value, null included, to that same adapter.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventsApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventsApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(Data::class.java,
      emptySet(), "data")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EventsApiResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): EventsApiResponse {
    // If the "data" key is missing or explicitly null, data stays null, so an empty object {}
    // yields EventsApiResponse(data = null).
    var data: Data? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventsApiResponse(
        data = data,
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventsApiResponse?) {
    // This adapter only accepts non-null responses, so a nullable response must go through a
    // nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
