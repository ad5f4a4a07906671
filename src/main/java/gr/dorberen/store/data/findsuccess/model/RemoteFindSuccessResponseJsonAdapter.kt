/*
 * Reads and writes RemoteFindSuccessResponse as a JSON object. Each of its three keys uses its own
 * adapter, taken from the Moshi instance when the adapter is constructed. fromJson keeps a local
 * for each key, skips unknown keys and builds the response after endObject. toJson writes the same
 * three names in the same order.
 */
package gr.dorberen.store.data.findsuccess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteFindSuccessResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteFindSuccessResponse>() {
  /**
   * Index 0 is ticket, 1 is png and 2 is dailyreward; this order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ticket",
      "png", "dailyreward")

  private val ticketAdapter: JsonAdapter<RemoteFindSuccessTicket?> =
      moshi.adapter(RemoteFindSuccessTicket::class.java, emptySet(), "ticket")

  private val loyaltyProgressAdapter: JsonAdapter<RemoteFindSuccessLoyaltyProgress?> =
      moshi.adapter(RemoteFindSuccessLoyaltyProgress::class.java, emptySet(), "png")

  /**
   * javaObjectType requests the boxed Integer type instead of the primitive int, matching the
   * nullable Int? field.
   */
  private val dailyRewardAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "dailyRewardEligible")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RemoteFindSuccessResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteFindSuccessResponse {
    var ticket: RemoteFindSuccessTicket? = null
    var loyaltyProgress: RemoteFindSuccessLoyaltyProgress? = null
    var dailyRewardEligible: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ticket = ticketAdapter.fromJson(reader)
        // The value read from the png key is stored in loyaltyProgress and passed back as the png
        // constructor argument.
        1 -> loyaltyProgress = loyaltyProgressAdapter.fromJson(reader)
        2 -> dailyRewardEligible = dailyRewardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteFindSuccessResponse(
        ticket = ticket,
        png = loyaltyProgress,
        dailyRewardEligible = dailyRewardEligible
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteFindSuccessResponse?) {
    // This throws on a null response; callers that need nullable output must wrap the adapter in
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticket")
    ticketAdapter.toJson(writer, value_.ticket)
    writer.name("png")
    loyaltyProgressAdapter.toJson(writer, value_.png)
    // The field is written under dailyreward, the JSON name that @Json gives to
    // dailyRewardEligible.
    writer.name("dailyreward")
    dailyRewardAdapter.toJson(writer, value_.dailyRewardEligible)
    writer.endObject()
  }
}
