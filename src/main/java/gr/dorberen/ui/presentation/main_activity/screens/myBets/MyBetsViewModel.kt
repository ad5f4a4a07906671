package gr.dorberen.ui.presentation.main_activity.screens.myBets

/** Of the my-bets view model of another version (declared nowhere), only the cash-out's kinds that the bet rows pass. */
class MyBetsViewModel {
    enum class CashoutType {
        FULL,
        PARTIAL,
    }
}
