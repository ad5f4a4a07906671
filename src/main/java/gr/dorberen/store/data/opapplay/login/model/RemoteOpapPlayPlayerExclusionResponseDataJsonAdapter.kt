/*
 * Parses and writes the object that holds exclusionList, recognising only that key. The list comes
 * from a Moshi adapter for List of RemoteOpapPlayPlayerExclusion, which applies the entry adapter
 * to each element. Element rules, such as skipping unknown keys, therefore carry into every item.
 * An absent or null exclusionList leaves the field null rather than an empty list.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteOpapPlayPlayerExclusionResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOpapPlayPlayerExclusionResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("exclusionList")

  /**
   * The parameterized type gives Moshi the element type, so it builds a list adapter that decodes
   * each item as RemoteOpapPlayPlayerExclusion; the raw List class alone would not carry that
   * element type.
   */
  private val exclusionListAdapter: JsonAdapter<List<RemoteOpapPlayPlayerExclusion>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteOpapPlayPlayerExclusion::class.java), emptySet(), "exclusionList")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("RemoteOpapPlayPlayerExclusionResponseData").append(')') }

  override fun fromJson(reader: JsonReader): RemoteOpapPlayPlayerExclusionResponseData {
    var exclusionList: List<RemoteOpapPlayPlayerExclusion>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> exclusionList = exclusionListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteOpapPlayPlayerExclusionResponseData(
        exclusionList = exclusionList,
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteOpapPlayPlayerExclusionResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exclusionList")
    exclusionListAdapter.toJson(writer, value.exclusionList)
    writer.endObject()
  }
}
