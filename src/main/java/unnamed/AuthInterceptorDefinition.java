package unnamed;

import com.valnevik.sdk.core.data.network.interceptor.AuthInterceptor;

public final class AuthInterceptorDefinition extends u82 implements uv1 {
  public static final AuthInterceptorDefinition INSTANCE = new AuthInterceptorDefinition();

  public AuthInterceptorDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object scope, Object params) {
    Wr4 single = (Wr4) scope;
    Rw3 it = (Rw3) params;
    YV1.j(single, "$this$single");
    YV1.j(it, "it");
    // Each call builds an AuthInterceptor around the TokenRepository resolved from the scope.
    return new AuthInterceptor((TokenRepository) single.c(na4.b(TokenRepository.class), null, null));
  }
}
