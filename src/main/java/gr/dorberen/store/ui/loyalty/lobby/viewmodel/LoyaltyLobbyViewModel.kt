package gr.dorberen.store.ui.loyalty.lobby.viewmodel

import unnamed.BaseViewModel

/**
 * The loyalty lobby's view model (the newer version, which fragment/LoyaltyLobbyFragment and
 * LoyaltyNavHost use), with the member its hosts in the build call: the loyalty dashboard marks
 * that a login the lobby asked for has ended.
 */
class LoyaltyLobbyViewModel : BaseViewModel() {
    private var loginRequested = false

    fun markLoginRequested() {
        loginRequested = true
    }
}
