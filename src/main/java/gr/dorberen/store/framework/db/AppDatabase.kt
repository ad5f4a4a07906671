package gr.dorberen.store.framework.db

import android.content.Context
import unnamed.BetDao
import unnamed.BetStorage
import unnamed.InStoreMissionDao
import unnamed.PendingRequestDao2
import unnamed.PowerspinBetDao
import unnamed.SavedBetsDao
import unnamed.SavedEurojackpotBetDao
import unnamed.ScannedTicketDao
import unnamed.ki4
import unnamed.ti4

abstract class AppDatabase: ti4() {
    abstract fun getBetDao() : BetDao

    abstract fun getPendingRequestDao(): InStoreMissionDao

    abstract fun getMissionDao() : PendingRequestDao2

    abstract fun getSavedBetDao(): SavedBetsDao

    abstract fun getTicketDao(): SavedEurojackpotBetDao

    abstract fun getSavedPowerspinBetDao(): PowerspinBetDao

    abstract fun getSavedFireblazeBetDao(): BetStorage

    abstract fun getSavedEurojackpotBetDao(): ScannedTicketDao

    companion object {

        @Volatile private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {

            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock, so two threads that both saw null build only one
                // instance.
                val instance = INSTANCE ?: ki4.a(
                    context,
                    AppDatabase::class.java,
                    "opap-store"
                ).d()
                // Stored before returning, so later calls take the unlocked path.
                INSTANCE = instance
                // return instance
                instance
            }
        }
    }
}
