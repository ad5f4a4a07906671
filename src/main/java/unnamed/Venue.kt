package unnamed

import com.squareup.moshi.JsonClass

/**
 * Home, away or unknown side.
 */
@JsonClass(generateAdapter = false)
enum class Venue {
    /**
     * Without a generated adapter, Moshi handles these constants by name.
     */
    HOME,
    AWAY,
    UNKNOWN
}
