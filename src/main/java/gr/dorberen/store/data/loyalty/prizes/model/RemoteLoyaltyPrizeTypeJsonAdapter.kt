/*
 * Converts RemoteLoyaltyPrizeType to and from a JSON object. The delegate adapters are fetched
 * from the Moshi instance once, in the constructor, and reused on every call. Reading walks the
 * object key by key and matches each name against a fixed option list. The matched index picks
 * which local variable to fill, and the model is built once the object closes. Writing emits all
 * six keys in a fixed order.
 */
package gr.dorberen.store.data.loyalty.prizes.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringAlt

class RemoteLoyaltyPrizeTypeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLoyaltyPrizeType>() {
  /**
   * The index of each name here must match the when branches in fromJson; for example, "img_wheel"
   * at index 3 fills imgWheel.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "img_success",
      "img_history", "img_wheel", "start_color", "end_color")

  private val nullableIntNullAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "type")

  /**
   * One adapter serves all three image fields, just as the string adapter below serves both colour
   * fields.
   */
  private val nullableRemoteLocaleStringAltAdapter: JsonAdapter<RemoteLocaleStringAlt?> =
      moshi.adapter<RemoteLocaleStringAlt?>(RemoteLocaleStringAlt::class.java, emptySet(), "imgSuccess")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "startColor")

  override fun fromJson(reader: JsonReader): RemoteLoyaltyPrizeType {
    reader.beginObject()
    var imgSuccess: RemoteLocaleStringAlt? = null
    var imgHistory: RemoteLocaleStringAlt? = null
    var imgWheel: RemoteLocaleStringAlt? = null
    var startColor: String? = null
    var endColor: String? = null
    var typeInt: Int? = null
    // Keys may come in any order. A key that appears twice keeps its last value, and a key that
    // never appears leaves its local at null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
        // type
        typeInt = nullableIntNullAdapter.fromJson(reader)
      }
      1 -> imgSuccess = nullableRemoteLocaleStringAltAdapter.fromJson(reader)
      2 -> imgHistory = nullableRemoteLocaleStringAltAdapter.fromJson(reader)
      3 -> imgWheel = nullableRemoteLocaleStringAltAdapter.fromJson(reader)
      4 -> startColor = nullableStringAdapter.fromJson(reader)
      5 -> endColor = nullableStringAdapter.fromJson(reader)
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        // The value must be skipped as well as the name, or the next selectName would land on that
        // value instead of on a key.
        reader.skipValue()
      }
      }
    }
    reader.endObject()
    return RemoteLoyaltyPrizeType(
        type = typeInt,
        imgSuccess = imgSuccess,
        imgHistory = imgHistory,
        imgWheel = imgWheel,
        startColor = startColor,
        endColor = endColor
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyPrizeType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, whatever order they were read in.
    writer.beginObject()
    writer.name("type")
    nullableIntNullAdapter.toJson(writer, value_.type)
    writer.name("img_success")
    nullableRemoteLocaleStringAltAdapter.toJson(writer, value_.imgSuccess)
    writer.name("img_history")
    nullableRemoteLocaleStringAltAdapter.toJson(writer, value_.imgHistory)
    writer.name("img_wheel")
    nullableRemoteLocaleStringAltAdapter.toJson(writer, value_.imgWheel)
    writer.name("start_color")
    nullableStringAdapter.toJson(writer, value_.startColor)
    writer.name("end_color")
    nullableStringAdapter.toJson(writer, value_.endColor)
    writer.endObject()
  }

  /**
   * Capacity 44 is exact: 21 characters for the prefix, 22 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(")
    append("RemoteLoyaltyPrizeType")
    append(')')
  }
}
