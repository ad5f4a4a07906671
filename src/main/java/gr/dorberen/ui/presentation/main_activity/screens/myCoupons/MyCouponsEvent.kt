/*
 * Sealed set of user actions on the my-coupons screen, delivered to a handler as events. Object
 * variants carry no data; the class variants carry the chip or tournament ids involved and, being
 * plain classes, compare by identity.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

sealed class MyCouponsEvent {
    data object OnSaveButtonClicked : MyCouponsEvent()
    class OnChipSelected(val chipId: String) : MyCouponsEvent()
    class OnTournamentSelected(val tournamentId: String) : MyCouponsEvent()
    /**
     * One checked flag applies to every id in tournamentIds together.
     */
    class OnTournamentsChecked(
        val checked: Boolean,
        val tournamentIds: List<String>,
    ) : MyCouponsEvent()

    data object OnDeleteButtonClicked : MyCouponsEvent()
    data object OnDeleteButtonConfirmationClicked : MyCouponsEvent()
    data object OnDeleteDialogCancelClicked : MyCouponsEvent()
    data object OnUpdateButtonClicked : MyCouponsEvent()
    data object OnWarningDialogOkClicked : MyCouponsEvent()
    data object InformationalSectionDismiss : MyCouponsEvent()
}
