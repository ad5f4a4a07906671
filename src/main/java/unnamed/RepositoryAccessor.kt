/*
 * Exposes the source's language, reading it again on every property access.
 */
package unnamed

class RepositoryAccessor(private val repository: PreferencesSource) {
    val repositoryObject: Language
        get() = repository.language

}
