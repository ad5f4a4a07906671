package unnamed

/** The Kino info sheet's sections that KinoInfoViewModel lists beside the others (2, 3 and 6). */
class SecondaryPresetSpec : BaseSettings(2, R.string.secondaryPresetTitle, R.string.secondaryPresetDescription, false)

class ExtendedPresetSpec : BaseSettings(3, R.string.extendedPresetTitle, R.string.extendedPresetDescription, false)

class SupplementaryDisplayConfig : BaseSettings(6, R.string.supplementaryDisplayTitle, R.string.supplementaryDisplayDescription, false)
