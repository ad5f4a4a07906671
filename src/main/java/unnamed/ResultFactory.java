/*
 * Static factory that passes its five arguments, in order, to
 * NetworkModule3.instance.createSessionClient and returns the result after Result2.checkNotNull.
 */
package unnamed;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ResultFactory implements Ea1<ResultValue> {
    public static ResultValue create(
            HttpLoggingInterceptor httpLoggingInterceptor,
            CsrfInterceptor csrfInterceptor,
            SessionExpiryInterceptor sessionExpiryInterceptor,
            ow3 persistentCookieStore,
            kj0 connectionSpec) {
        return Result2.checkNotNull(NetworkModule3.instance.createSessionClient(
                httpLoggingInterceptor,
                csrfInterceptor,
                sessionExpiryInterceptor,
                persistentCookieStore,
                connectionSpec));
    }
}
