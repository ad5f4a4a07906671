/*
 * Keeps one lazily created, process-wide holder for the last kino, kino sidebets, powerspin and
 * fireblaze statistics responses. Callers read and assign the four fields directly, and each field
 * stays null until it is set.
 */
package unnamed

import gr.dorberen.store.data.statistics.model.RemoteFireblazeStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoSidebetsStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinStatisticsResponse

class StatisticsCache {

    companion object {
        /**
         * Static instance variable
         */
        @Volatile
        private var instance: StatisticsCache? = null

        /**
         * Static access method to the class as instance
         */
        fun getInstance(): StatisticsCache {
            // This fast path returns an existing instance without locking, and @Volatile makes a
            // published instance visible to other threads.
            instance?.let {
                return it
            }

            synchronized(this) {
                // Checking again under the lock lets only one of two racing threads create the
                // instance.
                instance?.let { return it }
                val created = StatisticsCache()
                instance = created
                return created
            }
        }
    }

    var kinoSidebetsStatistics: RemoteKinoSidebetsStatisticsResponse? = null
    var kinoStatistics: RemoteKinoStatisticsResponse? = null
    var powerspinStatistics: RemotePowerspinStatisticsResponse? = null
    var fireblazeStatistics: RemoteFireblazeStatisticsResponse? = null

}
