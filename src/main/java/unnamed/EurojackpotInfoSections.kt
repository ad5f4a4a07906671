package unnamed

/** The Eurojackpot info sheet's sections that EurojackpotInfoUiState lists beside DefaultSettings (2): 1 and 3. */
class PrimarySettings : BaseSettings(1, StringRes.eurojackpot_info_play_title, StringRes.eurojackpot_info_play_text, false)

class AdditionalSettings : BaseSettings(3, StringRes.eurojackpot_info_draws_title, StringRes.eurojackpot_info_draws_text, false)
