/*
 * Converts RemoteStoreFollowingResponse to and from a JSON object with the single key following.
 * Reading walks the object's names and matches each against a prebuilt option list. A matched
 * value goes to a shared nullable Int adapter, and every other name is skipped. Writing always
 * emits the key, even when the count is null.
 */
package gr.dorberen.store.data.tipster.model.follower

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteStoreFollowingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteStoreFollowingResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("following")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "following")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RemoteStoreFollowingResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteStoreFollowingResponse {
    // Stays null when the key is missing or holds JSON null.
    var following: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for following and -1 for any other name; a repeated following key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> following = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteStoreFollowingResponse(
        following = following
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteStoreFollowingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.".toString())
    }
    writer.beginObject()
    writer.name("following")
    nullableIntAdapter.toJson(writer, value_.following)
    writer.endObject()
  }
}
