package unnamed;

import com.valnevik.sdk.core.data.network.interceptor.ApiRequestInterceptor;

public final class ApiRequestInterceptorFactory extends u82 implements uv1 {
    public static final ApiRequestInterceptorFactory INSTANCE = new ApiRequestInterceptorFactory();

    public ApiRequestInterceptorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object $this$single, Object it) {
        Wr4 receiver = (Wr4) $this$single;
        // A new interceptor is built on every invocation, around the repository looked up by
        // class.
        return new ApiRequestInterceptor((AuthTokenRepository) receiver.c(na4.b(AuthTokenRepository.class), null, null));
    }
}
