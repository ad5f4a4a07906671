/*
 * Singleton two-argument factory that builds a GetStoresFeature. It resolves each of its three
 * dependencies from the given DependencyScope by Kotlin class, with a null qualifier and null
 * parameters. The second argument of invoke is ignored. scopeArg must be a DependencyScope or the
 * cast throws.
 */
package unnamed;

import com.valnevik.sdk.core.feature.stores.GetStoresFeature;
import com.valnevik.sdk.core.state.GlobalStateManager;

public final class GetStoresFeatureFactory extends Lambda implements BinaryFunction {
    public static final GetStoresFeatureFactory INSTANCE = new GetStoresFeatureFactory();

    public GetStoresFeatureFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeArg, Object parameters) {
        DependencyScope scope = (DependencyScope) scopeArg;
        return new GetStoresFeature((StoresDataSource) scope.get(Reflection.getOrCreateKotlinClass(StoresDataSource.class), null, null), (GlobalStateManager) scope.get(Reflection.getOrCreateKotlinClass(GlobalStateManager.class), null, null), (CoroutineScope2) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope2.class), null, null));
    }
}
