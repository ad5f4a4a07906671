/*
 * Asks the module for a repository built on the service and returns it, after passing it through
 * YQ3.d, as the data source.
 */
package unnamed;

public final class ProviderFactory3 implements Ea1<ImgFeedDataSource> {
   public static ImgFeedDataSource provide(ServiceModule serviceModule, ImgFeedService imgFeedService) {
      return YQ3.d(serviceModule.provideImgFeedRepository(imgFeedService));
   }
}
