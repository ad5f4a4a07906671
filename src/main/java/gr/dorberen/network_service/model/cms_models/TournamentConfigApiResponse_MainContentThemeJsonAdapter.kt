/*
 * Reads and writes the MainContentTheme type of TournamentConfigApiResponse as a JSON object of
 * three required strings. fromJson collects backgroundEnd, backgroundStart and fontColor by option
 * index into nullable locals through one shared string adapter and skips any other name. It
 * constructs the value only after the object closes. toJson emits the same three names in a fixed
 * order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TournamentConfigApiResponse_MainContentThemeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TournamentConfigApiResponse.MainContentTheme>() {
  /**
   * Positions 0 to 2 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "backgroundEnd",
        "backgroundStart",
        "fontColor",
    )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "backgroundEnd")

  /**
   * 66 is 21 prefix characters, plus 44 for the type name, plus 1 closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("TournamentConfigApiResponse.MainContentTheme").append(')')
  }

  override fun fromJson(reader: JsonReader): TournamentConfigApiResponse.MainContentTheme {
    var backgroundEnd: String? = null
    var backgroundStart: String? = null
    var fontColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here, while an absent name is caught later by missingProperty.
        0 -> backgroundEnd = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("backgroundEnd", "backgroundEnd", reader)
        1 -> backgroundStart = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("backgroundStart", "backgroundStart", reader)
        2 -> fontColor = stringAdapter.fromJson(reader)
        		?: throw unexpectedNull("fontColor", "fontColor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in argument order, so an object holding only fontColor reports
    // backgroundEnd as missing.
    return TournamentConfigApiResponse.MainContentTheme(
        backgroundEnd = backgroundEnd ?: throw missingProperty("backgroundEnd", "backgroundEnd", reader),
        backgroundStart = backgroundStart ?: throw missingProperty("backgroundStart", "backgroundStart", reader), 
        fontColor = fontColor ?: throw missingProperty("fontColor", "fontColor", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TournamentConfigApiResponse.MainContentTheme?) {
    // The exception is thrown before anything is written to the writer.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundEnd")
    stringAdapter.toJson(writer, value_.backgroundEnd)
    writer.name("backgroundStart")
    stringAdapter.toJson(writer, value_.backgroundStart)
    writer.name("fontColor")
    stringAdapter.toJson(writer, value_.fontColor)
    writer.endObject()
  }
}
