/*
 * Converts RemoteTipsterFollowingResponse to and from a JSON object with following and notifiers
 * arrays. Two list adapters, one for follower items and one for strings, are built once in the
 * constructor and reused. fromJson fills whichever keys appear, in any order, and ignores the
 * rest. toJson always writes following before notifiers.
 */
package gr.dorberen.store.data.tipster.model.follower

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterFollowingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTipsterFollowingResponse>() {
  /**
   * Index 0 selects following and 1 selects notifiers in the when below, so this order must match
   * those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("following", "notifiers")

  private val nullableListOfRemoteTipsterFollowerItemAdapter:
      JsonAdapter<List<RemoteTipsterFollowerItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterFollowerItem::class.java),
      emptySet(), "following")

  /**
   * notifiers gets its own parameterized List<String> adapter because its element type differs
   * from that of following.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "notifiers")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteTipsterFollowingResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteTipsterFollowingResponse {
    var following: List<RemoteTipsterFollowerItem>? = null
    var notifiers: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> following = nullableListOfRemoteTipsterFollowerItemAdapter.fromJson(reader)
        1 -> notifiers = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either list can be null independently; an object such as {"notifiers":[]} yields following =
    // null and an empty notifiers list.
    return RemoteTipsterFollowingResponse(
        following = following,
        notifiers = notifiers
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTipsterFollowingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.".toString())
    }
    writer.beginObject()
    writer.name("following")
    nullableListOfRemoteTipsterFollowerItemAdapter.toJson(writer, value_.following)
    writer.name("notifiers")
    nullableListOfStringAdapter.toJson(writer, value_.notifiers)
    writer.endObject()
  }
}
