/*
 * Maps RemoteTipsterFollowerItem to and from a JSON object. fromJson starts every field as null
 * and loops over the object's names. The position of each matched name in the option list picks
 * which local to fill, and the item is built once the object closes. toJson writes all ten keys in
 * one fixed order and emits JSON null for absent values. One string adapter serves every field.
 */
package gr.dorberen.store.data.tipster.model.follower

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteTipsterFollowerItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTipsterFollowerItem>() {
  /**
   * Index order here is what the when branches in fromJson rely on: loyalty_id is 0 and city is 9,
   * so inserting or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("loyalty_id", "avatar",
      "nickname", "accountName", "storeManagerName", "street", "addressMumber", "postalCode",
      "localCommunity", "city")

  /**
   * A single nullable String adapter is shared by all ten fields, even though it is requested
   * under the loyaltyId property name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "loyaltyId")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RemoteTipsterFollowerItem").append(')') }

  override fun fromJson(reader: JsonReader): RemoteTipsterFollowerItem {
    // Each local stays null unless its key appears, so missing keys and explicit JSON nulls both
    // yield null properties.
    var loyaltyId: String? = null
    var avatar: String? = null
    var nickname: String? = null
    var accountName: String? = null
    var storeManagerName: String? = null
    var street: String? = null
    var addressMumber: String? = null
    var postalCode: String? = null
    var localCommunity: String? = null
    var city: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and a duplicate key overwrites the earlier value; for
      // example, two city entries keep the second.
      when (reader.selectName(options)) {
        0 -> loyaltyId = nullableStringAdapter.fromJson(reader)
        1 -> avatar = nullableStringAdapter.fromJson(reader)
        2 -> nickname = nullableStringAdapter.fromJson(reader)
        3 -> accountName = nullableStringAdapter.fromJson(reader)
        4 -> storeManagerName = nullableStringAdapter.fromJson(reader)
        5 -> street = nullableStringAdapter.fromJson(reader)
        6 -> addressMumber = nullableStringAdapter.fromJson(reader)
        7 -> postalCode = nullableStringAdapter.fromJson(reader)
        8 -> localCommunity = nullableStringAdapter.fromJson(reader)
        9 -> city = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, otherwise the next hasNext and
          // selectName calls would start mid-entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterFollowerItem(
        loyaltyId = loyaltyId,
        avatar = avatar,
        nickname = nickname,
        accountName = accountName,
        storeManagerName = storeManagerName,
        street = street,
        addressMumber = addressMumber,
        postalCode = postalCode,
        localCommunity = localCommunity,
        city = city
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTipsterFollowerItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.".toString())
    }
    writer.beginObject()
    // The key is written as loyalty_id rather than the property name, matching the read side so a
    // round trip keeps the same shape.
    writer.name("loyalty_id")
    nullableStringAdapter.toJson(writer, value_.loyaltyId)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("accountName")
    nullableStringAdapter.toJson(writer, value_.accountName)
    writer.name("storeManagerName")
    nullableStringAdapter.toJson(writer, value_.storeManagerName)
    writer.name("street")
    nullableStringAdapter.toJson(writer, value_.street)
    writer.name("addressMumber")
    nullableStringAdapter.toJson(writer, value_.addressMumber)
    writer.name("postalCode")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("localCommunity")
    nullableStringAdapter.toJson(writer, value_.localCommunity)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.endObject()
  }
}
