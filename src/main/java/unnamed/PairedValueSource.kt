/*
 * Joins a three-type property and a value source; the callback receives all three values.
 */
package unnamed

interface PairedValueSource<D, E, V> : Property22<D, E, V>, ValueSource<V> {
    interface PairedValueCallback<D, E, V> : ValueSource.ValueCallback<V>, Function3<D, E, V, Unit>
}
