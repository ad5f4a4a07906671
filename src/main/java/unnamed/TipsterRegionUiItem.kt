/*
 * Holds an immutable string key and value pair with value-based equality.
 */
package unnamed

data class TipsterRegionUiItem(val key: String, val value: String)
