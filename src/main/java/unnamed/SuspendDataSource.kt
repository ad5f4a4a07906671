/*
 * A source that loads from the given DestinationSource in a suspending call.
 */
package unnamed

internal interface SuspendDataSource {
    suspend fun load(dataProvider: DestinationSource)
}
