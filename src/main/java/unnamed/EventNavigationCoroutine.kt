package unnamed

internal suspend fun SportsNavigator.navigateToEventCategory(
    status: SportEventStatus?,
    title: String,
) {
    // LIVE and UPCOMING map to categories; null or any other status maps to Empty.
    val category = when (status) {
        SportEventStatus.LIVE -> CategoryTab.CountryCategory(title)
        SportEventStatus.UPCOMING -> CategoryTab.TournamentCategory(title)
        else -> CategoryTab.Empty
    }
    refreshToolbar.invoke(category)
}
