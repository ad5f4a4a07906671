/*
 * Abstract Key subtype exposing a primary KeyTemplate and a SecondaryConfig.
 */
package unnamed;

public abstract class TransportComponents extends Key {
   public abstract KeyTemplate getPrimary();

   public abstract SecondaryConfig getSecondary();
}
