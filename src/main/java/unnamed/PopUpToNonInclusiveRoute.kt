package unnamed

internal object PopUpToNonInclusiveRoute : Function1<VH3, Unit> {
    override fun invoke(p1: VH3) {
        scope(p1)
    }
    /**
     * Always passes false to c; callers cannot choose another value.
     */
    fun scope(popUpTo: VH3) {
        popUpTo.c(false)
    }
}
