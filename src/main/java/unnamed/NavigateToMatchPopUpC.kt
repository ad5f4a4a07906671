package unnamed

class NavigateToMatchPopUpC(private val navController: jb3) :
    (ad3) -> Unit {
    /**
     * Always pairs the target with PopUpToInclusiveConfigC, then sets both flags true.
     */
    fun navigateWithPopUp(sheetConfig: ad3) {
        sheetConfig.d(gc3.l.d(navController.z()).t(), PopUpToInclusiveConfigC)
        sheetConfig.i(true)
        sheetConfig.m(true)
    }

    override fun invoke(sheetConfig: ad3) = navigateWithPopUp(sheetConfig)
}
