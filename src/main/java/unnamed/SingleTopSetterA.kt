package unnamed

class SingleTopSetterA(private val singleTop: Boolean) :
    (ad3) -> Unit {
    /**
     * Each instance always applies the flag fixed at construction.
     */
    fun applySingleTop(sheetConfig: ad3) {
        sheetConfig.i(singleTop)
    }

    override fun invoke(sheetConfig: ad3) = applySingleTop(sheetConfig)
}
