/*
 * Enumerates five home section kinds; declaration order fixes each constant's ordinal.
 */
package unnamed

enum class HomeSection {
    COMPETITIONS,
    COUPONS,
    HIGHLIGHTS,
    BETLOCK,
    CUSTOM_COMPETITION,
}
