/*
 * Maps XtremePushNotificationModel to and from JSON while keeping the empty-string defaults of its
 * four string properties. fromJson records which of those keys it saw in a bit mask. When all four
 * are present it calls the plain constructor; otherwise it calls a reflected defaults constructor
 * cached in constructorRef. toJson writes all five keys, with alert holding body.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class XtremePushNotificationModelJsonAdapter(moshi: Moshi) : JsonAdapter<XtremePushNotificationModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("title","id","alert","sound","params")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
  private val paramsAdapter: JsonAdapter<Params?> = moshi.adapter(Params::class.java, emptySet(), "params")
  @Volatile private var constructorRef: Constructor<XtremePushNotificationModel>? = null

  override fun fromJson(reader: JsonReader): XtremePushNotificationModel {
        var title: String? = null
        var id: String? = null
        var body: String? = null
        var sound: String? = null
        var params: Params? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { title = stringAdapter.fromJson(reader); mask1 = mask1 and 0x1.inv() }
                1 -> { id = stringAdapter.fromJson(reader); mask1 = mask1 and 0x2.inv() }
                2 -> { body = stringAdapter.fromJson(reader); mask1 = mask1 and 0x4.inv() }
                3 -> { sound = stringAdapter.fromJson(reader); mask1 = mask1 and 0x8.inv() }
                4 -> params = paramsAdapter.fromJson(reader)
                else -> Unit
            }
        }
        reader.endObject()
        // -0x10 is -1 with its four low bits cleared, so this holds only when title, id, alert and
        // sound were all read. A key given as JSON null still clears its bit and leaves that
        // property null, not empty.
        return if (mask1 == -0x10) {
            XtremePushNotificationModel(title as String?,id as String?,body as String?,sound as String?,params)
        } else {
            // Missing fields go through the synthetic defaults constructor
            val ctor = constructorRef ?: (XtremePushNotificationModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Params::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            // A set bit makes that parameter take its default. With only title and alert read,
            // mask1 is -6, with 0x2 and 0x8 still set, so id and sound become empty strings. The
            // trailing null fills the marker parameter.
            ctor.newInstance(title, id, body, sound, params, mask1, null)
        }
  }

  override fun toJson(writer: JsonWriter, value_: XtremePushNotificationModel?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("alert")
    stringAdapter.toJson(writer, value_.body)
    writer.name("sound")
    stringAdapter.toJson(writer, value_.sound)
    writer.name("params")
    paramsAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(XtremePushNotificationModel)"
}
