/*
 * Maps SpecialEvent.Tabs to and from a JSON object holding six optional Tab entries and a required
 * list of section strings. One shared tabAdapter reads and writes all six Tab keys, so every entry
 * has the same shape. The option index picked in fromJson decides which local variable receives
 * the result. Only sections is enforced: a null fails while it is read, and an absent key fails
 * when the object is built after endObject.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpecialEvent_TabsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpecialEvent.Tabs>() {
  /**
   * Indexes 0 to 5 are the Tab keys and index 6 is sections, and the when in fromJson depends on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events", "outrights",
      "priceBoosts", "promotions", "betBuilderReady", "statistics", "sections")

  private val tabAdapter: JsonAdapter<SpecialEvent.Tab?> =
      moshi.adapter<SpecialEvent.Tab?>(SpecialEvent.Tab::class.java, emptySet(), "events")

  private val sectionsAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "sections")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SpecialEvent.Tabs").append(')')
  }

  override fun fromJson(reader: JsonReader): SpecialEvent.Tabs {
    var events: SpecialEvent.Tab? = null
    var outrights: SpecialEvent.Tab? = null
    var priceBoosts: SpecialEvent.Tab? = null
    var promotions: SpecialEvent.Tab? = null
    var betBuilderReady: SpecialEvent.Tab? = null
    var statistics: SpecialEvent.Tab? = null
    var sections: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> events = tabAdapter.fromJson(reader)
        1 -> outrights = tabAdapter.fromJson(reader)
        2 -> priceBoosts = tabAdapter.fromJson(reader)
        3 -> promotions = tabAdapter.fromJson(reader)
        4 -> betBuilderReady = tabAdapter.fromJson(reader)
        5 -> statistics = tabAdapter.fromJson(reader)
        // An empty sections array passes both checks and yields an empty list; only null or a
        // missing key is rejected.
        6 -> {
          sections = sectionsAdapter.fromJson(reader)
          if (sections == null) {
            throw Util.unexpectedNull("sections", "sections", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"sections":["events"],"events":{...}} yields a Tabs with events set and the other
    // five Tab fields null.
    return SpecialEvent.Tabs(
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
        events = events,
        outrights = outrights,
        priceBoosts = priceBoosts,
        promotions = promotions,
        betBuilderReady = betBuilderReady,
        statistics = statistics
    )
  }

  /**
   * Keys are written in options order with sections last. Null Tab fields are still passed to
   * tabAdapter, so whether their keys appear depends on the writer's handling of nulls.
   */
  override fun toJson(writer: JsonWriter, value_: SpecialEvent.Tabs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    tabAdapter.toJson(writer, value_.events)
    writer.name("outrights")
    tabAdapter.toJson(writer, value_.outrights)
    writer.name("priceBoosts")
    tabAdapter.toJson(writer, value_.priceBoosts)
    writer.name("promotions")
    tabAdapter.toJson(writer, value_.promotions)
    writer.name("betBuilderReady")
    tabAdapter.toJson(writer, value_.betBuilderReady)
    writer.name("statistics")
    tabAdapter.toJson(writer, value_.statistics)
    writer.name("sections")
    sectionsAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }
}
