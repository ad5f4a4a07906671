/*
 * Maps a SpecialEvent to and from a JSON object, handing each nested value to an adapter taken
 * from the Moshi instance at construction. fromJson collects fields into local variables while it
 * scans the names. It builds the event only after the closing brace, so the required id and tabs
 * are checked once the whole object has been consumed. The JSON keys betradarId and
 * eventBackgroundImage feed the betRadarId and specialEventImage properties. toJson writes all six
 * keys in a fixed order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpecialEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpecialEvent>() {
  /**
   * Each name's position is the number matched in fromJson's when, so reordering this list would
   * route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "page", "betradarId",
      "tabs", "banner", "eventBackgroundImage")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val pageAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "page")

  private val tabsAdapter: JsonAdapter<SpecialEvent.Tabs> =
      moshi.adapter<SpecialEvent.Tabs>(SpecialEvent.Tabs::class.java, emptySet(), "tabs")

  private val bannerAdapter: JsonAdapter<SpecialEvent.Banner?> =
      moshi.adapter<SpecialEvent.Banner?>(SpecialEvent.Banner::class.java, emptySet(), "banner")

  private val imageAdapter: JsonAdapter<SpecialEventImage?> =
      moshi.adapter<SpecialEventImage?>(SpecialEventImage::class.java, emptySet(), "specialEventImage")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SpecialEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): SpecialEvent {
    var id: String? = null
    var page: String? = null
    var betRadarId: String? = null
    var tabs: SpecialEvent.Tabs? = null
    var banner: SpecialEvent.Banner? = null
    var image: SpecialEventImage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, because each case just reassigns its
      // variable.
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader)
          // An explicit null for id fails here with unexpectedNull. An absent id fails later, with
          // missingProperty.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> page = pageAdapter.fromJson(reader)
        // betradarId is read through the same nullable String adapter as page.
        2 -> betRadarId = pageAdapter.fromJson(reader)
        3 -> {
          tabs = tabsAdapter.fromJson(reader)
          if (tabs == null) {
            throw Util.unexpectedNull("tabs", "tabs", reader)
          }
        }
        4 -> banner = bannerAdapter.fromJson(reader)
        5 -> image = imageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"7","tabs":{...},"x":1} yields null page, betRadarId, banner and
    // specialEventImage, and the x pair is skipped. If both id and tabs are missing, the error
    // names id, because its argument is evaluated first.
    return SpecialEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        page = page,
        betRadarId = betRadarId,
        tabs = tabs ?: throw Util.missingProperty("tabs", "tabs", reader),
        banner = banner,
        specialEventImage = image
    )
  }

  /**
   * A null value throws instead of writing JSON null, so callers that need null wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SpecialEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("page")
    pageAdapter.toJson(writer, value_.page)
    writer.name("betradarId")
    pageAdapter.toJson(writer, value_.betRadarId)
    writer.name("tabs")
    tabsAdapter.toJson(writer, value_.tabs)
    writer.name("banner")
    bannerAdapter.toJson(writer, value_.banner)
    writer.name("eventBackgroundImage")
    imageAdapter.toJson(writer, value_.specialEventImage)
    writer.endObject()
  }
}
