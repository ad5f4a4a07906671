/*
 * Static provider that obtains the OpenIdService from AppModule and returns it after passing it
 * through YQ3.d.
 */
package unnamed;

public final class OpenIdServiceProvider implements Ea1<OpenIdService> {

    public static OpenIdService provideOpenIdService(AppModule module, OpenIdRepository openIdRepository) {
        return YQ3.d(module.provideOpenIdService(openIdRepository));
    }
}
