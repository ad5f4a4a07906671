/*
 * Static provider that builds the login configuration from NetworkConfigProvider and passes it
 * through Result2.checkProvided.
 */
package unnamed;

public final class SessionProviderFactory implements BindingFactory<RefreshTokenAuthentication> {
  public static RefreshTokenAuthentication provideSession(NetworkConfigProvider networkConfigProvider) {
    return Result2.checkProvided(networkConfigProvider.createLoginConfig());
  }
}
