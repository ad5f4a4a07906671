package unnamed

/**
 * Sealed, so the data sets are a fixed set. Each object bundles the title, use and third-party
 * string resource ids for one set.
 */
sealed class TextResources(
    val titleRes: Int,
    val useRes: Int,
    val thirdPartyRes: Int
) {
    object DataSetOne : TextResources(
        StringRes.dataSetOneTitle, StringRes.dataSetOneUse, StringRes.dataSetOneThirdParty
    )

    object DataSetTwo : TextResources(
        StringRes.dataSetTwoTitle, StringRes.dataSetTwoUse, StringRes.dataSetTwoThirdParty
    )

    object DataSetThree : TextResources(
        StringRes.dataSetThreeTitle, StringRes.dataSetThreeUse, StringRes.dataSetThreeThirdParty
    )

    object DataSetFour : TextResources(
        StringRes.dataSetFourTitle, StringRes.dataSetFourUse, StringRes.dataSetFourThirdParty
    )

    object DataSetFive : TextResources(
        StringRes.dataSetFiveTitle, StringRes.dataSetFiveUse, StringRes.dataSetFiveThirdParty
    )
}
