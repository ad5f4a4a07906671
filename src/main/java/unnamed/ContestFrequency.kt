/*
 * Three contest frequency values; declaration order fixes each constant's ordinal.
 */
package unnamed

enum class ContestFrequency {
    HIGHWINNER,
    MONTHLY,
    WEEKLY,
}
