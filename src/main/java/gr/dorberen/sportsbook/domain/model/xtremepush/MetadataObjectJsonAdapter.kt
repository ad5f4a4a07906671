/*
 * Reads and writes MetadataObject as a flat JSON object of seven string keys. fromJson scans the
 * names once and matches each against a precomputed option table. It routes each matched value
 * through one String adapter shared by all seven properties, skips unknown keys and leaves absent
 * ones null. toJson emits every key in table order.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MetadataObjectJsonAdapter(moshi: Moshi) : JsonAdapter<MetadataObject>() {
  /**
   * The order here fixes the index selectName returns and must match the when branches, from
   * format at 0 to season_id at 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("format", "sport_event_id",
      "event_id", "channel", "competition_id", "sport_id", "season_id")

  /**
   * The "format" argument only names the first property to label lookup errors; the same instance
   * reads all seven fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "format")

  public override fun fromJson(reader: JsonReader): MetadataObject {
    var format: String? = null
    var sportEventId: String? = null
    var eventId: String? = null
    var channel: String? = null
    var competitionId: String? = null
    var sportId: String? = null
    var seasonId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> format = stringAdapter.fromJson(reader)
        1 -> sportEventId = stringAdapter.fromJson(reader)
        2 -> eventId = stringAdapter.fromJson(reader)
        3 -> channel = stringAdapter.fromJson(reader)
        4 -> competitionId = stringAdapter.fromJson(reader)
        5 -> sportId = stringAdapter.fromJson(reader)
        6 -> seasonId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name and then its whole value,
          // nested content included, are consumed before the next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MetadataObject(
        format = format,
        sportEventId = sportEventId,
        eventId = eventId,
        channel = channel,
        competitionId = competitionId,
        sportId = sportId,
        seasonId = seasonId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MetadataObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null properties are still named here; with Moshi's default serializeNulls off, the writer
    // drops that name, so the key is absent from the output.
    writer.name("format")
    stringAdapter.toJson(writer, value_.format)
    writer.name("sport_event_id")
    stringAdapter.toJson(writer, value_.sportEventId)
    writer.name("event_id")
    stringAdapter.toJson(writer, value_.eventId)
    writer.name("channel")
    stringAdapter.toJson(writer, value_.channel)
    writer.name("competition_id")
    stringAdapter.toJson(writer, value_.competitionId)
    writer.name("sport_id")
    stringAdapter.toJson(writer, value_.sportId)
    writer.name("season_id")
    stringAdapter.toJson(writer, value_.seasonId)
    writer.endObject()
  }

  /**
   * 36 is the exact length: 21 characters of prefix, 14 for MetadataObject and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MetadataObject").append(')') }
}
