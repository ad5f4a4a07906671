/*
 * Wraps a member's key string so that signatures built in different ways compare and hash by that
 * string alone. The companion builds keys as name, '#' and descriptor, or as name directly
 * followed by descriptor. withIndex appends '@' and an index.
 */
package unnamed

internal class MemberSignature private constructor(private val signature: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberSignature) return false

        if (signature != other.signature) return false

        return true
    }

    override fun hashCode(): Int {
        return signature.hashCode()
    }

    fun getSignature(): String = signature

    override fun toString(): String = "MemberSignature(signature=$signature)"

    companion object {

        fun fromNameAndDescriptor(name: String, desc: String): MemberSignature =
            MemberSignature("$name#$desc")

        /**
         * Concat and Colon give different strings for the same parts, so they never compare equal:
         * name f with descriptor ()V yields f()V versus f#()V.
         */
        fun fromSignature(signature: Signature): MemberSignature {
            return when (signature) {
                is Signature.Concat ->
                    fromConcatenated(signature.name, signature.desc)

                is Signature.Colon ->
                    fromNameAndDescriptor(signature.name, signature.desc)
            }
        }

        /**
         * Resolves the name and descriptor strings through nameResolver, then joins them with no
         * separator.
         */
        fun fromProto(
            nameResolver: NameResolver,
            signature: JvmProtoBuf.JvmMethodSignature
        ): MemberSignature =
            fromConcatenated(
                nameResolver.getString(signature.name),
                nameResolver.getString(signature.desc)
            )

        fun fromConcatenated(name: String, desc: String): MemberSignature =
            MemberSignature(name + desc)

        /**
         * For example, f()V with index 2 becomes f()V@2.
         */
        fun withIndex(signature: MemberSignature, index: Int): MemberSignature =
            MemberSignature(signature.getSignature() + "@" + index)
    }
}
