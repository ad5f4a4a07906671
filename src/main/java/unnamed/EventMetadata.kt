/*
 * Value holder for a session ID, a timestamp and optional custom string keys, with equality,
 * hashing and text form over all three.
 */
package unnamed

class EventMetadata @JvmOverloads constructor(val sessionId: String, val timestamp: Long, val additionalCustomKeys: Map<String, String> = emptyMap()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is EventMetadata) {
            if (this.sessionId != other.sessionId) return false
            if (this.timestamp != other.timestamp) return false
            // Map equality is by content, so the insertion order of the custom keys does not
            // matter.
            if (this.additionalCustomKeys != other.additionalCustomKeys) return false

            return true
        }

        return false
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + additionalCustomKeys.hashCode()

        return result
    }

    override fun toString(): String {
        return "EventMetadata(sessionId=" + sessionId + ", timestamp=" + timestamp +
            ", additionalCustomKeys=" + additionalCustomKeys + ")"
    }
}
