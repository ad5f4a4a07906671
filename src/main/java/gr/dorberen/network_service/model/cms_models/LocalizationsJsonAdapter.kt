/*
 * Converts Localizations to and from a JSON object with keys "en" and "gr", and hands each value
 * to one shared Localization adapter. fromJson walks the object key by key and builds the data
 * class once the object closes, while toJson writes both keys in a fixed order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocalizationsJsonAdapter(moshi: Moshi) : JsonAdapter<Localizations>() {
  /**
   * Index order here must match the when branches in fromJson: "en" is 0 and "gr" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("en", "gr")

  private val localizationAdapter: JsonAdapter<Localization?> =
      moshi.adapter(Localization::class.java, emptySet(), "enLocalization")

  override fun toString(): String = "GeneratedJsonAdapter(Localizations)"

  override fun fromJson(reader: JsonReader): Localizations {
    reader.beginObject()
    var enLocalization: Localization? = null
    var grLocalization: Localization? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing key leaves its property null, and a repeated key keeps the last value read.
        0 -> enLocalization = localizationAdapter.fromJson(reader)
        1 -> grLocalization = localizationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Localizations(
        enLocalization = enLocalization,
        grLocalization = grLocalization
    )
  }

  override fun toJson(writer: JsonWriter, value_: Localizations?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("en")
    localizationAdapter.toJson(writer, value_.enLocalization)
    writer.name("gr")
    localizationAdapter.toJson(writer, value_.grLocalization)
    writer.endObject()
  }
}
