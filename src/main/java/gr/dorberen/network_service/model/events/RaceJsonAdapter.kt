/*
 * Reads and writes Race as a JSON object whose "commentary" string and "runners" list are each
 * optional. The runners list is handled by an adapter Moshi builds for List<Runner>, and that
 * adapter reads each element as a Runner object. fromJson keeps the last value seen for each key
 * and leaves absent keys null. toJson writes both names in a fixed order.
 */
package gr.dorberen.network_service.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RaceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Race>() {
  private val options: JsonReader.Options = JsonReader.Options.of("commentary", "runners")

  private val commentaryAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "commentary")

  private val runnersAdapter: JsonAdapter<List<Runner>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Runner::class.java), emptySet(),
      "runners")

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Race").append(')')
  }

  public override fun fromJson(reader: JsonReader): Race {
    var commentary: String? = null
    var runners: List<Runner>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "commentary", 1 for "runners" and -1 for any other name, such as
      // "venue"; that name's whole value, nested objects included, is then skipped.
      when (reader.selectName(options)) {
        0 -> commentary = commentaryAdapter.fromJson(reader)
        1 -> runners = runnersAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Race(
      commentary = commentary,
      runners = runners,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Race?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commentary")
    commentaryAdapter.toJson(writer, value_.commentary)
    writer.name("runners")
    runnersAdapter.toJson(writer, value_.runners)
    writer.endObject()
  }
}
