/*
 * Reads and writes the search reply object, passing the code to a boxed Int adapter and both
 * result lists to one list adapter that Moshi builds for RemoteTipsterSearchItem elements. Unknown
 * keys are skipped, missing ones stay null, and toJson always emits code, nicknames and stores in
 * that order.
 */
package gr.dorberen.store.data.tipster.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTipsterSearchResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteTipsterSearchResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "nicknames",
      "stores")

  private val intAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

  /**
   * Built from a parameterized List type so Moshi resolves the element adapter; nicknames and
   * stores share it because they have the same type.
   */
  private val listOfRemoteTipsterSearchItemAdapter: JsonAdapter<List<RemoteTipsterSearchItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTipsterSearchItem::class.java),
      emptySet(), "nicknames")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteTipsterSearchResponse").append(')') }

  override fun fromJson(reader: JsonReader): RemoteTipsterSearchResponse {
    var code: Int? = null
    var nicknames: List<RemoteTipsterSearchItem>? = null
    var stores: List<RemoteTipsterSearchItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow the options order: 0 code, 1 nicknames, 2 stores, and -1 for anything else.
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader)
        1 -> nicknames = listOfRemoteTipsterSearchItemAdapter.fromJson(reader)
        2 -> stores = listOfRemoteTipsterSearchItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every argument may be null, so an empty JSON object yields a reply with all three properties
    // null.
    return RemoteTipsterSearchResponse(code, nicknames, stores)
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTipsterSearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("nicknames")
    listOfRemoteTipsterSearchItemAdapter.toJson(writer, value_.nicknames)
    writer.name("stores")
    listOfRemoteTipsterSearchItemAdapter.toJson(writer, value_.stores)
    writer.endObject()
  }
}
