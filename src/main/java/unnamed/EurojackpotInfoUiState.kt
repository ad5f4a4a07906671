/*
 * Lists the info screen's settings: by default primary, default, then additional.
 */
package unnamed

data class EurojackpotInfoUiState(
    val infoList: List<BaseSettings> = listOf(
        PrimarySettings(),
        DefaultSettings(),
        AdditionalSettings()
    )
)
