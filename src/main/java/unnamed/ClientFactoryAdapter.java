/*
 * Adapts a TransportFactory.Creator to ClientFactory; createClient ignores its id argument and
 * returns whatever create() yields.
 */
package unnamed;

public final class ClientFactoryAdapter implements ClientFactory {
   private final TransportFactory.Creator factory;

   public ClientFactoryAdapter(TransportFactory.Creator factory) {
      this.factory = factory;
   }

   @Override
   public TransportFactory createClient(int id) {
      return this.factory.create();
   }
}
