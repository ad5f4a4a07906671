/*
 * Supplies the concrete Room database behind AppDatabase: it declares schema version 7, creates,
 * drops, validates and clears eight tables, and serves one lazily built DAO per getter. When Room
 * opens the file it uses createOpenDelegate: createAllTables runs on a fresh file, the six listed
 * migrations run on older ones, onValidateSchema compares each live table with a hand-built
 * TableInfo, and onOpen starts the invalidation tracker. The same eight table names appear in the
 * create, drop, validate, tracker and clear lists. All of these lists must stay in step when a
 * table is added or renamed.
 */
package gr.dorberen.store.framework.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import unnamed.BetDao
import unnamed.BetDao2
import unnamed.BetStorage
import unnamed.EurojackpotBetsMigration
import unnamed.InStoreMissionDao
import unnamed.InStoreMissionDao_Impl
import unnamed.MissionsInstoreMigration
import unnamed.Migration3To4
import unnamed.PendingRequestDao2
import unnamed.PendingRequestDaoImpl
import unnamed.PendingRequestsMigration
import unnamed.PowerspinBetDao
import unnamed.SavedBetDaoImpl
import unnamed.SavedBetsDao
import unnamed.SavedEurojackpotBetDao
import unnamed.SavedEurojackpotBetDaoImpl
import unnamed.SavedFireblazeBetDaoImpl
import unnamed.SavedPowerspinBetDaoImpl
import unnamed.SavedPowerspinBetsMigration2To3
import unnamed.ScannedTicketDao
import unnamed.ScannedTicketDaoImpl
import unnamed.ScannedTicketsMigration

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
    // DAO implementations, created on first use
    private val betDao: Lazy<BetDao> = lazy {
        BetDao2(this)
    }
    private val savedBetDao: Lazy<SavedBetsDao> = lazy {
        SavedBetDaoImpl(this)
    }
    private val savedFireblazeBetDao: Lazy<BetStorage> = lazy {
        SavedFireblazeBetDaoImpl(this)
    }
    private val savedPowerspinBetDao: Lazy<PowerspinBetDao> = lazy {
        SavedPowerspinBetDaoImpl(this)
    }
    private val ticketDao: Lazy<ScannedTicketDao> = lazy {
        ScannedTicketDaoImpl(this)
    }
    private val savedEurojackpotBetDao: Lazy<SavedEurojackpotBetDao> = lazy {
        SavedEurojackpotBetDaoImpl(this)
    }
    private val pendingRequestDao: Lazy<PendingRequestDao2> = lazy {
        PendingRequestDaoImpl(this)
    }
    private val missionDao: Lazy<InStoreMissionDao> = lazy {
        InStoreMissionDao_Impl(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Room compares version 7 with the version stored in the file to decide between creating
        // and migrating. The first hash string is also written into room_master_table by
        // createAllTables, so the two copies must change together.
        return object : RoomOpenDelegate(7, "4481586128b781ecce6dff89d6c96a76", "e26bd588d8cf37f28dd645c0c1e43a72") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Every statement uses IF NOT EXISTS, so running it again skips tables that
                // already exist. The column types and NOT NULL flags here must match the TableInfo
                // maps in onValidateSchema, or validation reports a mismatch for that table.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `bets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT, `date` INTEGER, `first_draw_number` INTEGER, `last_draw_number` INTEGER, `barcode` TEXT, `bet` TEXT, `bet_status` TEXT, `is_favorite` INTEGER)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_bets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT, `bet` TEXT, `date` INTEGER)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_powerspin_bets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT, `bet` TEXT, `date` INTEGER)")
                // Unlike the bet tables, scanned_tickets makes barcode, cost and date NOT NULL,
                // and its validation map repeats this with notNull true.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `scanned_tickets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `barcode` TEXT NOT NULL, `game` TEXT, `cost` REAL NOT NULL, `date` INTEGER NOT NULL, `status` TEXT)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_eurojackpot_bets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT, `bet` TEXT, `date` INTEGER)")
                // Apart from id, mission_id is the only NOT NULL column in missions_instore; both
                // dates and type may be null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `missions_instore` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mission_id` TEXT NOT NULL, `end_date` INTEGER, `today_date` INTEGER, `type` TEXT)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_fireblaze_bets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` TEXT, `bet` TEXT, `date` INTEGER)")
                // Every column of pending_requests is NOT NULL, including created_at and
                // retry_count, and none has a DEFAULT.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `path` TEXT NOT NULL, `body` TEXT NOT NULL, `method` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL)")
                // room_master_table holds a single row keyed 42 that carries the identity hash.
                // INSERT OR REPLACE overwrites that row, so recreating the tables never leaves two
                // rows, and the stored hash always equals the one given to the delegate.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4481586128b781ecce6dff89d6c96a76')")
            }

            /**
             * Drops the eight entity tables in the same order they are created, but leaves
             * room_master_table in place. Room calls this when it discards existing data, then
             * rebuilds the tables through createAllTables.
             */
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `bets`")
                connection.execSQL("DROP TABLE IF EXISTS `saved_bets`")
                connection.execSQL("DROP TABLE IF EXISTS `saved_powerspin_bets`")
                connection.execSQL("DROP TABLE IF EXISTS `scanned_tickets`")
                connection.execSQL("DROP TABLE IF EXISTS `saved_eurojackpot_bets`")
                connection.execSQL("DROP TABLE IF EXISTS `missions_instore`")
                connection.execSQL("DROP TABLE IF EXISTS `saved_fireblaze_bets`")
                connection.execSQL("DROP TABLE IF EXISTS `pending_requests`")
            }

            /**
             * Nothing runs after a fresh database is created, so every table starts empty.
             */
            override fun onCreate(connection: SQLiteConnection) {
            }

            /**
             * Starts the invalidation tracker on the opened connection. Without this step,
             * observers of the tables listed in createInvalidationTracker would not learn of
             * writes.
             */
            override fun onOpen(connection: SQLiteConnection) {
                this@AppDatabase_Impl.internalInitInvalidationTracker(connection)
            }

            /**
             * No extra work runs once migrations finish.
             */
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            /**
             * Clears any FTS sync triggers from the connection before the migration steps run.
             */
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // compares the expected schema of each table with the one found in the database
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Columns are keyed by name in a map, so declaration order does not matter. Each
                // TableInfo.Column gets the name, the SQL type, a not-null flag, a primary-key
                // position and an expected default; here id alone has position 1 and none has a
                // default.
                val columnsBets =
                    mutableMapOf<String, TableInfo.Column>()
                columnsBets["id"] = TableInfo.Column(
                    "id",
                    "INTEGER",
                    true,
                    1,
                    null,
                    1
                )
                // gameId is nullable (false) and not part of the key (0), which matches the plain
                // TEXT column in the CREATE statement; every other bets column follows the same
                // pattern.
                columnsBets["gameId"] = TableInfo.Column(
                    "gameId",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsBets["date"] = TableInfo.Column(
                    "date",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                columnsBets["first_draw_number"] = TableInfo.Column(
                    "first_draw_number",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                columnsBets["last_draw_number"] = TableInfo.Column(
                    "last_draw_number",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                columnsBets["barcode"] = TableInfo.Column(
                    "barcode",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsBets["bet"] = TableInfo.Column(
                    "bet",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsBets["bet_status"] = TableInfo.Column(
                    "bet_status",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsBets["is_favorite"] = TableInfo.Column(
                    "is_favorite",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                // bets declares no foreign keys and no indices, so the expected table has none of
                // either.
                val foreignKeysBets = mutableSetOf<TableInfo.ForeignKey>()
                val indicesBets = mutableSetOf<TableInfo.Index>()
                val infoBets =
                    TableInfo(
                        "bets",
                        columnsBets,
                        foreignKeysBets,
                        indicesBets
                    )
                // TableInfo.read inspects the live table through this connection. Equality then
                // covers its columns, foreign keys and indices together.
                val existingBets = TableInfo.read(connection, "bets")
                // The first mismatch returns at once, so later tables are not checked. The message
                // names the table and its entity class and prints the expected and found
                // structures side by side for diagnosis.
                if (infoBets != existingBets) return RoomOpenDelegate.ValidationResult(
                    false,
                    "bets(gr.dorberen.store.framework.db.entity.bet.BetEntity).\n Expected:\n$infoBets\n Found:\n$existingBets"
                )

                // saved_bets has the same four-column shape (id, gameId, bet, date) as the
                // Powerspin, Eurojackpot and Fireblaze tables. Each table still has its own CREATE
                // statement and its own block here, so a column change to one table must be made
                // in both places for that table alone.
                val columnsSavedBets =
                    mutableMapOf<String, TableInfo.Column>()
                columnsSavedBets["id"] = TableInfo.Column(
                    "id",
                    "INTEGER",
                    true,
                    1,
                    null,
                    1
                )
                columnsSavedBets["gameId"] = TableInfo.Column(
                    "gameId",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsSavedBets["bet"] = TableInfo.Column(
                    "bet",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsSavedBets["date"] = TableInfo.Column(
                    "date",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                val foreignKeysSavedBets = mutableSetOf<TableInfo.ForeignKey>()
                val indicesSavedBets = mutableSetOf<TableInfo.Index>()
                val infoSavedBets =
                    TableInfo(
                        "saved_bets",
                        columnsSavedBets,
                        foreignKeysSavedBets,
                        indicesSavedBets
                    )
                val existingSavedBets = TableInfo.read(connection, "saved_bets")
                if (infoSavedBets != existingSavedBets) return RoomOpenDelegate.ValidationResult(
                    false,
                    "saved_bets(gr.dorberen.store.framework.db.entity.bet.SavedBetEntity).\n Expected:\n$infoSavedBets\n Found:\n$existingSavedBets"
                )

                // This is the same shape as saved_bets, checked against saved_powerspin_bets; a
                // mismatch stops validation before scanned_tickets is read.
                val columnsSavedPowerspinBets =
                    mutableMapOf<String, TableInfo.Column>()
                columnsSavedPowerspinBets["id"] = TableInfo.Column(
                    "id",
                    "INTEGER",
                    true,
                    1,
                    null,
                    1
                )
                columnsSavedPowerspinBets["gameId"] = TableInfo.Column(
                    "gameId",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsSavedPowerspinBets["bet"] = TableInfo.Column(
                    "bet",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsSavedPowerspinBets["date"] = TableInfo.Column(
                    "date",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                val foreignKeysSavedPowerspinBets = mutableSetOf<TableInfo.ForeignKey>()
                val indicesSavedPowerspinBets = mutableSetOf<TableInfo.Index>()
                val infoSavedPowerspinBets =
                    TableInfo(
                        "saved_powerspin_bets",
                        columnsSavedPowerspinBets,
                        foreignKeysSavedPowerspinBets,
                        indicesSavedPowerspinBets
                    )
                val existingSavedPowerspinBets = TableInfo.read(connection, "saved_powerspin_bets")
                if (infoSavedPowerspinBets != existingSavedPowerspinBets) return RoomOpenDelegate.ValidationResult(
                    false,
                    "saved_powerspin_bets(gr.dorberen.store.framework.db.entity.bet.SavedPowerspinBetEntity).\n Expected:\n$infoSavedPowerspinBets\n Found:\n$existingSavedPowerspinBets"
                )

                // For scanned_tickets, barcode, cost and date carry notNull true. For example, if
                // an older file had cost as plain REAL without NOT NULL, the found column would
                // read notNull false, the maps would differ, and this block would return invalid
                // unless a migration had rebuilt the table first.
                val columnsScannedTickets =
                    mutableMapOf<String, TableInfo.Column>()
                columnsScannedTickets["id"] = TableInfo.Column(
                    "id",
                    "INTEGER",
                    true,
                    1,
                    null,
                    1
                )
                columnsScannedTickets["barcode"] = TableInfo.Column(
                    "barcode",
                    "TEXT",
                    true,
                    0,
                    null,
                    1
                )
                columnsScannedTickets["game"] = TableInfo.Column(
                    "game",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                // cost is the only REAL column in the whole schema; every other column is INTEGER
                // or TEXT.
                columnsScannedTickets["cost"] = TableInfo.Column(
                    "cost",
                    "REAL",
                    true,
                    0,
                    null,
                    1
                )
                columnsScannedTickets["date"] = TableInfo.Column(
                    "date",
                    "INTEGER",
                    true,
                    0,
                    null,
                    1
                )
                columnsScannedTickets["status"] = TableInfo.Column(
                    "status",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                // scanned_tickets also declares no foreign keys or indices, so a barcode may
                // repeat across rows as far as this schema is concerned.
                val foreignKeysScannedTickets = mutableSetOf<TableInfo.ForeignKey>()
                val indicesScannedTickets = mutableSetOf<TableInfo.Index>()
                val infoScannedTickets =
                    TableInfo(
                        "scanned_tickets",
                        columnsScannedTickets,
                        foreignKeysScannedTickets,
                        indicesScannedTickets
                    )
                val existingScannedTickets = TableInfo.read(connection, "scanned_tickets")
                if (infoScannedTickets != existingScannedTickets) return RoomOpenDelegate.ValidationResult(
                    false,
                    "scanned_tickets(gr.dorberen.store.framework.db.entity.ticket.ScannedTicketEntity).\n Expected:\n$infoScannedTickets\n Found:\n$existingScannedTickets"
                )

                // This uses the four-column bet shape again, checked against
                // saved_eurojackpot_bets.
                val columnsSavedEurojackpotBets =
                    mutableMapOf<String, TableInfo.Column>()
                columnsSavedEurojackpotBets["id"] = TableInfo.Column(
                    "id",
                    "INTEGER",
                    true,
                    1,
                    null,
                    1
                )
                columnsSavedEurojackpotBets["gameId"] = TableInfo.Column(
                    "gameId",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsSavedEurojackpotBets["bet"] = TableInfo.Column(
                    "bet",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsSavedEurojackpotBets["date"] = TableInfo.Column(
                    "date",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                val foreignKeysSavedEurojackpotBets = mutableSetOf<TableInfo.ForeignKey>()
                val indicesSavedEurojackpotBets = mutableSetOf<TableInfo.Index>()
                val infoSavedEurojackpotBets =
                    TableInfo(
                        "saved_eurojackpot_bets",
                        columnsSavedEurojackpotBets,
                        foreignKeysSavedEurojackpotBets,
                        indicesSavedEurojackpotBets
                    )
                val existingSavedEurojackpotBets = TableInfo.read(connection, "saved_eurojackpot_bets")
                if (infoSavedEurojackpotBets != existingSavedEurojackpotBets) return RoomOpenDelegate.ValidationResult(
                    false,
                    "saved_eurojackpot_bets(gr.dorberen.store.framework.db.entity.bet.SavedEurojackpotBetEntity).\n Expected:\n$infoSavedEurojackpotBets\n Found:\n$existingSavedEurojackpotBets"
                )

                // missions_instore requires only id and mission_id. end_date and today_date are
                // nullable INTEGER columns and type is nullable TEXT, so rows may lack dates.
                val columnsMissionsInstore =
                    mutableMapOf<String, TableInfo.Column>()
                columnsMissionsInstore["id"] = TableInfo.Column(
                    "id",
                    "INTEGER",
                    true,
                    1,
                    null,
                    1
                )
                // mission_id is NOT NULL but not a key (position 0) and has no index, so nothing
                // here stops two rows from sharing one mission_id.
                columnsMissionsInstore["mission_id"] = TableInfo.Column(
                    "mission_id",
                    "TEXT",
                    true,
                    0,
                    null,
                    1
                )
                columnsMissionsInstore["end_date"] = TableInfo.Column(
                    "end_date",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                columnsMissionsInstore["today_date"] = TableInfo.Column(
                    "today_date",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                columnsMissionsInstore["type"] = TableInfo.Column(
                    "type",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                val foreignKeysMissionsInstore = mutableSetOf<TableInfo.ForeignKey>()
                val indicesMissionsInstore = mutableSetOf<TableInfo.Index>()
                val infoMissionsInstore =
                    TableInfo(
                        "missions_instore",
                        columnsMissionsInstore,
                        foreignKeysMissionsInstore,
                        indicesMissionsInstore
                    )
                val existingMissionsInstore = TableInfo.read(connection, "missions_instore")
                if (infoMissionsInstore != existingMissionsInstore) return RoomOpenDelegate.ValidationResult(
                    false,
                    "missions_instore(gr.dorberen.store.framework.db.entity.mission.InStoreMissionEntity).\n Expected:\n$infoMissionsInstore\n Found:\n$existingMissionsInstore"
                )

                // This is the same four-column bet shape, checked against saved_fireblaze_bets,
                // whose DAO is exposed as BetStorage.
                val columnsSavedFireblazeBets =
                    mutableMapOf<String, TableInfo.Column>()
                columnsSavedFireblazeBets["id"] = TableInfo.Column(
                    "id",
                    "INTEGER",
                    true,
                    1,
                    null,
                    1
                )
                columnsSavedFireblazeBets["gameId"] = TableInfo.Column(
                    "gameId",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsSavedFireblazeBets["bet"] = TableInfo.Column(
                    "bet",
                    "TEXT",
                    false,
                    0,
                    null,
                    1
                )
                columnsSavedFireblazeBets["date"] = TableInfo.Column(
                    "date",
                    "INTEGER",
                    false,
                    0,
                    null,
                    1
                )
                val foreignKeysSavedFireblazeBets = mutableSetOf<TableInfo.ForeignKey>()
                val indicesSavedFireblazeBets = mutableSetOf<TableInfo.Index>()
                val infoSavedFireblazeBets =
                    TableInfo(
                        "saved_fireblaze_bets",
                        columnsSavedFireblazeBets,
                        foreignKeysSavedFireblazeBets,
                        indicesSavedFireblazeBets
                    )
                val existingSavedFireblazeBets = TableInfo.read(connection, "saved_fireblaze_bets")
                if (infoSavedFireblazeBets != existingSavedFireblazeBets) return RoomOpenDelegate.ValidationResult(
                    false,
                    "saved_fireblaze_bets(gr.dorberen.store.framework.db.entity.bet.SavedFireblazeBetEntity).\n Expected:\n$infoSavedFireblazeBets\n Found:\n$existingSavedFireblazeBets"
                )

                // All seven pending_requests columns are required. id has primary-key position 1,
                // and domain, path, body, method, created_at and retry_count all have position 0
                // with notNull true.
                val columnsPendingRequests =
                    mutableMapOf<String, TableInfo.Column>()
                columnsPendingRequests["id"] = TableInfo.Column(
                    "id",
                    "INTEGER",
                    true,
                    1,
                    null,
                    1
                )
                columnsPendingRequests["domain"] = TableInfo.Column(
                    "domain",
                    "TEXT",
                    true,
                    0,
                    null,
                    1
                )
                columnsPendingRequests["path"] = TableInfo.Column(
                    "path",
                    "TEXT",
                    true,
                    0,
                    null,
                    1
                )
                columnsPendingRequests["body"] = TableInfo.Column(
                    "body",
                    "TEXT",
                    true,
                    0,
                    null,
                    1
                )
                columnsPendingRequests["method"] = TableInfo.Column(
                    "method",
                    "TEXT",
                    true,
                    0,
                    null,
                    1
                )
                columnsPendingRequests["created_at"] = TableInfo.Column(
                    "created_at",
                    "INTEGER",
                    true,
                    0,
                    null,
                    1
                )
                // retry_count is INTEGER NOT NULL with no expected default, matching the CREATE
                // statement, which gives it none.
                columnsPendingRequests["retry_count"] = TableInfo.Column(
                    "retry_count",
                    "INTEGER",
                    true,
                    0,
                    null,
                    1
                )
                val foreignKeysPendingRequests = mutableSetOf<TableInfo.ForeignKey>()
                val indicesPendingRequests = mutableSetOf<TableInfo.Index>()
                val infoPendingRequests =
                    TableInfo(
                        "pending_requests",
                        columnsPendingRequests,
                        foreignKeysPendingRequests,
                        indicesPendingRequests
                    )
                val existingPendingRequests = TableInfo.read(connection, "pending_requests")
                if (infoPendingRequests != existingPendingRequests) return RoomOpenDelegate.ValidationResult(
                    false,
                    "pending_requests(gr.dorberen.store.framework.db.entity.pendingrequest.PendingRequestEntity).\n Expected:\n$infoPendingRequests\n Found:\n$existingPendingRequests"
                )
                // This is reached only when all eight tables match, giving a valid result with no
                // message.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
    }

    /**
     * The two empty maps register no shadow tables and no views. The eight names are the tables
     * observers can watch and must match the tables created above; a table left out here would
     * never trigger invalidation.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
        mutableMapOf(), mutableMapOf(), "bets",
        "saved_bets",
        "saved_powerspin_bets",
        "scanned_tickets",
        "saved_eurojackpot_bets", "missions_instore", "saved_fireblaze_bets", "pending_requests")

    /**
     * The false argument tells performClear that the schema has no foreign keys, which matches the
     * empty foreign-key sets in validation. Rows are deleted from all eight tables, but the tables
     * themselves stay.
     */
    override fun clearAllTables() {
        super.performClear(false, "bets", "saved_bets", "saved_powerspin_bets", "scanned_tickets",
            "saved_eurojackpot_bets", "missions_instore", "saved_fireblaze_bets", "pending_requests")
    }

    /**
     * No auto-migration specs are required, so none need to be supplied when the database is
     * built.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * Maps each DAO interface to the converter classes that its implementation reports. Room
     * checks this map against the converters registered on the builder, so a DAO that needs one
     * fails when that converter is missing.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
        put(BetDao::class, BetDao2.getRequiredConverters())
        put(SavedBetsDao::class, SavedBetDaoImpl.getRequiredConverters())
        put(PowerspinBetDao::class, SavedPowerspinBetDaoImpl.getRequiredConverters())
        put(SavedEurojackpotBetDao::class, SavedEurojackpotBetDaoImpl.getRequiredConverters())
        put(BetStorage::class, SavedFireblazeBetDaoImpl.getRequiredConverters())
        put(ScannedTicketDao::class, ScannedTicketDaoImpl.getRequiredConverters())
        put(InStoreMissionDao::class, InStoreMissionDao_Impl.getRequiredConverters())
        put(PendingRequestDao2::class, PendingRequestDaoImpl.getRequiredConverters())
    }

    /**
     * Returns the six migration objects that Room can apply when the stored version is below 7.
     * The autoMigrationSpecs argument is not used here, which matches the empty spec set above.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf(
            ScannedTicketsMigration(),
            SavedPowerspinBetsMigration2To3(),
            Migration3To4(),
            MissionsInstoreMigration(),
            EurojackpotBetsMigration(),
            PendingRequestsMigration()
        )
    }

    /**
     * Each getter returns the lazily built DAO, so repeated calls on one database return the same
     * object.
     */
    override fun getBetDao(): BetDao = betDao.value

    override fun getSavedBetDao(): SavedBetsDao = savedBetDao.value

    override fun getSavedPowerspinBetDao(): PowerspinBetDao = savedPowerspinBetDao.value

    override fun getTicketDao(): ScannedTicketDao = ticketDao.value

    /**
     * Returns the BetStorage instance built from SavedFireblazeBetDaoImpl.
     */
    override fun getSavedFireblazeBetDao(): BetStorage = savedFireblazeBetDao.value

    override fun getSavedEurojackpotBetDao(): SavedEurojackpotBetDao = savedEurojackpotBetDao.value

    /**
     * Returns the PendingRequestDao2 instance, which is a PendingRequestDaoImpl working on
     * pending_requests.
     */
    override fun getPendingRequestDao(): PendingRequestDao2 = pendingRequestDao.value

    /**
     * Returns the InStoreMissionDao instance, built from InStoreMissionDao_Impl on first use.
     */
    override fun getMissionDao(): InStoreMissionDao = missionDao.value

}
