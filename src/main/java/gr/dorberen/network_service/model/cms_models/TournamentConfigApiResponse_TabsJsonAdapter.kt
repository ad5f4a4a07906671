/*
 * Converts the Tabs type of TournamentConfigApiResponse to and from JSON: five optional Tab
 * entries plus a required list of section strings. One Tab adapter obtained from Moshi serves all
 * five tab names, and a List<String> adapter serves sections. fromJson accepts names in any order
 * and skips unknown ones. Only sections is required, so an object holding just sections decodes
 * with every tab null. toJson writes all six names in a fixed order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TournamentConfigApiResponse_TabsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TournamentConfigApiResponse.Tabs>() {
  /**
   * Indices 0 to 4 are the tab names and 5 is sections; the when branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "events",
        "outrights",
        "priceBoosts",
        "statistics",
        "betBuilderReady",
        "sections",
    )

  private val tabAdapter: JsonAdapter<TournamentConfigApiResponse.Tab> =
      moshi.adapter(TournamentConfigApiResponse.Tab::class.java, emptySet(), "events")

  /**
   * The type is built from List and String with Types.newParameterizedType so that Moshi can look
   * up an adapter for a list of strings; the plain List class would not carry its element type.
   */
  private val sectionsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "sections")

  /**
   * 54 is 21 prefix characters, plus 32 for the type name, plus 1.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("TournamentConfigApiResponse.Tabs").append(')')
  }

  override fun fromJson(reader: JsonReader): TournamentConfigApiResponse.Tabs {
    var events: TournamentConfigApiResponse.Tab? = null
    var outrights: TournamentConfigApiResponse.Tab? = null
    var priceBoosts: TournamentConfigApiResponse.Tab? = null
    var statistics: TournamentConfigApiResponse.Tab? = null
    var betBuilderReady: TournamentConfigApiResponse.Tab? = null
    var sections: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Tab values are not null-checked: a JSON null or an absent name leaves the local null,
        // and that null passes straight to the constructor.
        0 -> events = tabAdapter.fromJson(reader)
        1 -> outrights = tabAdapter.fromJson(reader)
        2 -> priceBoosts = tabAdapter.fromJson(reader)
        3 -> statistics = tabAdapter.fromJson(reader)
        4 -> betBuilderReady = tabAdapter.fromJson(reader)
        // sections, by contrast, rejects a JSON null here and an absent name in the constructor
        // call, so an object holding only events fails with missingProperty for sections.
        5 -> sections = sectionsAdapter.fromJson(reader) ?: throw unexpectedNull("sections",
            "sections", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TournamentConfigApiResponse.Tabs(
        events = events,
        outrights = outrights,
        priceBoosts = priceBoosts,
        statistics = statistics,
        betBuilderReady = betBuilderReady,
        sections = sections ?: throw missingProperty("sections", "sections", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TournamentConfigApiResponse.Tabs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    // Each tab name is written even for a null tab; the value written then is left to tabAdapter.
    tabAdapter.toJson(writer, value_.events)
    writer.name("outrights")
    tabAdapter.toJson(writer, value_.outrights)
    writer.name("priceBoosts")
    tabAdapter.toJson(writer, value_.priceBoosts)
    writer.name("statistics")
    tabAdapter.toJson(writer, value_.statistics)
    writer.name("betBuilderReady")
    tabAdapter.toJson(writer, value_.betBuilderReady)
    writer.name("sections")
    sectionsAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }
}
