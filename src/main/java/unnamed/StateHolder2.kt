/*
 * Pairs a value source, holding a current value and updates, with a policy.
 */
package unnamed

interface StateHolder2<T> : ValueProvider2<T> {
    val source: Source2<T>
    val flow: ValuePolicy<T>

    interface Source2<T> {
        val value: T
        val updates: UpdateMap<UpdateEntry>
    }
}
