package gr.dorberen.store.ui.freegame.won.exceeds.viewmodel

/** The rate-us dialog of the over-the-limit sheet: texts, image and its three answers. */
class DialogModel(
    val titleRes: Int,
    val messageRes: Int,
    val rateUs: Int,
    val later: Int,
    val iconRes: Int,
    val dismiss: () -> Unit,
    val rateUsClick: () -> Unit,
    val doLater: () -> Unit,
)

class DialogState(val model: DialogModel)

/** The over-the-limit sheet's rate-us answers: the app's rate-us events. */
typealias LogRateUsFirstEvent = unnamed.RateUsYesClickedEvent
typealias LogRateUsSecondEvent = unnamed.RateUsLaterClickEvent
