/*
 * Decodes and encodes the Theme of TournamentConfigApiResponse, an object made of three required
 * nested themes: chips, mainContent and tabs. Each nested object goes to its own adapter obtained
 * from Moshi, which consumes that object completely, so the loop here resumes at the next member
 * name. A JSON null or an absent member fails for any of the three, and unknown members are
 * skipped. toJson delegates each value to the same adapters, writing chips, mainContent and tabs
 * in that order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TournamentConfigApiResponse_ThemeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TournamentConfigApiResponse.Theme>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
        "chips",
        "mainContent",
        "tabs",
    )

  /**
   * The three adapters are looked up once at construction and reused for every call.
   */
  private val chipsThemeAdapter: JsonAdapter<TournamentConfigApiResponse.ChipsTheme> =
      moshi.adapter(TournamentConfigApiResponse.ChipsTheme::class.java, emptySet(), "chips")

  private val mainContentThemeAdapter: JsonAdapter<TournamentConfigApiResponse.MainContentTheme> =
      moshi.adapter(TournamentConfigApiResponse.MainContentTheme::class.java, emptySet(), "mainContent")

  private val tabsThemeAdapter: JsonAdapter<TournamentConfigApiResponse.TabsTheme> =
      moshi.adapter(TournamentConfigApiResponse.TabsTheme::class.java, emptySet(), "tabs")

  /**
   * 55 is 21 prefix characters, plus 33 for the type name, plus 1.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("TournamentConfigApiResponse.Theme").append(')')
  }

  override fun fromJson(reader: JsonReader): TournamentConfigApiResponse.Theme {
    var chips: TournamentConfigApiResponse.ChipsTheme? = null
    var mainContent: TournamentConfigApiResponse.MainContentTheme? = null
    var tabs: TournamentConfigApiResponse.TabsTheme? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An error inside a nested object, such as a missing fontColor in chips, propagates out of
        // this call unchanged, because nothing here catches it.
        0 -> chips = chipsThemeAdapter.fromJson(reader)
        		?: throw unexpectedNull("chips", "chips", reader)
        1 -> mainContent = mainContentThemeAdapter.fromJson(reader)
        		?: throw unexpectedNull("mainContent", "mainContent", reader)
        2 -> tabs = tabsThemeAdapter.fromJson(reader)
        		?: throw unexpectedNull("tabs", "tabs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only absence reaches this point, because a present null has already thrown; an object
    // holding only tabs reports chips as missing.
    return TournamentConfigApiResponse.Theme(
        chips = chips ?: throw missingProperty("chips", "chips", reader),
        mainContent = mainContent ?: throw missingProperty("mainContent", "mainContent", reader), 
        tabs = tabs ?: throw missingProperty("tabs", "tabs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TournamentConfigApiResponse.Theme?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each nested adapter opens and closes its own object between these outer beginObject and
    // endObject calls.
    writer.beginObject()
    writer.name("chips")
    chipsThemeAdapter.toJson(writer, value_.chips)
    writer.name("mainContent")
    mainContentThemeAdapter.toJson(writer, value_.mainContent)
    writer.name("tabs")
    tabsThemeAdapter.toJson(writer, value_.tabs)
    writer.endObject()
  }
}
