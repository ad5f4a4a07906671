/*
 * Converts a Selection to and from a JSON object. fromJson walks the object's keys once, matches
 * each against options by index, keeps the value in a local, and builds the Selection after the
 * object closes. toJson writes all five keys in a fixed order. Both methods share stringAdapter
 * for the four text fields and doubleAdapter for price, and both adapters are taken from the Moshi
 * instance at construction.
 */
package gr.dorberen.sportsbook.data.myBets.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectionJsonAdapter(moshi: Moshi) : JsonAdapter<Selection>() {
  /**
   * The position of each name here is its case number in fromJson's when, so reordering the names
   * without renumbering the cases would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("competition", "event", "market", "outcome",
      "price")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "competition")

  /**
   * javaObjectType asks for the boxed Double, so price can be null instead of requiring a
   * primitive number.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

  override fun fromJson(reader: JsonReader): Selection {
    var competition: String? = null
    var event: String? = null
    var market: String? = null
    var outcome: String? = null
    var price: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, and a key that never appears leaves
      // its local null, because no field is required.
      when (reader.selectName(options)) {
        0 -> competition = stringAdapter.fromJson(reader)
        1 -> event = stringAdapter.fromJson(reader)
        2 -> market = stringAdapter.fromJson(reader)
        3 -> outcome = stringAdapter.fromJson(reader)
        4 -> price = doubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Selection(
        competition = competition,
        event = event,
        market = market,
        outcome = outcome,
        price = price
    )
  }

  /**
   * A null Selection throws rather than being written as JSON null, while null fields inside it
   * are still handed to the field adapters as nulls.
   */
  override fun toJson(writer: JsonWriter, value_: Selection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("competition")
    stringAdapter.toJson(writer, value_.competition)
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.name("market")
    stringAdapter.toJson(writer, value_.market)
    writer.name("outcome")
    stringAdapter.toJson(writer, value_.outcome)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Selection)"
}
