/*
 * Maps the four uppercase environment keys onto RemoteEnvironments in both directions, using one
 * shared RemoteEnvironment adapter from Moshi for every environment. fromJson accepts the keys in
 * any order, fills four locals as they arrive and builds the result once the object closes. toJson
 * always writes the keys in the order UAT, PREPROD, INTEGRATION, PROD.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteEnvironmentsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteEnvironments>() {
  /**
   * Indices follow this list: UAT is 0, PREPROD 1, INTEGRATION 2 and PROD 3, matching the branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("UAT", "PREPROD", "INTEGRATION",
      "PROD")

  /**
   * One adapter serves all four fields. The field name uat passed to Moshi only labels it.
   */
  private val remoteEnvironmentAdapter: JsonAdapter<RemoteEnvironment> =
      moshi.adapter(RemoteEnvironment::class.java, emptySet(), "uat")

  public override fun fromJson(reader: JsonReader): RemoteEnvironments? {
    var uat: RemoteEnvironment? = null
    var preProd: RemoteEnvironment? = null
    var integration: RemoteEnvironment? = null
    var prod: RemoteEnvironment? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Names must match exactly, so a lowercase key such as prod returns -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> uat = remoteEnvironmentAdapter.fromJson(reader)
        1 -> preProd = remoteEnvironmentAdapter.fromJson(reader)
        2 -> integration = remoteEnvironmentAdapter.fromJson(reader)
        3 -> prod = remoteEnvironmentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteEnvironments(
        uat = uat,
        preProd = preProd,
        integration = integration,
        prod = prod
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteEnvironments?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UAT")
    remoteEnvironmentAdapter.toJson(writer, value_.uat)
    writer.name("PREPROD")
    remoteEnvironmentAdapter.toJson(writer, value_.preProd)
    writer.name("INTEGRATION")
    remoteEnvironmentAdapter.toJson(writer, value_.integration)
    writer.name("PROD")
    remoteEnvironmentAdapter.toJson(writer, value_.prod)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RemoteEnvironments").append(')')
  }
}
