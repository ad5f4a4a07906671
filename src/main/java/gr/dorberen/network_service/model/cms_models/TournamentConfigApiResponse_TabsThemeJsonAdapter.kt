/*
 * Converts the TabsTheme type of TournamentConfigApiResponse to and from a JSON object of four
 * required strings. fromJson matches each name against options, reads its value through one shared
 * string adapter into a nullable local and skips anything unmatched. It builds the result only
 * after the closing brace. toJson writes the four names back in a fixed order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TournamentConfigApiResponse_TabsThemeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TournamentConfigApiResponse.TabsTheme>() {
  /**
   * The when branches in fromJson use these positions: dividerColor 0, fontColor 1,
   * selectedDividerColor 2, selectedFontColor 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "dividerColor",
        "fontColor",
        "selectedDividerColor",
        "selectedFontColor",
    )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dividerColor")

  /**
   * 59 is the exact result length: 21 prefix characters, 37 for the type name and 1 parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("TournamentConfigApiResponse.TabsTheme").append(')')
  }

  override fun fromJson(reader: JsonReader): TournamentConfigApiResponse.TabsTheme {
    // A repeated name overwrites the earlier value, so the last occurrence wins.
    var dividerColor: String? = null
    var fontColor: String? = null
    var selectedDividerColor: String? = null
    var selectedFontColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A value that is present but null fails here, before the rest of the object is read.
        0 -> dividerColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("dividerColor", "dividerColor", reader)
        1 -> fontColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("fontColor", "fontColor", reader)
        2 -> selectedDividerColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("selectedDividerColor", "selectedDividerColor", reader)
        3 -> selectedFontColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("selectedFontColor", "selectedFontColor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing names are reported one at a time in argument order, so an object holding only
    // fontColor reports dividerColor first.
    return TournamentConfigApiResponse.TabsTheme(
        dividerColor = dividerColor ?: throw missingProperty("dividerColor", "dividerColor",
            reader),
        fontColor = fontColor ?: throw missingProperty("fontColor", "fontColor", reader), 
        selectedDividerColor = selectedDividerColor ?: throw missingProperty("selectedDividerColor",
            "selectedDividerColor", reader),
        selectedFontColor = selectedFontColor ?: throw missingProperty("selectedFontColor",
            "selectedFontColor", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TournamentConfigApiResponse.TabsTheme?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is fixed by these calls, not by the order in which the fields were read.
    writer.beginObject()
    writer.name("dividerColor")
    stringAdapter.toJson(writer, value_.dividerColor)
    writer.name("fontColor")
    stringAdapter.toJson(writer, value_.fontColor)
    writer.name("selectedDividerColor")
    stringAdapter.toJson(writer, value_.selectedDividerColor)
    writer.name("selectedFontColor")
    stringAdapter.toJson(writer, value_.selectedFontColor)
    writer.endObject()
  }
}
