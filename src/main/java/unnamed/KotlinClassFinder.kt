package unnamed

interface KotlinClassFinder {
    /**
     * Request is a data class holding a ByteArray. Its generated equals and hashCode compare that
     * array by reference, not by contents.
     */
    data class Request(val classId: KeyFormat, val previouslyFoundClassFileContent: ByteArray? = null, val outerClass: KotlinClassInfo? = null)

    /**
     * Returns a [KotlinClassInfo] which has this class or `null` if it was not found.
     */
    fun findKotlinClass(request: Request): KotlinClassInfo?

    /**
     * Looks up a [KotlinClassResult] for [targetClass].
     */
    fun findKotlinClass(targetClass: QualifiedName, strict: Boolean): KotlinClassResult?

    /**
     * Returns the names for the package [fqName].
     */
    fun getPackageFileNames(fqName: QualifiedName): Set<String?>?
}
