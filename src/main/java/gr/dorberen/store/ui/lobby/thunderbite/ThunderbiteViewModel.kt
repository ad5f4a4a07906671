/*
 * Loads the saved player id, encrypts and percent-escapes it, and exposes it to the fragment
 * together with navigation events. Each stream pairs a private mutable holder with a public
 * read-only LiveData view. Within this class, only initThunderbite writes to any of them, posting
 * the prepared id from a launched coroutine.
 */
package gr.dorberen.store.ui.lobby.thunderbite

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.BaseViewModel
import unnamed.GetSavedPlayerIdUseCase
import androidx.navigation.NavOptions
import unnamed.SingleLiveEvent
import unnamed.TrackedLiveData
import unnamed.encrypt

@HiltViewModel
class ThunderbiteViewModel @Inject constructor(private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase) :
    BaseViewModel() {

    private val navigationTripleEvents = TrackedLiveData<Triple<Int, Bundle?, NavOptions?>>()
    val navigationTriple: LiveData<Triple<Int, Bundle?, NavOptions?>> = navigationTripleEvents

    private val navigateEvents = TrackedLiveData<NavDirections>()
    private val navigate: LiveData<NavDirections> = navigateEvents

    /**
     * dialogEvents backs navigateUnit, which the fragment treats as a request to go back.
     */
    private val dialogEvents = SingleLiveEvent<Unit>()
    val navigateUnit: LiveData<Unit> = dialogEvents

    private val dialogPairEvents = TrackedLiveData<Pair<Int, Bundle?>>()
    val dialogPair: LiveData<Pair<Int, Bundle?>> = dialogPairEvents

    private val playerIdEvents = SingleLiveEvent<String?>()
    val playerId: LiveData<String?> = playerIdEvents

    fun initThunderbite() {
        launch {
            // orEmpty turns a null result into an empty string, so encrypt always receives a
            // non-null value. The replace chain percent-escapes four characters in the encrypted
            // text; for example, a result ending in "a+b/=" becomes "a%2Bb%2F%3D". Each escape
            // inserts only "%", digits and letters, so later replacements never alter earlier
            // output. postValue can be called off the main thread and hands the result to
            // observers.
            val playerId = getSavedPlayerIdUseCase.fetchAll().orEmpty()
            // Encrypt the player id with the public key and escape it for use in a URL
            playerIdEvents.postValue(
                encrypt(
                    playerId,
                    "RSA/ECB/OAEPwithSHA-256andMGF1Padding",
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDA1D00HVX0sF5MBaPXGRfcJjpCHoG132WIZKsjaT2DwkICTLepPWn8Cnm8ah9L2gZYoyHuBzRGTJ3fqvoKVFqPI+2dQP8pnTY5bo3G7qM3epQZMsPOuJe8yrYLw/2RCfw/ICxa4aO3QzGEupOyPic0lZrH9Zh1CImzVzh4N63E5QIDAQAB"
                )
                    .replace("/", "%2F")
                    .replace("+", "%2B")
                    .replace("-", "%2D")
                    .replace("=", "%3D")
            )
        }
    }

    companion object
}
