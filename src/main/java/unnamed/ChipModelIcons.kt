package unnamed

/** Sport chips with their icons from the CMS's assets configuration (a chip's id is its sport's), where it names one. */
fun List<ChipModel>.withAzMenuModel(azMenuModelManager: AzMenuModelManager): List<ChipModel> =
    map { chip -> azMenuModelManager.getChipImageUrl(chip.id)?.let { chip.copy(iconUrl = it) } ?: chip }
