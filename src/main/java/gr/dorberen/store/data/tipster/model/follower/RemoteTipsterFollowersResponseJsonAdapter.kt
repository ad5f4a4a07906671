/*
 * Reads and writes RemoteTipsterFollowersResponse as a JSON object holding a followers array. The
 * whole list is delegated to a List adapter, which relies on the element adapter Moshi resolves
 * for RemoteTipsterFollowerItem. Other keys are skipped on read, and the followers key is always
 * written.
 */
package gr.dorberen.store.data.tipster.model.follower

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterFollowersResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteTipsterFollowersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("followers")

  /**
   * Types.newParameterizedType builds the List<RemoteTipsterFollowerItem> type at runtime, because
   * List::class.java alone loses the element type to erasure.
   */
  private val nullableListOfRemoteTipsterFollowerItemAdapter:
      JsonAdapter<List<RemoteTipsterFollowerItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterFollowerItem::class.java),
      emptySet(), "followers")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteTipsterFollowersResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteTipsterFollowersResponse {
    // A missing followers key leaves this null rather than an empty list, so callers must tell an
    // absent list from an empty one.
    var followers: List<RemoteTipsterFollowerItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> followers = nullableListOfRemoteTipsterFollowerItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterFollowersResponse(
        followers = followers
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTipsterFollowersResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.".toString())
    }
    writer.beginObject()
    writer.name("followers")
    nullableListOfRemoteTipsterFollowerItemAdapter.toJson(writer, value_.followers)
    writer.endObject()
  }
}
