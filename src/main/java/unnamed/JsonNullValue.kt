package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * Represents a JSON `null` value.
 */
@Serializable(with = JsonNullValueSerializer::class)
internal object JsonNullValue : JsonPrimitive() {
    /**
     * Because this is an object, every JSON null is this one shared instance.
     */
    private const val NULL_LITERAL = "null"

    /**
     * @return Always returns the JSON string `null`.
     */
    override val content: String
        get() = NULL_LITERAL
}
