/*
 * Converts RemoteTipsterSearchItem to and from a JSON object key by key. fromJson matches each key
 * against the options table, hands the value to the shared string or double adapter, and builds
 * the item once the object closes. toJson writes all eleven keys in a fixed order. The options
 * order and the when-branch indexes must stay in step, because selectName returns a position in
 * that table.
 */
package gr.dorberen.store.data.tipster.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteTipsterSearchItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteTipsterSearchItem>() {
  /**
   * selectName returns the position of a key in this list, so loyalty_id is 0 and followers is 10;
   * reordering it without the when branches would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("loyalty_id",
      "avatar", "nickname", "accountName", "street", "addressMumber", "postalCode",
      "localCommunity", "city", "points", "followers")

  /**
   * One adapter serves all ten string properties.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "loyaltyId")

  /**
   * The boxed Double type lets a JSON null read back as null rather than fail.
   */
  private val doubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "points")

  /**
   * Capacity 45 is the exact label length: 21 for the prefix, 23 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RemoteTipsterSearchItem").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteTipsterSearchItem {
    // A key that never appears leaves its property null; a key seen twice keeps the later value.
    var loyaltyId: String? = null
    var avatar: String? = null
    var nickname: String? = null
    var accountName: String? = null
    var street: String? = null
    var addressMumber: String? = null
    var postalCode: String? = null
    var localCommunity: String? = null
    var city: String? = null
    var points: Double? = null
    var followers: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> loyaltyId = stringAdapter.fromJson(reader)
        1 -> avatar = stringAdapter.fromJson(reader)
        2 -> nickname = stringAdapter.fromJson(reader)
        3 -> accountName = stringAdapter.fromJson(reader)
        4 -> street = stringAdapter.fromJson(reader)
        5 -> addressMumber = stringAdapter.fromJson(reader)
        6 -> postalCode = stringAdapter.fromJson(reader)
        7 -> localCommunity = stringAdapter.fromJson(reader)
        8 -> city = stringAdapter.fromJson(reader)
        9 -> points = doubleAdapter.fromJson(reader)
        10 -> followers = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterSearchItem(loyaltyId, avatar, nickname, accountName, street, addressMumber,
        postalCode, localCommunity, city, points, followers)
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTipsterSearchItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("loyalty_id")
    // Null properties are still handed to the adapter; whether they show up as JSON null depends
    // on the writer's settings.
    stringAdapter.toJson(writer, value_.loyaltyId)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("accountName")
    stringAdapter.toJson(writer, value_.accountName)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("addressMumber")
    stringAdapter.toJson(writer, value_.addressMumber)
    writer.name("postalCode")
    stringAdapter.toJson(writer, value_.postalCode)
    writer.name("localCommunity")
    stringAdapter.toJson(writer, value_.localCommunity)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("points")
    doubleAdapter.toJson(writer, value_.points)
    writer.name("followers")
    stringAdapter.toJson(writer, value_.followers)
    writer.endObject()
  }
}
