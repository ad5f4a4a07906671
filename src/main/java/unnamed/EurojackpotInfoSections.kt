package unnamed

/** The Eurojackpot info sheet's sections that EurojackpotInfoUiState lists beside DefaultSettings (2): 1 and 3. */
class PrimarySettings : BaseSettings(1, R.string.eurojackpot_info_play_title, R.string.eurojackpot_info_play_text, false)

class AdditionalSettings : BaseSettings(3, R.string.eurojackpot_info_draws_title, R.string.eurojackpot_info_draws_text, false)
