/*
 * Creates a TokenAuthenticator by passing four dependencies to the provideAuthenticator method of
 * the NetworkModule5 instance and returning that result through YQ3.d.
 */
package unnamed;

public final class ProviderFactory implements Ea1<TokenAuthenticator> {

  public static TokenAuthenticator provideAuthenticator(NetworkModule5 instance,
      TokenApi tokenApi, LoginStorage loginStorage,
      RefreshTokenConfiguration configuration, UserAccountProvider userAccountProvider) {
    return YQ3.d(instance.provideAuthenticator(tokenApi, loginStorage, configuration, userAccountProvider));
  }
}
