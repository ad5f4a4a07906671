/*
 * Pairs each of five data sets with three string resource ids, for its title, its use and its
 * third-party text. Each entry is a singleton object, and because the class is sealed, a `when`
 * over it can cover all five without an else branch.
 */
package unnamed

sealed class TextResources(
    val titleRes: Int,
    val useRes: Int,
    val thirdPartyRes: Int
) {
    object DataSetOne : TextResources(
        R.string.dataSetOneTitle, R.string.dataSetOneUse, R.string.dataSetOneThirdParty
    )

    object DataSetTwo : TextResources(
        R.string.dataSetTwoTitle, R.string.dataSetTwoUse, R.string.dataSetTwoThirdParty
    )

    object DataSetThree : TextResources(
        R.string.dataSetThreeTitle, R.string.dataSetThreeUse, R.string.dataSetThreeThirdParty
    )

    object DataSetFour : TextResources(
        R.string.dataSetFourTitle, R.string.dataSetFourUse, R.string.dataSetFourThirdParty
    )

    object DataSetFive : TextResources(
        R.string.dataSetFiveTitle, R.string.dataSetFiveUse, R.string.dataSetFiveThirdParty
    )
}
