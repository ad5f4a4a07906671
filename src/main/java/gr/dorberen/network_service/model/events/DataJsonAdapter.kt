/*
 * Reads and writes Data as a JSON object with the single key events, handing the array to a
 * List<Event> adapter. fromJson skips every other key, and both an absent events key and a JSON
 * null leave events null.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  public override fun fromJson(reader: JsonReader): Data {
    var events: List<Event>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> events = eventsListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Data(
        events = events
    )
  }

  /**
   * The events key is always written, even when the list is null; how a null list is written is
   * left to the list adapter.
   */
  public override fun toJson(writer: JsonWriter, value: Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    eventsListAdapter.toJson(writer, value.events)
    writer.endObject()
  }

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Data").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("events")

  /**
   * Builds the parameterized List<Event> type so each array element is parsed by the adapter Moshi
   * resolves for Event.
   */
  private val eventsListAdapter: JsonAdapter<List<Event>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java),
      emptySet(), "events")
}
