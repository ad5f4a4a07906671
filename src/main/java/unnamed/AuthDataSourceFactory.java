/*
 * A two-argument injection factory: invoke casts its arguments to a DependencyScope and
 * InjectionParameters, resolves AuthApi from the scope and returns a new AuthNetworkDataSource
 * wrapping it.
 */
package unnamed;

import com.valnevik.sdk.core.data.network.AuthApi;
import com.valnevik.sdk.core.data.network.AuthNetworkDataSource;

public final class AuthDataSourceFactory extends Lambda implements Function2 {
  public static final AuthDataSourceFactory INSTANCE = new AuthDataSourceFactory();

  public AuthDataSourceFactory() {
    super(2);
  }

  @Override
  public Object invoke(Object scope, Object parameters) {
    DependencyScope $this$single = (DependencyScope) scope;
    InjectionParameters it = (InjectionParameters) parameters;
    Intrinsics.j(
        $this$single,
    "$this$single");
    Intrinsics.j(it, "it");
    // AuthApi is looked up by its class key with both extra arguments null, and each invoke builds
    // a fresh data source.
    return new AuthNetworkDataSource(
        (AuthApi) $this$single.resolve(Reflection.b(AuthApi.class), null, null));
  }
}
