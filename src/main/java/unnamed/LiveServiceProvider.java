/*
 * Static provide asks instance.provideLiveServSessionClient for a client built from the
 * configuration, loyalty interface and logging interceptor, then returns it through YQ3.d as a
 * LiveServiceSocket.
 */
package unnamed;
import okhttp3.logging.HttpLoggingInterceptor;

import gr.dorberen.live_serv.network.config.LiveServConfiguration;

public final class LiveServiceProvider implements Ea1<LiveServiceSocket> {

  public static LiveServiceSocket provide(NetworkModule5 instance,
      LiveServConfiguration liveServConfiguration, LoyaltyMarkerInterface loyaltyInterface,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    return YQ3.d(instance.provideLiveServSessionClient(liveServConfiguration, loyaltyInterface, httpLoggingInterceptor));
  }
}
