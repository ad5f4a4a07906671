/*
 * Declares one read-only source property typed as AutnFinalSharedDataSourceImpl.
 */
package unnamed

interface AutnFinalSharedDataSource {
    val source: AutnFinalSharedDataSourceImpl
}
