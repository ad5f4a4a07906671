/*
 * Converts a mission frequency between JSON and RemoteMissionFrequency with Moshi. fromJson reads
 * the object key by key into locals, sending each recognised key to the adapter for its type, and
 * builds the value only after the closing brace. toJson writes the five keys back in a fixed
 * order. The element adapters are looked up once from the Moshi instance passed to the
 * constructor, and both directions share them.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteMissionFrequencyJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMissionFrequency>() {

  /**
   * selectName returns a key's position in this list, so the order here must match the numbered
   * branches in fromJson. Keys match exactly, so for example "daysPair" would not match index 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "times",
      "consecutive", "dates", "days_pair")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "consecutive")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "dates")

  /**
   * Reads days_pair as a list of string lists. The last argument only labels the lookup and is not
   * the JSON key.
   */
  private val nullableListOfNullableListOfStringAdapter:
      JsonAdapter<List<List<String>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "daysPair")

  /**
   * Capacity 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RemoteMissionFrequency").append(')') }

  override fun fromJson(reader: JsonReader): RemoteMissionFrequency {
    var frequencyType: String? = null
    var times: String? = null
    var consecutive: Any? = null
    var dates: List<String>? = null
    var daysPair: List<List<String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key absent from the input leaves its local null, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> frequencyType = nullableStringAdapter.fromJson(reader)
        1 -> times = nullableStringAdapter.fromJson(reader)
        2 -> consecutive = nullableAnyAdapter.fromJson(reader)
        3 -> dates = nullableListOfStringAdapter.fromJson(reader)
        4 -> daysPair = nullableListOfNullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteMissionFrequency(
        type = frequencyType,
        times = times,
        consecutive = consecutive,
        dates = dates,
        daysPair = daysPair
    )
  }

  /**
   * Every key is written even when its value is null; with the writer's serializeNulls off, Moshi
   * drops the null-valued names.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteMissionFrequency?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("times")
    nullableStringAdapter.toJson(writer, value_.times)
    writer.name("consecutive")
    nullableAnyAdapter.toJson(writer, value_.consecutive)
    writer.name("dates")
    nullableListOfStringAdapter.toJson(writer, value_.dates)
    writer.name("days_pair")
    nullableListOfNullableListOfStringAdapter.toJson(writer, value_.daysPair)
    writer.endObject()
  }
}
