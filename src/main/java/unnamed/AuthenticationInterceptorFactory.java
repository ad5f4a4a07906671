/*
 * Provides an AuthenticationInterceptor by delegating to the network module's provider method and
 * null-checking what it returns.
 */
package unnamed;

public final class AuthenticationInterceptorFactory implements Factory<AuthenticationInterceptor> {
  public static AuthenticationInterceptor provideAuthenticationInterceptor(NetworkModule5 networkModule,
      LoginStorage loginStorage, TokenApi tokenApi, RefreshTokenConfiguration refreshTokenConfiguration,
      UserAccountProvider userAccountProvider, Provider3 mixpanelTrackerProvider) {
    return Result2.checkNotNull(networkModule.provideAuthenticationInterceptor(loginStorage, tokenApi, refreshTokenConfiguration, userAccountProvider, mixpanelTrackerProvider));
  }

  @Override
  public AuthenticationInterceptor get() {
    // Instances cannot supply an interceptor through get(); only the static provider method builds
    // one.
    throw new UnsupportedOperationException();
  }
}
