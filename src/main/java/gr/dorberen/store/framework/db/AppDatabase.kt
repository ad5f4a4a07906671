/*
 * Provides one shared Room database per process, whose abstract getters hand out eight DAOs. The
 * first getDatabase call builds it under a lock, and every later call reuses that instance.
 */
package gr.dorberen.store.framework.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.BetDao
import unnamed.BetStorage
import unnamed.InStoreMissionDao
import unnamed.PendingRequestDao2
import unnamed.PowerspinBetDao
import unnamed.SavedBetsDao
import unnamed.SavedEurojackpotBetDao
import unnamed.ScannedTicketDao

abstract class AppDatabase: RoomDatabase() {
    abstract fun getBetDao() : BetDao

    abstract fun getPendingRequestDao(): PendingRequestDao2

    abstract fun getMissionDao() : InStoreMissionDao

    abstract fun getSavedBetDao(): SavedBetsDao

    abstract fun getTicketDao(): ScannedTicketDao

    abstract fun getSavedPowerspinBetDao(): PowerspinBetDao

    abstract fun getSavedFireblazeBetDao(): BetStorage

    abstract fun getSavedEurojackpotBetDao(): SavedEurojackpotBetDao

    companion object {

        /**
         * This is volatile so that a thread which skips the lock still sees an instance another
         * thread has already published.
         */
        @Volatile private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {

            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock matters when two threads both saw null:
                // the thread entering second reuses the first one's database instead of building
                // another.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    "opap-store"
                ).build()
                INSTANCE = instance
                // return instance
                instance
            }
        }
    }
}
