/*
 * Maps RemoteLoyaltyDraw to and from a JSON object with seven keys. fromJson reads each matched
 * key through a delegate adapter into a local variable, skips unknown keys, and builds the object
 * from whatever was found. toJson writes all seven keys in a fixed order using the same delegates,
 * which are resolved from the Moshi instance once, when the adapter is created.
 */
package gr.dorberen.store.data.loyalty.draw.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gr.dorberen.store.data.lobby.model.RemoteLocaleString
import gr.dorberen.store.data.lobby.model.RemoteLocaleStringWithObj
import gr.dorberen.store.data.rewards.draws.entity.RemoteDrawReward
import gr.dorberen.store.domain.loyalty.draw.entity.DrawType

internal class RemoteLoyaltyDrawJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLoyaltyDraw>() {
  override fun fromJson(reader: JsonReader): RemoteLoyaltyDraw {
    // Every local starts as null, so a key absent from the JSON yields a null property. If a key
    // repeats, the last value wins.
    var id: String? = null
    var drawType: DrawType? = null
    var title: RemoteLocaleString? = null
    var banner: RemoteLocaleStringWithObj? = null
    var dateEnd: Long? = null
    var winners: List<RemoteDrawReward>? = null
    var tier: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> drawType = drawTypeAdapter.fromJson(reader)
        2 -> title = localeStringAdapter.fromJson(reader)
        3 -> banner = localeStringWithObjAdapter.fromJson(reader)
        4 -> dateEnd = longAdapter.fromJson(reader)
        5 -> winners = drawRewardsListAdapter.fromJson(reader)
        // tier reuses the String adapter built for id.
        6 -> tier = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required and none has a default here, so the constructor is called directly with
    // no null checks.
    return RemoteLoyaltyDraw(
        id = id,
        drawType = drawType,
        title = title,
        banner = banner,
        dateEnd = dateEnd,
        winners = winners,
        tier = tier
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyDraw?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    // Output names match the keys in options, so drawtype and date_end round-trip with fromJson.
    writer.name("drawtype")
    drawTypeAdapter.toJson(writer, value_.drawType)
    writer.name("title")
    localeStringAdapter.toJson(writer, value_.title)
    writer.name("banner")
    localeStringWithObjAdapter.toJson(writer, value_.banner)
    writer.name("date_end")
    longAdapter.toJson(writer, value_.dateEnd)
    writer.name("winners")
    drawRewardsListAdapter.toJson(writer, value_.winners)
    writer.name("tier")
    stringAdapter.toJson(writer, value_.tier)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RemoteLoyaltyDraw").append(')') }

  /**
   * The order here fixes the indices 0 to 6 used in fromJson. Reordering it without also changing
   * the when branches would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "drawtype", "title", "banner", "date_end", "winners", "tier")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val drawTypeAdapter: JsonAdapter<DrawType> = moshi.adapter(DrawType::class.java, emptySet(),
      "drawType")

  private val localeStringAdapter: JsonAdapter<RemoteLocaleString> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "title")

  private val localeStringWithObjAdapter: JsonAdapter<RemoteLocaleStringWithObj> =
      moshi.adapter(RemoteLocaleStringWithObj::class.java, emptySet(), "banner")

  /**
   * javaObjectType selects the boxed Long, so the property can hold null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "dateEnd")

  /**
   * Builds the List<RemoteDrawReward> type so that Moshi can supply a list adapter for that
   * element type.
   */
  private val drawRewardsListAdapter: JsonAdapter<List<RemoteDrawReward>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteDrawReward::class.java), emptySet(), "winners")
}
