/*
 * Models what a web view loads: nothing, a URL with extra headers, a POST body, or inline data
 * with encoding and optional base and history URLs. Url and Post have protected constructors and
 * setters.
 */
package unnamed

sealed class WebContent {
    object Blank : WebContent()

    class Url protected constructor() : WebContent() {
        /**
         * Reading a lateinit property before it is set throws.
         */
        lateinit var url: String
            protected set
        lateinit var additionalHttpHeaders: Map<String, String>
            protected set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Url compares by value on url and headers, like a data class.
            if (other !is Url) return false

            if (url != other.url) return false
            if (additionalHttpHeaders != other.additionalHttpHeaders) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            // Both fields used in equals feed the hash, so equal objects get equal hashes.
            result = 31 * result + additionalHttpHeaders.hashCode()
            return result
        }

        override fun toString(): String =
            "Url(url=$url, additionalHttpHeaders=$additionalHttpHeaders)"
    }

    class Post protected constructor() : WebContent() {
        lateinit var url: String
            protected set
        lateinit var postData: ByteArray
            protected set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requires the exact class, not merely an instance of Post.
            if (javaClass != other?.javaClass) return false

            other as Post

            if (url != other.url) return false
            // Arrays are compared by content, so two Posts with equal bytes are equal; hashCode
            // and toString also use the content.
            if (!postData.contentEquals(other.postData)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + postData.contentHashCode()
            return result
        }

        override fun toString(): String =
            "Post(url=$url, postData=${postData.contentToString()})"
    }

    data class Data(
        val data: String,
        val baseUrl: String?,
        val encoding: String,
        val mimeType: String?,
        val historyUrl: String?
    ) : WebContent()
}
