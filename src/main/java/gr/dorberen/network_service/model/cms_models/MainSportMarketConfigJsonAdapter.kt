/*
 * Maps MainSportMarketConfig to and from JSON, keeping Kotlin's non-null rule on collectionIds
 * while sportId may be absent or null. fromJson gathers both keys into locals and then checks the
 * list when building the result, while toJson writes sportId and then collectionIds.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MainSportMarketConfigJsonAdapter(moshi: Moshi) : JsonAdapter<MainSportMarketConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sportId", "collectionIds")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null can become a null sportId.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "sportId")

  /**
   * Types.newParameterizedType supplies List<String> as a runtime type, which a plain class
   * literal cannot express.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "collectionIds")

  override fun toString(): String = "GeneratedJsonAdapter(MainSportMarketConfig)"

  override fun fromJson(reader: JsonReader): MainSportMarketConfig {
    reader.beginObject()
    var sportId: Int? = null
    var collectionIds: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sportId = intAdapter.fromJson(reader)
        // An explicit JSON null for collectionIds fails here, at the point where it is read.
        1 -> collectionIds = listOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("collectionIds", "collectionIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves collectionIds null, which fails here as a missing property;
    // for example, {"sportId": 1} throws.
    return MainSportMarketConfig(
        sportId = sportId,
        collectionIds = collectionIds ?: throw Util.missingProperty("collectionIds",
            "collectionIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MainSportMarketConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sportId")
    intAdapter.toJson(writer, value_.sportId)
    writer.name("collectionIds")
    listOfStringAdapter.toJson(writer, value_.collectionIds)
    writer.endObject()
  }
}
