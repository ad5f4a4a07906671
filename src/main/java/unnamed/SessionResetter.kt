/*
 * Clears session state by running four use cases in a fixed order, logging any Exception instead
 * of rethrowing it.
 */
package unnamed

import timber.log.Timber

class SessionResetter(
    private val resetPinAttemptsUseCase: RepositoryStopper,
    private val removeAllCookiesUseCase: RemoveAllCookiesUseCase,
    private val deactivateQuickLoginUseCase: RepositoryCloser,
    private val setDraggableSliderTooltipUseCase: SetDraggableSliderTooltipUseCase
) {

    fun clearSession(shouldClearCurrentSession: Boolean) {
        // A single try covers every step, so one failure skips the rest; if close throws, for
        // example, cookies are not removed and the tooltip flag is not set.
        try {
            resetPinAttemptsUseCase.stop()
            deactivateQuickLoginUseCase.close()
            removeAllCookiesUseCase.execute(shouldClearCurrentSession)
            setDraggableSliderTooltipUseCase.execute(false)
        } catch (exc : Exception) {
            Timber.tag(SessionResetter::class.simpleName.toString()).e(exc)
        }
    }
}
