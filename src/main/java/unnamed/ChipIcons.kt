package unnamed

/** The sport chips with their icons from the sportsbook's CDN (AzMenuModelManager). */
fun List<ChipModel>.resolve(azMenuModelManager: AzMenuModelManager): List<ChipModel?> =
    map { chip -> chip.copy(iconUrl = azMenuModelManager.getChipImageUrl(chip.id) ?: chip.iconUrl, isSportIcon = true) }
