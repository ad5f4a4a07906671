/*
 * Builds the shared OkHttpClient for a Koin single definition: invoke takes the resolving Scope
 * and its parameters, pulls each interceptor and the HTTP Cache from that scope, and assembles the
 * client. The interceptors are added as application interceptors in a fixed order. Each request
 * passes user agent, locale, auth, identifiers and device info handling before reaching the
 * logging interceptor, which therefore logs the request as the others shaped it. Timeouts are 5
 * seconds to connect and read and 10 seconds to write.
 */
package unnamed;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

import com.valnevik.sdk.core.data.network.interceptor.AuthInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.DeviceInfoInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.IdentifiersInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.LocaleInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.UserAgentInterceptor;

import java.util.concurrent.TimeUnit;

public final class HttpClientDefinition extends Lambda implements Function2 {
    /**
     * Holds no state, so one shared instance serves as the definition function.
     */
    public static final HttpClientDefinition instance = new HttpClientDefinition();

    public HttpClientDefinition() {
        // The 2 is the function's arity, matching the two arguments of invoke.
        super(2);
    }

    @Override
    public Object invoke(Object scopeArg, Object paramsArg) {
        // The casts throw ClassCastException if anything other than a Scope and a ParametersHolder
        // is passed in.
        Scope scope = (Scope) scopeArg;
        ParametersHolder it = (ParametersHolder) paramsArg;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each scope.get with null qualifier and null parameters resolves the default binding for
        // that class and throws if none is registered; reordering the addInterceptor calls changes
        // what the logger and later interceptors see.
        return new OkHttpClient.Builder().addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(UserAgentInterceptor.class), null, null)).addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(LocaleInterceptor.class), null, null)).addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(AuthInterceptor.class), null, null)).addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(IdentifiersInterceptor.class), null, null)).addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(DeviceInfoInterceptor.class), null, null)).addInterceptor((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, null)).connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS).cache((Cache) scope.get(Reflection.getOrCreateKotlinClass(Cache.class), null, null)).build();
    }
}
