/*
 * Receives a list of stores, logs how many arrived and passes the list on to the stored callback.
 * The argument must be non-null, and the provider is read only by calling getClass on it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.valnevik.sdk.StoresCallback;
import com.valnevik.sdk.common.Logger;

import java.util.List;

public final class StoresReceivedHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final StoreManager storesProvider;
    public final StoresCallback callback;

    public StoresReceivedHandler(final StoreManager storesProvider, final StoresCallback callback) {
        super(1);
        this.storesProvider = storesProvider;
        this.callback = callback;
    }

    @Override
    public Object invoke(final Object o) {
        final List stores = (List)o;
        Intrinsics.checkNotNullParameter(stores, "it");
        final StoreManager provider = this.storesProvider;
        final StoresCallback storesCallback = this.callback;
        // Calling getClass dereferences the provider, so a null provider throws here, before
        // anything is logged or delivered.
        provider.getClass();
        Logger.Delegates.d("Stores available " + stores.size());
        // The callback receives the list object it was given, not a copy made here.
        storesCallback.onStoresReceived(stores);
        return kotlin.Unit.INSTANCE;
    }
}
