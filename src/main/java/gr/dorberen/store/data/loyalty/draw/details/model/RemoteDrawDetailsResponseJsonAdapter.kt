/*
 * Decodes and encodes RemoteDrawDetailsResponse field by field. One adapter handles the nested
 * draw object, and a single shared Int adapter serves all eight counters because they have the
 * same type. fromJson fills nine locals while scanning keys and builds the object once the JSON
 * object ends; toJson writes the nine keys in the same order as the options table.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteDrawDetailsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteDrawDetailsResponse>() {
  /**
   * Position in this list is the index selectName returns: for example "wof" is at position 6, so
   * reading it goes to the branch that sets wof. Reordering or inserting names here without
   * updating the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("draw", "play", "scan",
      "freegame", "calendar_freegame_multiplier", "sp_freegame_sameday", "wof", "draw_free",
      "dailyreward")

  private val drawAdapter: JsonAdapter<RemoteLoyaltyDrawDetails?> =
      moshi.adapter(RemoteLoyaltyDrawDetails::class.java, setOf(), "draw")

  /**
   * The "play" name is passed only once, although this adapter is reused for every Int field
   * below.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(),
      "play")

  override fun fromJson(reader: JsonReader): RemoteDrawDetailsResponse {
    var draw: RemoteLoyaltyDrawDetails? = null
    var play: Int? = null
    var scan: Int? = null
    var calendarExperientialParticipations: Int? = null
    var calendarFreeGameParticipation: Int? = null
    var spFreeGameSameDay: Int? = null
    var wof: Int? = null
    var drawFree: Int? = null
    var dailyReward: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys are matched in whatever order the JSON gives them; a repeated key keeps its last
      // value and a missing one stays null.
      when (reader.selectName(options)) {
        0 -> draw = drawAdapter.fromJson(reader)
        1 -> play = integerAdapter.fromJson(reader)
        2 -> scan = integerAdapter.fromJson(reader)
        3 -> calendarExperientialParticipations = integerAdapter.fromJson(reader)
        4 -> calendarFreeGameParticipation = integerAdapter.fromJson(reader)
        5 -> spFreeGameSameDay = integerAdapter.fromJson(reader)
        6 -> wof = integerAdapter.fromJson(reader)
        7 -> drawFree = integerAdapter.fromJson(reader)
        8 -> dailyReward = integerAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteDrawDetailsResponse(
        draw = draw,
        play = play,
        scan = scan,
        calendarExperientialParticipations = calendarExperientialParticipations,
        calendarFreeGameParticipation = calendarFreeGameParticipation,
        spFreeGameSameDay = spFreeGameSameDay,
        wof = wof,
        drawFree = drawFree,
        dailyReward = dailyReward,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteDrawDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("draw")
    drawAdapter.toJson(writer, value_.draw)
    writer.name("play")
    integerAdapter.toJson(writer, value_.play)
    writer.name("scan")
    integerAdapter.toJson(writer, value_.scan)
    writer.name("freegame")
    integerAdapter.toJson(writer, value_.calendarExperientialParticipations)
    writer.name("calendar_freegame_multiplier")
    integerAdapter.toJson(writer, value_.calendarFreeGameParticipation)
    writer.name("sp_freegame_sameday")
    integerAdapter.toJson(writer, value_.spFreeGameSameDay)
    writer.name("wof")
    integerAdapter.toJson(writer, value_.wof)
    writer.name("draw_free")
    integerAdapter.toJson(writer, value_.drawFree)
    writer.name("dailyreward")
    integerAdapter.toJson(writer, value_.dailyReward)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteDrawDetailsResponse"})"
}
