/*
 * Converts the ChipsTheme type of TournamentConfigApiResponse to and from a JSON object holding
 * six required string fields. fromJson reads member names in any order into nullable locals. It
 * matches each name against the precomputed options table and reads each value through the one
 * shared stringAdapter. It builds the object only once the closing brace has been consumed. toJson
 * writes the six fields back in a fixed order, so the output order need not match the input order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TournamentConfigApiResponse_ChipsThemeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TournamentConfigApiResponse.ChipsTheme>() {
  /**
   * The index order here is the contract for the when branches in fromJson: selectName returns 0
   * for backgroundColor through 5 for selectedFontColor, and -1 for any other name, so reordering
   * or inserting a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "backgroundColor",
        "borderColor",
        "fontColor",
        "selectedBackgroundColor",
        "selectedBorderColor",
        "selectedFontColor",
    )

  /**
   * All six fields share this one adapter; the final argument only names a field for Moshi's error
   * messages and does not tie the adapter to backgroundColor.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "backgroundColor")

  /**
   * The capacity of 60 is the exact length of the result: 21 characters of prefix, 38 for the type
   * name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("TournamentConfigApiResponse.ChipsTheme").append(')')
  }

  override fun fromJson(reader: JsonReader): TournamentConfigApiResponse.ChipsTheme {
    // Each local stays null until its name is seen, and a repeated name simply overwrites the
    // earlier value, so the last occurrence wins.
    var backgroundColor: String? = null
    var borderColor: String? = null
    var fontColor: String? = null
    var selectedBackgroundColor: String? = null
    var selectedBorderColor: String? = null
    var selectedFontColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the name only when it matches; on -1 the name is still pending, which
      // is why the unknown branch must skip the name before its value.
      when (reader.selectName(options)) {
        // A JSON null for any of the six fields is rejected at once with unexpectedNull instead of
        // being stored, so a null field and an absent field fail with different messages.
        0 -> backgroundColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("backgroundColor", "backgroundColor", reader)
        1 -> borderColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("borderColor", "borderColor", reader)
        2 -> fontColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("fontColor", "fontColor", reader)
        3 -> selectedBackgroundColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("selectedBackgroundColor", "selectedBackgroundColor", reader)
        4 -> selectedBorderColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("selectedBorderColor", "selectedBorderColor", reader)
        5 -> selectedFontColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("selectedFontColor", "selectedFontColor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace so an enclosing reader resumes at its next member; the
    // required-field checks run only after this.
    reader.endObject()
    // Any field still null here was never present, because a present null has already thrown;
    // missingProperty reports the first such field in argument order, e.g. an object lacking both
    // fontColor and selectedFontColor reports fontColor.
    return TournamentConfigApiResponse.ChipsTheme(
        backgroundColor = backgroundColor ?: throw missingProperty("backgroundColor", "backgroundColor", reader),
        borderColor = borderColor ?: throw missingProperty("borderColor", "borderColor", reader),
        fontColor = fontColor ?: throw missingProperty("fontColor", "fontColor", reader),
        selectedBackgroundColor = selectedBackgroundColor ?: throw missingProperty("selectedBackgroundColor", "selectedBackgroundColor", reader), 
        selectedBorderColor = selectedBorderColor ?: throw missingProperty("selectedBorderColor", "selectedBorderColor", reader), 
        selectedFontColor = selectedFontColor ?: throw missingProperty("selectedFontColor", "selectedFontColor", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TournamentConfigApiResponse.ChipsTheme?) {
    // This check runs before beginObject, so nothing reaches the writer for a null value.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.name("borderColor")
    stringAdapter.toJson(writer, value_.borderColor)
    writer.name("fontColor")
    stringAdapter.toJson(writer, value_.fontColor)
    writer.name("selectedBackgroundColor")
    stringAdapter.toJson(writer, value_.selectedBackgroundColor)
    writer.name("selectedBorderColor")
    stringAdapter.toJson(writer, value_.selectedBorderColor)
    writer.name("selectedFontColor")
    stringAdapter.toJson(writer, value_.selectedFontColor)
    writer.endObject()
  }
}
