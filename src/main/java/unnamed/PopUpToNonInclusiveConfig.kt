package unnamed

object PopUpToNonInclusiveConfig : (VH3) -> Unit {
    /**
     * Unlike the inclusive configs, this calls c with false, not d with true.
     */
    fun configurePopUp(popUpTo: VH3) {
        popUpTo.c(false)
    }

    override fun invoke(sheetState: VH3) = configurePopUp(sheetState)
}
