/*
 * Koin definition function that, on each invoke, checks both arguments for null, resolves a
 * TokenRepository from the given scope and wraps it in a new AuthInterceptor. The parameters
 * holder is otherwise unused, and INSTANCE gives one stateless shared instance.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import com.valnevik.sdk.core.data.network.interceptor.AuthInterceptor;

public final class AuthInterceptorDefinition extends Lambda implements Function2 {
  public static final AuthInterceptorDefinition INSTANCE = new AuthInterceptorDefinition();

  public AuthInterceptorDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object scope, Object params) {
    Scope single = (Scope) scope;
    ParametersHolder it = (ParametersHolder) params;
    Intrinsics.checkNotNullParameter(single, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // Each call builds a fresh interceptor around whatever TokenRepository the scope returns.
    return new AuthInterceptor((TokenRepository) single.get(Reflection.getOrCreateKotlinClass(TokenRepository.class), null, null));
  }
}
