/*
 * Converts the tiers payload between JSON and RemoteLoyaltyTiersResponse by handing each key to
 * its own Moshi adapter, so the user and tier entries are parsed by the adapters for their types.
 * Reading accepts keys in any order and leaves absent keys null. A repeated key overwrites the
 * earlier value. Writing emits code, user and tiers in that order.
 */
package gr.dorberen.store.data.loyalty.tiers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class RemoteLoyaltyTiersResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteLoyaltyTiersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "user", "tiers")

  private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  private val userAdapter: JsonAdapter<RemoteLoyaltyUser?> = moshi.adapter(RemoteLoyaltyUser::class.java, emptySet(), "user")

  /**
   * Built as a parameterized List<RemoteLoyaltyTier> type so that Moshi can resolve the element
   * adapter, which a raw List class would not carry.
   */
  private val tiersAdapter: JsonAdapter<List<RemoteLoyaltyTier>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteLoyaltyTier::class.java), emptySet(), "tiers")

  /**
   * The capacity of 48 is the exact length of the built string: 21 + 26 + 1 characters.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(")
      append("RemoteLoyaltyTiersResponse")
      append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteLoyaltyTiersResponse {
    var code: Int? = null
    var user: RemoteLoyaltyUser? = null
    var tiers: List<RemoteLoyaltyTier>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = codeAdapter.fromJson(reader)
        1 -> user = userAdapter.fromJson(reader)
        2 -> tiers = tiersAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLoyaltyTiersResponse(
        code = code,
        user = user,
        tiers = tiers,
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyTiersResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.name("tiers")
    tiersAdapter.toJson(writer, value_.tiers)
    writer.endObject()
  }
}
