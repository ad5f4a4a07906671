package unnamed

/** The Kino info sheet's sections that KinoInfoViewModel lists beside the others (2, 3 and 6). */
class SecondaryPresetSpec : BaseSettings(2, StringRes.secondaryPresetTitle, StringRes.secondaryPresetDescription, false)

class ExtendedPresetSpec : BaseSettings(3, StringRes.extendedPresetTitle, StringRes.extendedPresetDescription, false)

class SupplementaryDisplayConfig : BaseSettings(6, StringRes.supplementaryDisplayTitle, StringRes.supplementaryDisplayDescription, false)
