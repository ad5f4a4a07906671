/*
 * Turns a JSON object holding previous-draw info and four keno statistics blocks into
 * RemoteKinoSidebetsStatisticsResponse, and turns it back into JSON, using Moshi. fromJson walks
 * the object's keys once and passes each known value to a sub-adapter taken from the Moshi
 * instance at construction. It then builds the response from whatever it found. toJson writes the
 * same five keys in a fixed order. All four keno blocks share one adapter because they have the
 * same type.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteKinoSidebetsStatisticsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteKinoSidebetsStatisticsResponse>() {
  /**
   * The position of each name here is the case number selectName returns in fromJson, so
   * reordering this list means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prevDrawsInfo",
          "keno",
          "kenoBonus",
          "kenoC2W",
          "kenoBonusC2W")
  private val prevDrawsInfoAdapter: JsonAdapter<RemotePreviousDraws> = moshi.adapter<RemotePreviousDraws>(RemotePreviousDraws::class.java, emptySet(), "prevDrawsInfo")
  private val kenoAdapter: JsonAdapter<RemoteKenoStatistics?> = moshi.adapter(RemoteKenoStatistics::class.java, emptySet(), "keno")

  override fun fromJson(reader: JsonReader): RemoteKinoSidebetsStatisticsResponse {
    reader.beginObject()
    var prevDrawsInfo: RemotePreviousDraws? = null
    var keno: RemoteKenoStatistics? = null
    var kenoBonus: RemoteKenoStatistics? = null
    var kenoC2W: RemoteKenoStatistics? = null
    var kenoBonusC2W: RemoteKenoStatistics? = null
    // Keys absent from the input leave their field null, and a key seen twice keeps its last
    // value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> prevDrawsInfo = prevDrawsInfoAdapter.fromJson(reader)
        1 -> keno = kenoAdapter.fromJson(reader)
        2 -> kenoBonus = kenoAdapter.fromJson(reader)
        3 -> kenoC2W = kenoAdapter.fromJson(reader)
        4 -> kenoBonusC2W = kenoAdapter.fromJson(reader)
        -1 -> { 
          // selectName does not consume an unmatched name, so the name must be skipped before its
          // value, nested content included, is discarded.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteKinoSidebetsStatisticsResponse(
            prevDrawsInfo = prevDrawsInfo,
            keno = keno,
            kenoBonus = kenoBonus,
            kenoC2W = kenoC2W,
            kenoBonusC2W = kenoBonusC2W
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteKinoSidebetsStatisticsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prevDrawsInfo")
    prevDrawsInfoAdapter.toJson(writer, value_.prevDrawsInfo)
    writer.name("keno")
    kenoAdapter.toJson(writer, value_.keno)
    writer.name("kenoBonus")
    kenoAdapter.toJson(writer, value_.kenoBonus)
    writer.name("kenoC2W")
    kenoAdapter.toJson(writer, value_.kenoC2W)
    writer.name("kenoBonusC2W")
    kenoAdapter.toJson(writer, value_.kenoBonusC2W)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(58).append("GeneratedJsonAdapter(").append("RemoteKinoSidebetsStatisticsResponse").append(')').toString()
}
