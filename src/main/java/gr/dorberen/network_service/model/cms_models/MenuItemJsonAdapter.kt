/*
 * Converts MenuItem to and from a JSON object of eleven keys, each of them optional. One String
 * adapter serves all eight string properties, while the AttributeObj, Scheduler and Boolean values
 * each get their own adapter. fromJson reads keys in any order into locals and builds the item at
 * the end, while toJson always writes all eleven keys in the order of the options list.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MenuItemJsonAdapter(moshi: Moshi) : JsonAdapter<MenuItem>() {
  /**
   * Positions in this list are the numbers matched in fromJson, from 0 for "attrs" to 10 for
   * "layout"; adding a key means giving it the next index and a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attrs", "className", "img", "label",
      "openInSameTab", "path", "playerRoles", "scheduler", "type", "backgroundImage", "layout")

  private val attributeObjAdapter: JsonAdapter<AttributeObj?> = moshi.adapter(AttributeObj::class.java,
      emptySet(), "attrs")

  /**
   * The "className" argument names only the first property served; this same adapter decodes and
   * encodes every String field of MenuItem.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "className")

  /**
   * Boolean::class.javaObjectType picks the boxed type, so openInSameTab can come back as null
   * when the JSON value is null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "openInSameTab")

  private val schedulerAdapter: JsonAdapter<Scheduler?> = moshi.adapter(Scheduler::class.java,
      emptySet(), "scheduler")

  override fun toString(): String = "GeneratedJsonAdapter(MenuItem)"

  override fun fromJson(reader: JsonReader): MenuItem {
    reader.beginObject()
    var attrs: AttributeObj? = null
    var className: String? = null
    var img: String? = null
    var label: String? = null
    var openInSameTab: Boolean? = null
    var path: String? = null
    var playerRoles: String? = null
    var scheduler: Scheduler? = null
    var type: String? = null
    var backgroundImage: String? = null
    var layout: String? = null
    // Each key read overwrites its local, so with {"label":"A","label":"B"} the item ends with
    // label "B"; keys that never appear stay null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> attrs = attributeObjAdapter.fromJson(reader)
        1 -> className = stringAdapter.fromJson(reader)
        2 -> img = stringAdapter.fromJson(reader)
        3 -> label = stringAdapter.fromJson(reader)
        4 -> openInSameTab = booleanAdapter.fromJson(reader)
        5 -> path = stringAdapter.fromJson(reader)
        6 -> playerRoles = stringAdapter.fromJson(reader)
        7 -> scheduler = schedulerAdapter.fromJson(reader)
        8 -> type = stringAdapter.fromJson(reader)
        9 -> backgroundImage = stringAdapter.fromJson(reader)
        10 -> layout = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MenuItem(
        attrs = attrs,
        className = className,
        img = img,
        label = label,
        openInSameTab = openInSameTab,
        path = path,
        playerRoles = playerRoles,
        scheduler = scheduler,
        type = type,
        backgroundImage = backgroundImage,
        layout = layout
    )
  }

  override fun toJson(writer: JsonWriter, value_: MenuItem?) {
    // Only the whole MenuItem must be non-null here; its null properties still pass through their
    // adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attrs")
    attributeObjAdapter.toJson(writer, value_.attrs)
    writer.name("className")
    stringAdapter.toJson(writer, value_.className)
    writer.name("img")
    stringAdapter.toJson(writer, value_.img)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("openInSameTab")
    booleanAdapter.toJson(writer, value_.openInSameTab)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("playerRoles")
    stringAdapter.toJson(writer, value_.playerRoles)
    writer.name("scheduler")
    schedulerAdapter.toJson(writer, value_.scheduler)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("backgroundImage")
    stringAdapter.toJson(writer, value_.backgroundImage)
    writer.name("layout")
    stringAdapter.toJson(writer, value_.layout)
    writer.endObject()
  }
}
