/*
 * Key and value string pair, visible only within this file.
 */
package unnamed

private class KeyValue(val key: String, val value: String)
