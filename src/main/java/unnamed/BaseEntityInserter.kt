/*
 * Inserts one entity through Room's reusable shared statement: insertAndGetId acquires it, has the
 * subclass's bindEntity fill in the values, runs the insert, and releases the statement in
 * finally, even when binding or inserting throws.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

@LocalAnnotation
public abstract class BaseEntityInserter<T : Any>(database: RoomDatabase) : SharedSQLiteStatement(database) {

    protected abstract fun bindEntity(statement: SupportSQLiteStatement, entity: T)

    public fun insertAndGetId(entity: T): Int {
        val stmt: SupportSQLiteStatement = acquire()
        return try {
            bindEntity(stmt, entity)
            // Returns the row id of the row this statement inserted.
            stmt.executeInsert().toInt()
        } finally {
            release(stmt)
        }
    }
}
