package unnamed;

import com.valnevik.sdk.core.data.network.interceptor.AuthInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.DeviceInfoInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.IdentifiersInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.LocaleInterceptor;
import com.valnevik.sdk.core.data.network.interceptor.UserAgentInterceptor;

import java.util.concurrent.TimeUnit;

public final class HttpClientDefinition extends u82 implements uv1 {
    public static final HttpClientDefinition instance = new HttpClientDefinition();

    public HttpClientDefinition() {
        // The 2 matches the two arguments that invoke receives.
        super(2);
    }

    @Override
    public Object invoke(Object scopeArg, Object paramsArg) {
        // Other argument types fail here with ClassCastException.
        Wr4 scope = (Wr4) scopeArg;
        Rw3 it = (Rw3) paramsArg;
        YV1.j(scope, "$this$single");
        YV1.j(it, "it");
        // Each dependency is resolved from the scope and added in this fixed order. The three
        // durations are five, five and ten seconds.
        return new ol3.a().a((SU1) scope.c(na4.b(UserAgentInterceptor.class), null, null)).a((SU1) scope.c(na4.b(LocaleInterceptor.class), null, null)).a((SU1) scope.c(na4.b(AuthInterceptor.class), null, null)).a((SU1) scope.c(na4.b(IdentifiersInterceptor.class), null, null)).a((SU1) scope.c(na4.b(DeviceInfoInterceptor.class), null, null)).a((SU1) scope.c(na4.b(eK1.class), null, null)).f(5L, TimeUnit.SECONDS).O(5L, TimeUnit.SECONDS).Q(10L, TimeUnit.SECONDS).e((OO) scope.c(na4.b(OO.class), null, null)).d();
    }
}
