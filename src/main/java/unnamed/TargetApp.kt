/*
 * Target apps keyed by a lowercase name, which toString returns.
 */
package unnamed

enum class TargetApp(private val appName: String) {

    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),

    ;

    override fun toString(): String {
        return appName
    }

    companion object {

        /**
         * Matches the exact name; null or an unmatched string, including other letter case, yields
         * FACEBOOK.
         */
        fun fromValue(stringValue: String?): TargetApp =
            entries.firstOrNull { it.toString() == stringValue } ?: FACEBOOK

    }

}
