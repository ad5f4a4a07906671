/*
 * Lists modifier kinds, each marked as significant or not; flagged holds the significant ones and
 * all holds every kind.
 */
package unnamed

enum class ModifierKind(private val significant: kotlin.Boolean) {
    VISIBILITY(true),
    MODALITY(true),
    OVERRIDE(true),
    /**
     * The only kind left out of flagged.
     */
    ANNOTATIONS(false),
    INNER(true),
    MEMBER_KIND(true),
    DATA(true),
    INLINE(true),
    EXPECT(true),
    ACTUAL(true),
    CONST(true),
    LATEINIT(true),
    FUN(true),
    VALUE(true);

    companion object {
        @JvmField
        val flagged: Set<ModifierKind> = CollectionUtils.toSet(values().filter { it.significant })

        @JvmField
        val all: Set<ModifierKind> = ArrayUtils.toSet(values())
    }
}
