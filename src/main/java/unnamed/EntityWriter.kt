/*
 * Inserts entities with subclass-supplied SQL and binding; each call prepares insertSql once and
 * closes the statement through use.
 */
package unnamed

/**
 * Helper class to write entities to database
 *
 * @param <T> The entity type
*/
public abstract class EntityWriter<T> {

    protected abstract val insertSql: String

    protected abstract fun bindEntity(statement: BindableStatement, entity: T)

    public fun insertAll(connection: SqlConnection, entities: Array<T>?) {
        // A null array does nothing, and null elements are skipped.
        entities ?. let {
            connection.prepare(insertSql)
                .use { statement ->
                    entities.forEach { entity ->
                        entity ?. let { value ->
                            bindEntity(statement, value)
                            statement.step()
                            // Reset readies the same prepared statement for the next entity.
                            statement.reset()
                        }
                    }
                }
        }
    }

    public fun insertAndGetId(connection: SqlConnection, entity: T?): Long = entity ?. let { value ->
        connection.prepare(insertSql)
            .use { statement ->
                bindEntity(statement, value)
                statement.step()
            }
        // Read after the statement closes; a null entity returns -1 without touching the
        // connection.
        connection.getLastInsertedRowId()
    } ?: -1
}
