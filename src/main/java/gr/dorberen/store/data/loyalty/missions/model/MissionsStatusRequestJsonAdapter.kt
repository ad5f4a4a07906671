/*
 * Converts MissionsStatusRequest to and from a JSON object keyed by the snake_case names in
 * options. Reading matches each key by its index in options and decodes it with one of three
 * adapters, each shared by all fields of that type. It also records in a bitmask which of the last
 * six parameters appeared. When all six appeared, the primary constructor is called. Otherwise a
 * reflected constructor that also takes the mask fills the absent ones with their declared
 * defaults. Writing emits every field in a fixed order.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MissionsStatusRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MissionsStatusRequest>() {
  /**
   * The order of these names fixes the index selectName returns, so it must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "uuid", "pam_id",
      "unlock", "store_id", "history", "missions", "barcodes", "mission_id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msisdn")

  /**
   * Boxed Int adapter, so a JSON null reads as null; history and barcodes both use it.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "history")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "missions")

  @Volatile
  private var constructorRef: Constructor<MissionsStatusRequest>? = null

  override fun fromJson(reader: JsonReader): MissionsStatusRequest {
    var msisdn: String? = null
    var uuid: String? = null
    var pamId: String? = null
    var unlock: String? = null
    var storeId: String? = null
    var history: Int? = null
    var missions: List<String>? = null
    var barcodes: Int? = null
    var missionId: String? = null
    // A cleared bit marks a parameter read from JSON; the others take their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> msisdn = stringAdapter.fromJson(reader)
        1 -> uuid = stringAdapter.fromJson(reader)
        2 -> pamId = stringAdapter.fromJson(reader)
        3 -> {
          unlock = stringAdapter.fromJson(reader)
          // Bits 0x8 through 0x100 stand for unlock through mission_id in declaration order;
          // msisdn, uuid and pam_id never clear a bit, so when absent they are simply passed as
          // null.
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          storeId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          history = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          missions = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          barcodes = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          missionId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every parameter with a default value was present.
    if (mask0 == -505) {
      return MissionsStatusRequest(
          msisdn = msisdn,
          uuid = uuid,
          pamId = pamId,
          unlock = unlock,
          storeId = storeId,
          history = history,
          missions = missions,
          barcodes = barcodes,
          missionId = missionId
      )
    }
    // The parameter list ends with an Int mask and Moshi's default-constructor marker, matching
    // the synthetic constructor Kotlin generates for default arguments.
    val localConstructor: Constructor<MissionsStatusRequest> = this.constructorRef
        ?: MissionsStatusRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, List::class.java, Int::class.javaObjectType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // A set bit in mask0 makes the constructor use the default for that position instead of the
    // value passed; the trailing null fills the marker slot.
    return localConstructor.newInstance(msisdn, uuid, pamId, unlock, storeId, history, missions,
        barcodes, missionId, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: MissionsStatusRequest?) {
    // A null value throws here; callers must wrap the adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written even when its value is null; whether such a pair appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("pam_id")
    stringAdapter.toJson(writer, value_.pamId)
    writer.name("unlock")
    stringAdapter.toJson(writer, value_.unlock)
    writer.name("store_id")
    stringAdapter.toJson(writer, value_.storeId)
    writer.name("history")
    integerAdapter.toJson(writer, value_.history)
    writer.name("missions")
    listOfStringAdapter.toJson(writer, value_.missions)
    writer.name("barcodes")
    integerAdapter.toJson(writer, value_.barcodes)
    writer.name("mission_id")
    stringAdapter.toJson(writer, value_.missionId)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MissionsStatusRequest").append(')')
  }
}
