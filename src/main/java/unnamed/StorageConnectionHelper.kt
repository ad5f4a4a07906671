/*
 * Reads one value from a ResultFlowSource inside its read scope.
 */
package unnamed

suspend fun <T> ResultFlowSource<T>.readData(): T = withReadScope { readValue() }
