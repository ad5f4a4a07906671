package unnamed

internal suspend fun SportsNavigator.navigateToEventCategory(
    status: SportEventStatus?,
    title: String,
) {
    // LIVE and UPCOMING map to categories; null or any other status maps to EMptyCategory.
    val category = when (status) {
        SportEventStatus.LIVE -> ToolbarAction.CountryCategory(title)
        SportEventStatus.UPCOMING -> ToolbarAction.TournamentCategory(title)
        else -> ToolbarAction.EMptyCategory
    }
    refreshToolbar.invoke(category)
}
