/*
 * Converts PlayerLevelResponse to and from a JSON object with six keys. Five string keys share one
 * String adapter, and the pendingMsisdnVerification key goes through the adapter Moshi resolves
 * for that type. Every property is nullable with no default, so fromJson needs no mask or
 * reflection. It starts each local at null, overwrites only the keys it finds, and passes all six
 * to the constructor.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PlayerLevelResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayerLevelResponse>() {
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PlayerLevelResponse").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "playerLevel",
        "id",
        "username",
        "pendingMsisdnVerification",
        "pendingVerificationDays",
        "accountVerificationState"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "playerLevel"
    )
    /**
     * Resolved once at construction and reused for every nested object read or written.
     */
    private val msisdnAdapter: JsonAdapter<PendingMsisdnVerification?> = moshi.adapter(
        PendingMsisdnVerification::class.java,
        emptySet(),
        "pendingMsisdnVerification",
    )

    override fun fromJson(reader: JsonReader): PlayerLevelResponse {
        reader.beginObject()
        var playerLevel: String? = null
        var id: String? = null
        var username: String? = null
        var pendingMsisdnVerification: PendingMsisdnVerification? = null
        var pendingVerificationDays: String? = null
        var accountVerificationState: String? = null

        while (reader.hasNext()) {
            // If a key repeats, the last occurrence wins, since each read simply overwrites its
            // local.
            when (reader.selectName(options)) {
                // No null check follows these reads, so a JSON null leaves the property null, just
                // as a missing key does.
                0 -> playerLevel = stringAdapter.fromJson(reader)
                1 -> id = stringAdapter.fromJson(reader)
                2 -> username = stringAdapter.fromJson(reader)
                // The nested object's own adapter handles its inner keys, including any defaults
                // it applies.
                3 -> pendingMsisdnVerification = msisdnAdapter.fromJson(reader)
                4 -> pendingVerificationDays = stringAdapter.fromJson(reader)
                5 -> accountVerificationState = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayerLevelResponse(
            playerLevel = playerLevel,
            id = id,
            username = username,
            pendingMsisdnVerification = pendingMsisdnVerification,
            pendingVerificationDays = pendingVerificationDays,
            accountVerificationState = accountVerificationState
        )
    }

    /**
     * All six keys are written even when a value is null; whether a null pair reaches the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlayerLevelResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playerLevel")
        stringAdapter.toJson(writer, value_.playerLevel)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("pendingMsisdnVerification")
        msisdnAdapter.toJson(writer, value_.pendingMsisdnVerification)
        writer.name("pendingVerificationDays")
        stringAdapter.toJson(writer, value_.pendingVerificationDays)
        writer.name("accountVerificationState")
        stringAdapter.toJson(writer, value_.accountVerificationState)
        writer.endObject()
    }
}
