/*
 * Converts RemoteServices to and from a JSON object whose four uppercase keys each carry one base
 * URL string. A single String adapter from Moshi reads and writes all four values. fromJson
 * gathers them in locals, skips unknown keys and builds the object after endObject. toJson writes
 * all four keys in declaration order.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteServicesJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteServices>() {
  /**
   * selectName returns the position in this list, so CDN_SPORT_ASSETS_BASE_URL maps to 0 and
   * CDN_CATEGORY_ASSETS_BASE_URL to 3. Keep this list aligned with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CDN_SPORT_ASSETS_BASE_URL",
      "CDN_CONTENT_SPORT_ASSETS_BASE_URL", "CDN_SPORT_PARTICIPANTS_ASSETS_BASE_URL",
      "CDN_CATEGORY_ASSETS_BASE_URL")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(),
      "cdnSportAssetsBaseUrl")

  public override fun fromJson(reader: JsonReader): RemoteServices? {
    var cdnSportAssetsBaseUrl: String? = null
    var cdnContentSportAssetsBaseUrl: String? = null
    var cdnSportParticipantsAssetsBaseUrl: String? = null
    var cdnCategoryAssetsBaseUrl: String? = null
    reader.beginObject()
    // Keys may arrive in any order, and a key seen twice keeps the value read last.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cdnSportAssetsBaseUrl = stringAdapter.fromJson(reader)
        1 -> cdnContentSportAssetsBaseUrl = stringAdapter.fromJson(reader)
        2 -> cdnSportParticipantsAssetsBaseUrl = stringAdapter.fromJson(reader)
        3 -> cdnCategoryAssetsBaseUrl = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteServices(
        cdnSportAssetsBaseUrl = cdnSportAssetsBaseUrl,
        cdnContentSportAssetsBaseUrl = cdnContentSportAssetsBaseUrl,
        cdnSportParticipantsAssetsBaseUrl = cdnSportParticipantsAssetsBaseUrl,
        cdnCategoryAssetsBaseUrl = cdnCategoryAssetsBaseUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteServices?) {
    // Null is refused at the top level. Callers that need null handling must wrap this adapter
    // with nullSafe, as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("CDN_SPORT_ASSETS_BASE_URL")
    stringAdapter.toJson(writer, value_.cdnSportAssetsBaseUrl)
    writer.name("CDN_CONTENT_SPORT_ASSETS_BASE_URL")
    stringAdapter.toJson(writer, value_.cdnContentSportAssetsBaseUrl)
    writer.name("CDN_SPORT_PARTICIPANTS_ASSETS_BASE_URL")
    stringAdapter.toJson(writer, value_.cdnSportParticipantsAssetsBaseUrl)
    writer.name("CDN_CATEGORY_ASSETS_BASE_URL")
    stringAdapter.toJson(writer, value_.cdnCategoryAssetsBaseUrl)
    writer.endObject()
  }

  /**
   * Capacity 36 is the exact length of the result: 21 characters of prefix, 14 for RemoteServices
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RemoteServices").append(')')
  }
}
