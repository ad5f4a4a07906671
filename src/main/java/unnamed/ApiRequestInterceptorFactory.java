/*
 * Koin definition lambda that builds an ApiRequestInterceptor. When invoked with the resolving
 * Scope, it resolves an AuthTokenRepository from that scope and passes it to the constructor; the
 * second argument is ignored.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;

import com.valnevik.sdk.core.data.network.interceptor.ApiRequestInterceptor;

public final class ApiRequestInterceptorFactory extends Lambda implements Function2 {
    public static final ApiRequestInterceptorFactory INSTANCE = new ApiRequestInterceptorFactory();

    public ApiRequestInterceptorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object it) {
        Scope receiver = (Scope) scopeObject;
        // A null qualifier and null parameters resolve the unqualified AuthTokenRepository
        // binding.
        return new ApiRequestInterceptor((AuthTokenRepository) receiver.get(Reflection.getOrCreateKotlinClass(AuthTokenRepository.class), null, null));
    }
}
