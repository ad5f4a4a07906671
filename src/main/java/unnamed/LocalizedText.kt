package unnamed

/** A text that the backend sends in English ([en]) and Greek ([gr]). */
data class LocalizedText(
    val en: String?,
    val gr: String?,
)
