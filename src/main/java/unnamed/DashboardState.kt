package unnamed

/** The loyalty dashboard header's state: idle, or loading while the fun wheel is checked. */
sealed class DashboardState {
    data object Idle : DashboardState()

    data object Loading : DashboardState()
}
