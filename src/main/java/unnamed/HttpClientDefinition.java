package unnamed;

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
    public static final HttpClientDefinition instance = new HttpClientDefinition();

    public HttpClientDefinition() {
        // The 2 matches the two arguments that invoke receives.
        super(2);
    }

    @Override
    public Object invoke(Object scopeArg, Object paramsArg) {
        // Other argument types fail here with ClassCastException.
        Scope scope = (Scope) scopeArg;
        ParametersHolder it = (ParametersHolder) paramsArg;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each dependency is resolved from the scope and added in this fixed order. The three
        // durations are five, five and ten seconds.
        return new ol3.a().a((SU1) scope.get(Reflection.getOrCreateKotlinClass(UserAgentInterceptor.class), null, null)).a((SU1) scope.get(Reflection.getOrCreateKotlinClass(LocaleInterceptor.class), null, null)).a((SU1) scope.get(Reflection.getOrCreateKotlinClass(AuthInterceptor.class), null, null)).a((SU1) scope.get(Reflection.getOrCreateKotlinClass(IdentifiersInterceptor.class), null, null)).a((SU1) scope.get(Reflection.getOrCreateKotlinClass(DeviceInfoInterceptor.class), null, null)).a((SU1) scope.get(Reflection.getOrCreateKotlinClass(eK1.class), null, null)).f(5L, TimeUnit.SECONDS).O(5L, TimeUnit.SECONDS).Q(10L, TimeUnit.SECONDS).e((OO) scope.get(Reflection.getOrCreateKotlinClass(OO.class), null, null)).d();
    }
}
