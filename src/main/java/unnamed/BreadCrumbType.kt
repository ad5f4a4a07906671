package unnamed

/** The level of the drill-down tree a breadcrumb lists. */
enum class BreadCrumbType {
    SPORTS,
    REGIONS,
    TOURNAMENTS,
    EVENTS,
}
