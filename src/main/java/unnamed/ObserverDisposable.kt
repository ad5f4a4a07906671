/*
 * Removes the observer from its LiveData on dispose, undoing the observe call made inside a
 * DisposableEffect.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ObserverDisposable<T>(
    private val liveData: LiveData<T>,
    private val observer: Observer<in T>,
) : DisposableEffectResult {
    override fun dispose() {
        liveData.removeObserver(observer)
    }
}
