package unnamed

internal fun interface MimeTypeFilter {
    /**
     * None of the filters below read source. A null mimeType is rejected by REJECT_ALL and
     * IMAGE_MIME_TYPES and accepted by ACCEPT_ALL.
     */
    fun accept(mimeType: String?, source: ImageSource): Boolean

    companion object {

        val REJECT_ALL = MimeTypeFilter { _, _ -> false }

        /**
         * [MimeTypeFilter] implementation that accepts only known image mime types.
         */

        val IMAGE_MIME_TYPES = MimeTypeFilter { mimeType, _ ->
            when (mimeType) {
                "image/jpeg",
                "image/webp",
                "image/heic",
                "image/heif" -> true
                else -> false
            }
        }

        /**
         * [MimeTypeFilter] implementation that accepts anything it is passed.
         */

        val ACCEPT_ALL = MimeTypeFilter { _, _ -> true }
    }
}
