package unnamed

/** What a mission's progress counts (MissionProgressUiItem.type), which picks its progress bar. */
enum class MissionKind {
    NONE,
    COST,
    SLIPS,
    DEPOSIT,
    TOTAL_SLIP_COST,
    TOTAL_SLIP_COST_DEPOSIT,
}
