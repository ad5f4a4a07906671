/*
 * Implements zq6 with a constructor that accepts a Zs6 and keeps nothing from it.
 */
package unnamed;

final class NoopCompatFactory implements zq6 {
   NoopCompatFactory(Zs6 source) {
   }
}
