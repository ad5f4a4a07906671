package unnamed

/** A slip's like shown at once: its liked flag and count, and the liked ids kept with the feed. */
class TipsterSlipReactionMapper {
    fun onFavoriteAdded(slip: TipsterSlipUiItem, favorites: MutableList<String>?) {
        slip.isFavorite.value = true
        slip.totalFavorites.value.toIntOrNull()?.let { slip.totalFavorites.value = (it + 1).toString() }
        if (favorites != null && !favorites.contains(slip.id)) favorites.add(slip.id)
    }

    fun onFavoriteRemoved(slip: TipsterSlipUiItem, favorites: MutableList<String>?) {
        slip.isFavorite.value = false
        slip.totalFavorites.value.toIntOrNull()?.takeIf { it > 0 }?.let { slip.totalFavorites.value = (it - 1).toString() }
        favorites?.remove(slip.id)
    }

    /** The like toggled: removed from a liked slip, added to another. */
    fun applyFavorite(slip: TipsterSlipUiItem, favorites: MutableList<String>?) =
        if (slip.isFavorite.value) onFavoriteRemoved(slip, favorites) else onFavoriteAdded(slip, favorites)
}
