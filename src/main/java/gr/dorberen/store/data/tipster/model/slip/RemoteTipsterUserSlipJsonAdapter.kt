/*
 * Maps a JSON object to RemoteTipsterUserSlip and back. Adapters for its value types are taken
 * from Moshi once, at construction, and reused by every call. fromJson reads keys in any order
 * into locals and builds the object at the end, while toJson writes all seven keys in a fixed
 * order.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteTipsterUserSlipJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTipsterUserSlip>() {
  /**
   * selectName returns the index of the matched key, so "likes" is 0 and "loyalty_id" is 6.
   * Reordering or inserting a key without renumbering the branches in fromJson would route values
   * into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("likes", "time", "date", "nickname", "avatar", "slip", "loyalty_id")

  /**
   * One nullable Long adapter serves likes, time and date alike.
   */
  private val likesAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "likes")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "nickname")

  private val slipAdapter: JsonAdapter<RemoteTipsterSlip?> =
      moshi.adapter<RemoteTipsterSlip?>(RemoteTipsterSlip::class.java, emptySet(), "slip")

  /**
   * Capacity 43 is the exact length of the text: 21 characters of prefix, 21 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("RemoteTipsterUserSlip").append(')')
  }

  override fun fromJson(reader: JsonReader): RemoteTipsterUserSlip {
    // Every field is optional: a key that is absent or holds JSON null leaves its local null, and
    // if a key appears twice the later value wins.
    var likes: Long? = null
    var time: Long? = null
    var date: Long? = null
    var nickname: String? = null
    var avatar: String? = null
    var slip: RemoteTipsterSlip? = null
    var loyaltyId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> likes = likesAdapter.fromJson(reader)
        1 -> time = likesAdapter.fromJson(reader)
        2 -> date = likesAdapter.fromJson(reader)
        3 -> nickname = stringAdapter.fromJson(reader)
        4 -> avatar = stringAdapter.fromJson(reader)
        5 -> slip = slipAdapter.fromJson(reader)
        6 -> loyaltyId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTipsterUserSlip(
        likes = likes,
        time = time,
        date = date,
        nickname = nickname,
        avatar = avatar,
        slip = slip,
        loyaltyId = loyaltyId
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTipsterUserSlip?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("likes")
    likesAdapter.toJson(writer, value_.likes)
    writer.name("time")
    likesAdapter.toJson(writer, value_.time)
    writer.name("date")
    likesAdapter.toJson(writer, value_.date)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("slip")
    slipAdapter.toJson(writer, value_.slip)
    writer.name("loyalty_id")
    stringAdapter.toJson(writer, value_.loyaltyId)
    writer.endObject()
  }
}
