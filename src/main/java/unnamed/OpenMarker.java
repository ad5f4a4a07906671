/*
 * Declares an empty, non-final public class that other classes may extend.
 */
package unnamed;

public class OpenMarker {
}
