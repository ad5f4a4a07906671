/*
 * Delegates to the wrapped producer on every call, without caching the owner it returns.
 */
package gr.dorberen.store.ui.lobby

import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProvider(
    private val storeProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStoreOwner> {
    public override fun invoke(): ViewModelStoreOwner = storeProducer.invoke()
}
