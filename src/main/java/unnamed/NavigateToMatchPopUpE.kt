package unnamed

class NavigateToMatchPopUpE(private val navController: jb3) :
    (ad3) -> Unit {
    /**
     * Always pairs the target with PopUpToInclusiveConfigE, then sets both flags true.
     */
    fun navigateWithPopUp(sheetConfig: ad3) {
        sheetConfig.d(gc3.l.d(navController.z()).t(), PopUpToInclusiveConfigE)
        sheetConfig.i(true)
        sheetConfig.m(true)
    }

    override fun invoke(sheetConfig: ad3) = navigateWithPopUp(sheetConfig)
}
