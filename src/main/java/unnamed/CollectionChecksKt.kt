package unnamed

/**
 * Each check asks GroupCodes for its code list when called; no result is cached here.
 */
fun String.isInPrimaryList(): Boolean = GroupCodes.primaryCodes().contains(this)

fun String.isInSecondaryList(): Boolean = GroupCodes.secondaryCodes().contains(this)

// True only when both collections of the model hold at least one item.
fun GoalscorerModel.hasNonEmptyCollections(): Boolean {
    return primaryItems().isNotEmpty() && secondaryItems().isNotEmpty()
}

fun String.isInTertiaryList(): Boolean = GroupCodes.tertiaryCodes().contains(this)
