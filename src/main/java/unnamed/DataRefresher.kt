/*
 * Runs a repository refresh and logs any Exception it throws instead of passing it on.
 */
package unnamed

import timber.log.Timber

class DataRefresher(private val repository: ConnectionRepository) {

   fun refresh() {
      try {
         this.repository.refresh()
      } catch (e: Exception) {
         Timber.tag(DataRefresher::class.simpleName.toString())
            .e(e)
      }
   }
}
