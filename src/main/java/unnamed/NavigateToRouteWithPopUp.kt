package unnamed

internal class NavigateToRouteWithPopUp(private val flag: Boolean, private val popUpToRoute: String?, private val routePrefix: String) : Function1<ad3, Unit> {
    override fun invoke(p1: ad3) {
        configure(p1)
    }
    /**
     * i is always set, even when popUpToRoute is null.
     */
    fun configure(navigate: ad3) {
        navigate.i(flag)
        // Null skips popUpTo; otherwise "tab/" plus "1" gives route "tab/1".
        popUpToRoute?.let {
            navigate.popUpTo("$routePrefix$it", PopUpToNonInclusive)
        }
    }
}
