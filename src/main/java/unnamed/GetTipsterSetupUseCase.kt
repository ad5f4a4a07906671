/*
 * Runs four setup loads in order and reports the outcome through one of three callbacks. Any
 * exception stops the remaining loads, so proceed runs only after all four return.
 */
package unnamed

import gr.dorberen.store.domain.tipster.entity.setup.TipsterCantRegistrationNowException
import gr.dorberen.store.domain.tipster.entity.setup.TipsterUserNotFoundException
import gr.dorberen.store.ui.lobby.LobbyViewModel
import timber.log.Timber

class GetTipsterSetupUseCase(
    private val fetchTipsterSetupUseCase: FetchTipsterSetupUseCase,
    private val getTipsterAvatarsUseCase: GetTipsterAvatarsUseCase,
    private val getTipsterTeamsUseCase: GetTipsterTeamsUseCase,
    private val getTipsterHotBetsUseCase: GetTipsterHotBetsUseCase,
) {
    suspend operator fun invoke(
        proceed: () -> Unit,
        tipsterUserNotFound: () -> Unit,
        tipsterUserCanNotRegister: () -> Unit,
    ) {
        try {
            fetchTipsterSetupUseCase()
            getTipsterAvatarsUseCase()
            getTipsterTeamsUseCase()
            getTipsterHotBetsUseCase()

            proceed()
        } catch (e: TipsterUserNotFoundException) {
            tipsterUserNotFound()
        } catch (e: TipsterCantRegistrationNowException) {
            tipsterUserCanNotRegister()
        } catch (e: Exception) {
            val log = Timber.tag(LobbyViewModel::class.simpleName.toString())
            log.e(e)
        }
    }
}
