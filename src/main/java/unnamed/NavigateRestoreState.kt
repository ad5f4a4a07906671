package unnamed

/**
 * Passes the constructor flag unchanged to i on the ad3 receiver.
 */
internal class NavigateRestoreState(private val flag: Boolean) : Function1<ad3, Unit> {
    override fun invoke(p1: ad3) {
        configure(p1)
    }
    fun configure(navigate: ad3) {
        navigate.i(flag)
    }
}
