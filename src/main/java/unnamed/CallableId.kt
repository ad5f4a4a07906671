/*
 * Identifies a callable by package, optional class and callable name, and builds the path-style
 * text of that name. The only public constructor leaves the class name, classId and pathToLocal
 * null. Equality and the hash use just the package, class and callable names, so two ids that
 * differ only in classId or pathToLocal are equal.
 */
package unnamed

class CallableId private constructor(
    private val packageName: FqName,
    private val className: FqName?,
    private val callableName: Name,
    private val classId: ClassId?,
    private val pathToLocal: FqName?
) {

    constructor(
        packageName: FqName,
        callableName: Name
    ) : this(packageName, null, callableName, null, null)

    companion object {
        private val defaultName = NameConstants.defaultName
        private val defaultFqName = FqName.topLevel(defaultName)
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallableId) return false
        return packageName == other.packageName && className == other.className && callableName == other.callableName
    }
    
    override fun hashCode(): Int {
        // The seed 527 is 17 * 31, and a null className adds 0, keeping equal ids on equal hashes.
        var result = 527 + packageName.hashCode()
        result = 31 * result + (className?.hashCode() ?: 0)
        result = 31 * result + callableName.hashCode()
        return result
    }
    
    override fun toString(): String {
        val sb = StringBuilder()
        // Dots in the package become slashes, and the class part is skipped when absent; for
        // example, package a.b with callable f prints a/b/f.
        sb.append(packageName.asString().replace('.', '/'))
        sb.append("/")
        className?.let {
            sb.append(it).append(".")
        }
        sb.append(callableName)
        return sb.toString()
    }

}
