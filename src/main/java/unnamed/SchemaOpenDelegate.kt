/*
 * Base class for database open callbacks. It carries a schema version and two identity hashes, and
 * makes subclasses handle create, open, upgrade, downgrade, the steps before and after migration,
 * and schema validation.
 */
package unnamed

abstract class SchemaOpenDelegate(
    val version: Int,
    val identityHash: String,
    val legacyIdentityHash: String
) : OpenDelegate {

    abstract fun onCreate(connection: SqlConnection)

    abstract fun onOpen(connection: SqlConnection)

    abstract fun onDowngrade(connection: SqlConnection)

    abstract fun onUpgrade(connection: SqlConnection)

    abstract fun onPreMigrate(connection: SqlConnection)

    abstract fun onPostMigrate(connection: SqlConnection)

    abstract fun validateSchema(connection: SqlConnection): ValidationResult

    /**
     * The outcome of validation; expectedFoundMsg holds a message and may be null.
     */
    class ValidationResult(@JvmField val isValid: Boolean, @JvmField val expectedFoundMsg: String?)
}
