/*
 * Static provide calls instance.provideTicketRepository with the data source and dispatchers and
 * returns the result through YQ3.d.
 */
package unnamed;

public final class ServiceFactory implements Ea1<ImgFeedRepository> {

  public static ImgFeedRepository provide(RepositoryModule instance,
      ImgFeedDataSource imgFeedDataSource, CoroutineDispatchers coroutineDispatchers) {
    return YQ3.d(instance.provideTicketRepository(imgFeedDataSource, coroutineDispatchers));
  }
}
