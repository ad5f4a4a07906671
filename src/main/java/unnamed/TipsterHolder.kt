/*
 * Keeps a RemoteDataSource in a private property and has no body.
 */
package unnamed

class TipsterHolder(private val tipsterRepository: RemoteDataSource)
