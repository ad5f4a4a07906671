/*
 * Declares an empty, package-private abstract class that can be used only as a base type.
 */
package unnamed;

abstract class AbstractStub {
}
