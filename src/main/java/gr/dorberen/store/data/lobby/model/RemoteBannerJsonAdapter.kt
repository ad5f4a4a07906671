/*
 * A Moshi adapter for RemoteBanner covering ten nullable properties. It builds four per-type
 * adapters from Moshi at construction, and several properties share each one. fromJson dispatches
 * each key by its index in options and leaves missing keys as null. It skips unknown keys along
 * with their values. toJson writes every property under the same JSON names that fromJson accepts,
 * so renamed keys survive the round trip.
 */
package gr.dorberen.store.data.lobby.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.lobby.setup.entity.LoyaltyLobbyButtonType

public class RemoteBannerJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBanner>() {
  /**
   * The position of each name is the index fromJson switches on (0 is id, 9 is type); keep this
   * list and those branches in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "active", "title", "text",
      "textcolor", "btn_text", "btn_type", "url", "img", "type")

  /**
   * Shared by id, textcolor and type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Reads active as a boxed Int, so a JSON null stays null instead of becoming 0.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "active")

  /**
   * Shared by title, text, btn_text, url and img.
   */
  private val nullableRemoteLocaleStringAdapter: JsonAdapter<RemoteLocaleString?> =
      moshi.adapter(RemoteLocaleString::class.java, emptySet(), "title")

  /**
   * How a btn_type string becomes LoyaltyLobbyButtonType depends entirely on the adapter Moshi
   * supplies for that type.
   */
  private val nullableLoyaltyLobbyButtonTypeAdapter: JsonAdapter<LoyaltyLobbyButtonType?> =
      moshi.adapter(LoyaltyLobbyButtonType::class.java, emptySet(), "buttonType")

  /**
   * 21 characters for "GeneratedJsonAdapter(", 12 for the class name and 1 for ")" give 34.
   */
  public override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("RemoteBanner").append(')') }

  public override fun fromJson(reader: JsonReader): RemoteBanner {
      var id: String? = null
      var active: Int? = null
      var title: RemoteLocaleString? = null
      var text: RemoteLocaleString? = null
      var textColor: String? = null
      var buttonText: RemoteLocaleString? = null
      var buttonType: LoyaltyLobbyButtonType? = null
      var url: RemoteLocaleString? = null
      var photos: RemoteLocaleString? = null
      var type: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // If a key repeats, the last value wins, because each branch simply reassigns its
          // variable.
          when (reader.selectName(options)) {
              0 -> id = nullableStringAdapter.fromJson(reader)
              1 -> active = nullableIntAdapter.fromJson(reader)
              2 -> title = nullableRemoteLocaleStringAdapter.fromJson(reader)
              3 -> text = nullableRemoteLocaleStringAdapter.fromJson(reader)
              4 -> textColor = nullableStringAdapter.fromJson(reader)
              5 -> buttonText = nullableRemoteLocaleStringAdapter.fromJson(reader)
              6 -> buttonType = nullableLoyaltyLobbyButtonTypeAdapter.fromJson(reader)
              7 -> url = nullableRemoteLocaleStringAdapter.fromJson(reader)
              8 -> photos = nullableRemoteLocaleStringAdapter.fromJson(reader)
              9 -> type = nullableStringAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipName and skipValue together move past the key and all of its value, nested
                  // content included.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // No property is required, so an empty JSON object yields a banner with every field null.
      return RemoteBanner(
          id = id,
          active = active,
          title = title,
          text = text,
          textColor = textColor,
          buttonText = buttonText,
          buttonType = buttonType,
          url = url,
          photos = photos,
          type = type
      )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteBanner?) {
      // A null banner throws; nullable values need the nullSafe() wrapper.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys are written in the same order as options. Whether null values are emitted depends on
      // the writer's serializeNulls setting.
      writer.beginObject()
      writer.name("id")
      nullableStringAdapter.toJson(writer, value.id)
      writer.name("active")
      nullableIntAdapter.toJson(writer, value.active)
      writer.name("title")
      nullableRemoteLocaleStringAdapter.toJson(writer, value.title)
      writer.name("text")
      nullableRemoteLocaleStringAdapter.toJson(writer, value.text)
      writer.name("textcolor")
      nullableStringAdapter.toJson(writer, value.textColor)
      writer.name("btn_text")
      nullableRemoteLocaleStringAdapter.toJson(writer, value.buttonText)
      writer.name("btn_type")
      nullableLoyaltyLobbyButtonTypeAdapter.toJson(writer, value.buttonType)
      writer.name("url")
      nullableRemoteLocaleStringAdapter.toJson(writer, value.url)
      writer.name("img")
      nullableRemoteLocaleStringAdapter.toJson(writer, value.photos)
      writer.name("type")
      nullableStringAdapter.toJson(writer, value.type)
      writer.endObject()
  }
}
