/*
 * Pairs a nullability qualifier with a flag, false by default, marking warning-only.
 */
package unnamed

public data class NullabilityQualifierWithMigrationStatus(
    val qualifier: NullabilityQualifier,
    val isForWarningOnly: Boolean = false
)
