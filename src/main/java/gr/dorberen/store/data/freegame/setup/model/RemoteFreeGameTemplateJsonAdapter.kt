/*
 * Converts RemoteFreeGameTemplate to and from a JSON object with the keys main, participations,
 * experientialdraws and lostscreen. fromJson loops over the object's keys and dispatches each one,
 * by its position in the options table, to a nested adapter. It returns the template once the
 * object closes. toJson writes the four keys back in the same fixed order. The three nested
 * adapters are obtained once from Moshi and shared by both directions.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFreeGameTemplateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteFreeGameTemplate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("main", "participations",
      "experientialdraws", "lostscreen")

  private val mainTemplateAdapter: JsonAdapter<RemoteFreeGameMainTemplate?> =
      moshi.adapter(RemoteFreeGameMainTemplate::class.java, emptySet(), "main")

  /**
   * Serves both participations and experientialdraws, because both keys hold the same
   * RemoteFreeGameParticipationsTemplate shape. The "participations" label only affects Moshi's
   * error text.
   */
  private val participationsTemplateAdapter: JsonAdapter<RemoteFreeGameParticipationsTemplate?> =
      moshi.adapter(RemoteFreeGameParticipationsTemplate::class.java, emptySet(), "participations")

  private val lostScreenTemplateAdapter: JsonAdapter<RemoteFreeGameLostScreenTemplate?> =
      moshi.adapter(RemoteFreeGameLostScreenTemplate::class.java, emptySet(), "lostscreen")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteFreeGameTemplate" + ")"

  override fun fromJson(reader: JsonReader): RemoteFreeGameTemplate {
    var main: RemoteFreeGameMainTemplate? = null
    var participations: RemoteFreeGameParticipationsTemplate? = null
    var experientialdraws: RemoteFreeGameParticipationsTemplate? = null
    var lostscreen: RemoteFreeGameLostScreenTemplate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow the options list, so "experientialdraws" returns 2 and is decoded by the
      // participations adapter. Unknown keys are skipped, missing ones leave null, and a repeated
      // key keeps its last value.
      when (reader.selectName(options)) {
        0 -> main = mainTemplateAdapter.fromJson(reader)
        1 -> participations = participationsTemplateAdapter.fromJson(reader)
        2 -> experientialdraws = participationsTemplateAdapter.fromJson(reader)
        3 -> lostscreen = lostScreenTemplateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFreeGameTemplate(
        main = main,
        participations = participations,
        experientialdraws = experientialdraws,
        lostscreen = lostscreen
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFreeGameTemplate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("main")
    mainTemplateAdapter.toJson(writer, value_.main)
    writer.name("participations")
    participationsTemplateAdapter.toJson(writer, value_.participations)
    writer.name("experientialdraws")
    participationsTemplateAdapter.toJson(writer, value_.experientialdraws)
    writer.name("lostscreen")
    lostScreenTemplateAdapter.toJson(writer, value_.lostscreen)
    writer.endObject()
  }
}
