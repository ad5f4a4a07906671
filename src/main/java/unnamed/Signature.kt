/*
 * Describes a name and descriptor, joined directly or with a colon. toString is final and returns
 * describe(), so neither data class generates its own toString.
 */
package unnamed

sealed class Signature {
    abstract fun describe(): String
    final override fun toString(): String { return describe() }
    data class ConcatSignature(val name: String,
                               val desc: String) : Signature() {
        override fun describe(): String { return "$name$desc" }
    }
    data class ColonSignature(val name: String, val desc: String) : Signature() {
        override fun describe(): String { return "$name:$desc" }
    }
}
