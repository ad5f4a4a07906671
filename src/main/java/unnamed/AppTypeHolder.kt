/*
 * Exposes a composition local for the brand flavor; reading it without a provider yields the
 * flavor from defaultAppType.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf

private val SPORTSBOOK = BrandFlavor.Sportsbook
private val OPAP_STORE = BrandFlavor.OpapStore

private fun defaultAppType() = OPAP_STORE

object AppTypeHolder {
    val currentAppType = compositionLocalOf { defaultAppType() }

    fun localAppType() = currentAppType
}
