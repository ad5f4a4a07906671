/*
 * Converts RemoteReward to and from a JSON object with eight keys. Four delegate adapters are
 * taken from Moshi once, in the constructor, and fields of the same type share one. The string
 * adapter serves id, category and game, and the localised-string adapter serves title, description
 * and terms. Reading fills locals by option index and then builds the reward. Writing emits all
 * eight keys in declaration order.
 */
package gr.dorberen.store.data.loyalty.rewards.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj

class RemoteRewardJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteReward>() {
  /**
   * Order matters here: fromJson branches on these positions, so "banner" at index 6 must stay
   * paired with the banner branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "category",
      "title", "description", "terms", "banner", "game")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  /**
   * The boxed Double class is requested so the adapter can yield null, which a primitive double
   * cannot hold.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "amount")

  private val nullableRemoteLocaleStringAdapter: JsonAdapter<RemoteLocaleString?> =
      moshi.adapter<RemoteLocaleString?>(RemoteLocaleString::class.java, emptySet(), "title")

  private val nullableRemoteLocaleStringWithObjAdapter: JsonAdapter<RemoteLocaleStringWithObj?> =
      moshi.adapter<RemoteLocaleStringWithObj?>(RemoteLocaleStringWithObj::class.java, emptySet(),
      "banner")

  override fun fromJson(reader: JsonReader): RemoteReward {
    reader.beginObject()
    var id: String? = null
    var amount: Double? = null
    var category: String? = null
    var title: RemoteLocaleString? = null
    var description: RemoteLocaleString? = null
    var terms: RemoteLocaleString? = null
    var banner: RemoteLocaleStringWithObj? = null
    var game: String? = null
    // A key repeated in the input overwrites its earlier value, and a key absent from the input
    // leaves its property null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // The amount is read as a Double, so a whole number such as 5 in the JSON arrives as 5.0.
        1 -> amount = nullableDoubleAdapter.fromJson(reader)
        2 -> category = nullableStringAdapter.fromJson(reader)
        3 -> title = nullableRemoteLocaleStringAdapter.fromJson(reader)
        4 -> description = nullableRemoteLocaleStringAdapter.fromJson(reader)
        5 -> terms = nullableRemoteLocaleStringAdapter.fromJson(reader)
        6 -> banner = nullableRemoteLocaleStringWithObjAdapter.fromJson(reader)
        7 -> game = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unmatched key, and skipValue drops its whole
          // value, including any nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteReward(
        id = id,
        amount = amount,
        category = category,
        title = title,
        description = description,
        terms = terms,
        banner = banner,
        game = game
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteReward?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is fixed by these calls, not by the order in which the keys were read.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("title")
    nullableRemoteLocaleStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableRemoteLocaleStringAdapter.toJson(writer, value_.description)
    writer.name("terms")
    nullableRemoteLocaleStringAdapter.toJson(writer, value_.terms)
    writer.name("banner")
    nullableRemoteLocaleStringWithObjAdapter.toJson(writer, value_.banner)
    writer.name("game")
    nullableStringAdapter.toJson(writer, value_.game)
    writer.endObject()
  }

  /**
   * Capacity 34 is the 21-character prefix, the 12-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(")
    append("RemoteReward")
    append(')')
  }
}
