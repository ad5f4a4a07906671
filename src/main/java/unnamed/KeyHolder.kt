/*
 * Abstract base that keeps the constructor's key as a read-only property.
 */
package unnamed

abstract class KeyHolder(key: Any) {

    val key: Any = key

}
