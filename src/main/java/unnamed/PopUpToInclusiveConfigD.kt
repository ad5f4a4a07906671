package unnamed

object PopUpToInclusiveConfigD : (VH3) -> Unit {
    /**
     * Stateless singleton; every call passes true, whatever the received object holds.
     */
    fun configurePopUp(popUpTo: VH3) {
        popUpTo.d(true)
    }

    override fun invoke(sheetState: VH3) = configurePopUp(sheetState)
}
