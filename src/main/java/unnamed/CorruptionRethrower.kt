/*
 * A DataStore corruption handler that recovers nothing: it rethrows the CorruptionException
 * unchanged.
 */
package unnamed

import androidx.datastore.core.CorruptionException

class CorruptionRethrower<T>() : CorruptionHandler<T> {
  override suspend fun handleCorruption(ex: CorruptionException): T {
    throw ex
  }
}
