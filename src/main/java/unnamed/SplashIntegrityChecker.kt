/*
 * Delegates the integrity check to AppSessionManager, passing on any IntegrityException.
 */
package unnamed

import gr.dorberen.store.ui.splash.security.model.IntegrityException

class SplashIntegrityChecker(

    private val splashRepository: AppSessionManager
) {
    @Throws(IntegrityException::class)
    fun verifyIntegrity() {
        splashRepository.verifyIntegrity()
    }
}
