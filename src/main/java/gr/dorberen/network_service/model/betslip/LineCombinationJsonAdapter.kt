/*
 * Converts LineCombination to and from a JSON object with Moshi. fromJson reads price as a boxed
 * double and outcomes as a list through the LineCombinationOutcome element adapter, skipping
 * unknown keys. It builds the object directly, so absent keys become null. toJson writes both keys
 * back in the same order.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class LineCombinationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineCombination>() {
  private val options: JsonReader.Options = JsonReader.Options.of("price", "outcomes")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      setOf(), "price")

  /**
   * The list element type is LineCombinationOutcome, and each element is read by the adapter Moshi
   * resolves for it.
   */
  private val outcomesAdapter: JsonAdapter<List<LineCombinationOutcome?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          LineCombinationOutcome::class.java), setOf(), "outcomes")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LineCombination").append(')')
    }

  /**
   * A missing price or outcomes key yields null for that property rather than an error.
   */
  override fun fromJson(reader: JsonReader): LineCombination {
    var price: Double? = null
    var outcomes: List<LineCombinationOutcome?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          price = this.doubleAdapter.fromJson(reader)
        }
        1 -> {
          outcomes = this.outcomesAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return LineCombination(
        price = price,
        outcomes = outcomes
    )
  }

  /**
   * Throws on a null value; callers needing JSON null must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: LineCombination?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    this.doubleAdapter.toJson(writer, value_.price)
    writer.name("outcomes")
    this.outcomesAdapter.toJson(writer, value_.outcomes)
    writer.endObject()
  }
}
