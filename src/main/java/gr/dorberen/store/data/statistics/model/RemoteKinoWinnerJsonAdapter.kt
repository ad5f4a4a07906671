/*
 * Converts between a JSON winner object and RemoteKinoWinner, where winComb, area and dt are
 * strings and winAmount is a number. One string adapter serves all three text fields and one
 * double adapter serves the amount. fromJson leaves any absent key null and skips unknown keys.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteKinoWinnerJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteKinoWinner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("winComb", "winAmount", "area", "dt")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "winComb")
  /**
   * The boxed Double class is looked up so that a JSON null in winAmount becomes null instead of
   * failing, as the primitive double adapter would.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "winAmount")

  override fun fromJson(reader: JsonReader): RemoteKinoWinner {
    reader.beginObject()
    var winComb: String? = null
    var winAmount: Double? = null
    var area: String? = null
    var dt: String? = null
    while (reader.hasNext()) {
      // Index 0, 2 and 3 all go through the shared stringAdapter, so only the target variable
      // tells the three string fields apart.
      when (reader.selectName(options)) {
        0 -> winComb = stringAdapter.fromJson(reader)
        1 -> winAmount = doubleAdapter.fromJson(reader)
        2 -> area = stringAdapter.fromJson(reader)
        3 -> dt = stringAdapter.fromJson(reader)
        -1 -> { 
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteKinoWinner(
            winComb = winComb,
            winAmount = winAmount,
            area = area,
            dt = dt
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteKinoWinner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("winComb")
    stringAdapter.toJson(writer, value_.winComb)
    writer.name("winAmount")
    doubleAdapter.toJson(writer, value_.winAmount)
    writer.name("area")
    stringAdapter.toJson(writer, value_.area)
    writer.name("dt")
    stringAdapter.toJson(writer, value_.dt)
    writer.endObject()
  }

  /**
   * The capacity 38 covers 21 characters for GeneratedJsonAdapter(, 16 for RemoteKinoWinner and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(").append("RemoteKinoWinner").append(')').toString()
}
