/*
 * Converts a Tab of TournamentConfigApiResponse to and from JSON. title is a required nested
 * object decoded by the Title adapter obtained from Moshi, and pathName is an optional string.
 * fromJson fills the two locals by option index and skips other names. toJson always writes both
 * names.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TournamentConfigApiResponse_TabJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TournamentConfigApiResponse.Tab>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "pathName",
    )

  private val titleAdapter: JsonAdapter<TournamentConfigApiResponse.Title> =
      moshi.adapter(TournamentConfigApiResponse.Title::class.java, emptySet(), "title")

  /**
   * This adapter is typed String?, so a JSON null and a missing pathName both end as null without
   * error, unlike title.
   */
  private val pathNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pathName")

  /**
   * 53 is 21 prefix characters, plus 31 for the type name, plus 1.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("TournamentConfigApiResponse.Tab").append(')')
  }

  override fun fromJson(reader: JsonReader): TournamentConfigApiResponse.Tab {
    var title: TournamentConfigApiResponse.Title? = null
    var pathName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null title fails here, while a missing title fails only after the object is closed.
        0 -> title = titleAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        1 -> pathName = pathNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TournamentConfigApiResponse.Tab(
        title = title ?: throw missingProperty("title", "title", reader),
        pathName = pathName
    )
  }

  override fun toJson(writer: JsonWriter, value_: TournamentConfigApiResponse.Tab?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    // pathName is written even when it is null; what appears then depends on pathNameAdapter.
    writer.name("pathName")
    pathNameAdapter.toJson(writer, value_.pathName)
    writer.endObject()
  }
}
