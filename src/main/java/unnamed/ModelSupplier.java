/*
 * Single-method contract whose implementations hand back a Model on request.
 */
package unnamed;

public interface ModelSupplier {
    Model provideModel();
}
